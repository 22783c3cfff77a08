/*
 * Shows a class's subjects as ViewPager pages, one fragment per tab; the tab list comes either
 * from a static HomeListData getter or from the network. onCreate loads the static data and reads
 * the intent extras, and loadClassModels then picks the source. Known class ids map to a getter
 * name that is called by reflection, and the pager is built at once. Any other id requests the
 * category, and the pager is built in onSuccess. Every failure path shows a "Data Not Found" toast
 * and closes the screen.
 */
package letest.ncertbooks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ClassPagerAdapter;

import com.config.statistics.BaseStatsAdsActivity;
import com.google.android.material.tabs.TabLayout;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import letest.ncertbooks.R;
import letest.ncertbooks.fragments.SubjectListFragment;
import letest.ncertbooks.fragments.SubjectListFragment2;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class SubjectDymaicallyWiseDataActivity extends BaseStatsAdsActivity implements Response.Callback<ClassModel> {

    private int classId;
    private String title, downloadTag;
    private boolean tabsShow;
    /**
     * Created in readIntentExtras before loading starts, because the reflection path appends to
     * it; the network path replaces it with the server's tab list.
     */
    List<ClassModel> tabs = null;
    /**
     * When true every page is a SubjectListFragment, otherwise a SubjectListFragment2.
     */
    private boolean dynamic;
    private NetworkUtil networkUtil;

    private boolean isSpecialClassId(int classId) {
        return classId==8398 || classId==8397 ||
        classId==8395 || classId==8394 || classId==8396;
    }

    // Fills the tabs from the static HomeListData getter with the given name.
    private void loadClassModelsByName(String methodName){

        // The getter is called as a static method with a null receiver. Its result is used only
        // when it is a collection whose first element is a ClassModel, and other elements that are
        // not ClassModel are skipped. Any reflection or runtime error is printed and leaves tabs
        // as it was; setupViewPager then treats an empty list as no data.
        try {
            Method method = HomeListData.class.getMethod(methodName);
            Object object = method.invoke(null);
            if (object instanceof Collection<?>){
                List<?> models = (List<?>) object;
                if (models.size()>0 && models.get(0) instanceof ClassModel){
                    for (Object obj : models){
                        if (obj instanceof ClassModel){
                            tabs.add((ClassModel)obj);
                        }
                    }
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty getter name means local data and an immediate pager. An empty name falls back to
     * a network request, whose answer arrives in onSuccess, onFailure or onRetry.
     */
    private void loadClassModels() {
        String methodName = getClassModelsMethodName();
        if (!TextUtils.isEmpty(methodName)){
            loadClassModelsByName(methodName);
            setupViewPager();
        }else {
            networkUtil = new NetworkUtil(this);
            networkUtil.getCategoryDataById("translater_host",classId,this);
        }

    }

    private void showNoDataAndFinish() {
        Toast.makeText(SubjectDymaicallyWiseDataActivity.this, "Data Not Found", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar !=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(this,actionBar);
            if (!TextUtils.isEmpty(title))
                actionBar.setTitle(title);

        }
    }

    private void setupViewPager() {
        ViewPager viewPager = findViewById(R.id.vp_tabs);
        // One page is kept alive on each side of the current page.
        viewPager.setOffscreenPageLimit(1);
        setupViewPager(viewPager);
        TabLayout tabLayout = findViewById(R.id.tl_tabs);
        // The tab strip is linked to the pager only when tabs_show was true; otherwise it is
        // hidden.
        if (tabsShow)
            tabLayout.setupWithViewPager(viewPager);
        else
            tabLayout.setVisibility(View.GONE);
    }

    /**
     * The checks run in order and the first match wins. For example, 507 gives
     * "getNcertSolutionClassModels", 8393 gives "getNcertClassModels_2019_20" and 8395 gives
     * "getClassModels". An id in no group, such as 100, gives the empty string, which sends
     * loadClassModels to the network.
     */
    private String getClassModelsMethodName(){
        return
                isSolutionId(classId) ? "getNcertSolutionClassModels"
                :isNoteId(classId) ? "getNcertNoteClassModels"
                :isExemplarId(classId)?"getNcertExemplarBooksModels"
                :isValueBasedId(classId)?"getNcertValueBasedBooksModels"
                :isCompetitiveId(classId)?"getNcertCompetativeBooksModels"

                :is2023_24Session(classId)?"getNcertClassModels_2023_24"
                :is2022_23Session(classId)?"getNcertClassModels_2022_23"
                :is2021_22Session(classId)?"getNcertClassModels_2021_22"
                :is2020_21Session(classId)?"getNcertClassModels_2020_21"
                :is2019_20Session(classId)?"getNcertClassModels_2019_20"
                        :is2015_16Session(classId)?"getNcertClassModels_2015_16"

                :isSpecialClassId(classId)?
                    "getClassModels"
                :"";
    }

    boolean isSolutionId(int classId){
        return classId==506 || classId==507 ||
                classId==509 || classId==510 || classId==511 || classId==512 || classId==508;
    }

    boolean isNoteId(int classId){
        return classId==1011 || classId==1465 ||
                classId==1476 || classId==1479 || classId==1480 || classId==1481 || classId==1473;
    }

    boolean isExemplarId(int classId){
        return classId==2652 || classId==2659 ||
                classId==2762 || classId==2765 || classId==2768 || classId==2771 || classId==2685;
    }

    boolean isValueBasedId(int classId){
        return classId==2690 || classId==2691 ||
                classId==2693 || classId==2694 || classId==2692;
    }

    boolean isCompetitiveId(int classId){
        return classId==4926 || classId==4927 ||
                classId==4929 || classId==4930 || classId==4928;
    }

    boolean is2023_24Session(int classId){
        return classId==45224;
    }

    boolean is2022_23Session(int classId){
        return classId==39968;
    }

    boolean is2021_22Session(int classId){
        return classId==28672;
    }

    boolean is2020_21Session(int classId){
        return classId==18091;
    }

    boolean is2019_20Session(int classId){
        return classId==8393;
    }

    boolean is2015_16Session(int classId){
        return classId==387;
    }

    @Override
    public void onSuccess(ClassModel result) {
        // A null result, or one without a non-empty tab list, closes the screen.
        if (result != null && result.getProperty() != null && result.getProperty().getTabsList().size()>0){
            tabs = result.getProperty().getTabsList();
            setupViewPager();
        }else {
            showNoDataAndFinish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_wise_data_other);
        SupportUtil.initAds(findViewById(R.id.app_name),this,"subject");
        // Runs before readIntentExtras, so the reflected HomeListData getters are called after it.
        HomeListData.addAllClassesData();
        readIntentExtras();
        // The toolbar is set up after loading has started; on the static path the pager already
        // exists by then.
        setupToolbar();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.faq_menu, menu);
        return true;
    }

    @Override
    public void onFailure(Exception e) {
        showNoDataAndFinish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:{
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Statistics are recorded on every resume, not only on first open, and are skipped when no
        // class id arrived.
        if (classId !=0)
            addStatistics(getStatisticsLevel(classId,title));
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        showNoDataAndFinish();
    }

    public void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Missing flags default to false, so by default the tab strip is hidden and
            // SubjectListFragment2 is used.
            tabsShow = bundle.getBoolean("tabs_show", false);
            dynamic = bundle.getBoolean("dynamic", false);
            classId = bundle.getInt("classid", 0);
            title = bundle.getString("title");
            String tag = bundle.getString("tag_download");
            // A missing or empty tag_download shows a toast and asks the activity to finish.
            if (tag == null || tag.equals("")) {
                Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                finish();
            }

            downloadTag = tag;
            tabs = new ArrayList<>();
            loadClassModels();

        }else {
            Toast.makeText(SubjectDymaicallyWiseDataActivity.this, "Data Not Found", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void setupViewPager(ViewPager pager) {
        if (tabs!=null && tabs.size() >= 1) {
            ClassPagerAdapter adapter = new ClassPagerAdapter(getSupportFragmentManager());
            Fragment fragment = null;
            for (ClassModel classModel : tabs) {
                Bundle bundle = new Bundle();
                // A new fragment and argument bundle is made for each tab. The tag is extended
                // with the tab title, so "Books" and "Maths" give "Books->Maths".
                fragment = dynamic?new SubjectListFragment():new SubjectListFragment2();
                bundle.putInt("classid", classModel.getId());
                bundle.putString("title", classModel.getTitle());
                bundle.putString("tag_download", downloadTag + "->" + classModel.getTitle());
                // isSubjectAgainOpen is set only for ids listed in Constants.getSubjects.
                if (Constants.getSubjects().contains(classModel.getId())) {
                    bundle.putBoolean("isSubjectAgainOpen", true);
                }
                fragment.setArguments(bundle);
                adapter.addFrag(fragment, classModel.getTitle());
            }

            // The adapter is attached only when at least one page was added.
            if (adapter.getCount()>0)
                pager.setAdapter(adapter);
        }else {
            // Null or empty tabs end the screen with the no-data toast.
            showNoDataAndFinish();
        }

    }

}
