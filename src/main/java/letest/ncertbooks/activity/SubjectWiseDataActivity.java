/*
 * Shows the classes returned by the static HomeListData.getClassModels getter as ViewPager pages,
 * each one a SubjectListFragment2. onCreate loads the static data and reads the intent extras,
 * which also fill classModels through reflection. It then sets up the toolbar and builds the pager
 * from that list. There is no network source here; an empty result or missing extras closes the
 * screen.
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

import com.midanix.PageAdsAppCompactActivity;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import letest.ncertbooks.R;
import letest.ncertbooks.fragments.SubjectListFragment2;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

public class SubjectWiseDataActivity extends PageAdsAppCompactActivity{

    private int classId = 0;
    private String title, downloadTag;
    private boolean tabsShow = false;
    /**
     * Every path through readIntentExtras leaves it non-null: loadClassModels creates it first,
     * and the branch without extras sets it to an empty list.
     */
    List<ClassModel> classModels = null;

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
        setupViewPager(viewPager);
        TabLayout tabLayout = findViewById(R.id.tl_tabs);
        if (tabsShow)
            tabLayout.setupWithViewPager(viewPager);
        else
            tabLayout.setVisibility(View.GONE);
    }

    private void loadClassModels() {
        try {
            // Created before the reflective call, so the list exists even if that call throws.
            classModels = new ArrayList<>();
            Method method = HomeListData.class.getMethod("getClassModels");
            // The getter is called as a static method with a null receiver. Its result is used
            // only when it is a collection whose first element is a ClassModel, and elements that
            // are not ClassModel are skipped.
            Object object = method.invoke(null);
            if (object instanceof Collection<?>){
                List<?> models = (List<?>) object;
                if (models.size()>0 && models.get(0) instanceof ClassModel){
                    for (Object obj : models){
                        if (obj instanceof ClassModel){
                            classModels.add((ClassModel)obj);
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
        }finally {

            // Runs after success and after a caught reflection error alike, closing the screen
            // whenever nothing was loaded.
            if (classModels == null || classModels.size()<1){
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_wise_data_other);
        SupportUtil.initAds(findViewById(R.id.app_name),this,"subject");
        // Runs before readIntentExtras, so the reflected getClassModels call happens after it.
        HomeListData.addAllClassesData();
        readIntentExtras();
        setupToolbar();
        // Relies on classModels set in readIntentExtras. When the extras bundle was null,
        // classModels is empty and no tabs are added.
        setupViewPager();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.faq_menu, menu);
        return true;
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

    public void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            tabsShow = bundle.getBoolean("tabs_show", false);
            classId = bundle.getInt("classid", 0);
            title = bundle.getString("title");
            String tag = bundle.getString("tag_download");
            // A missing or empty tag_download shows a toast and asks the activity to finish.
            if (tag == null || tag.equals("")) {
                Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                finish();
            }

            downloadTag = tag;

            loadClassModels();

        }else {
            classModels = new ArrayList<>();
            finish();
        }
    }

    private void setupViewPager(ViewPager pager) {
        ClassPagerAdapter adapter = new ClassPagerAdapter(getSupportFragmentManager());
        Fragment fragment = null;
        // One fragment per class, with the tag extended by the class title, so "Books" and "Class
        // 6" give "Books->Class 6". isSubjectAgainOpen is added only for ids in
        // Constants.getSubjects.
        for (ClassModel classModel : classModels) {
            Bundle bundle = new Bundle();
            fragment = new SubjectListFragment2();
            bundle.putInt("classid", classModel.getId());
            bundle.putString("title", classModel.getTitle());
            bundle.putString("tag_download", downloadTag + "->" + classModel.getTitle());
            if (Constants.getSubjects().contains(classModel.getId())) {
                bundle.putBoolean("isSubjectAgainOpen", true);
            }
            fragment.setArguments(bundle);
            adapter.addFrag(fragment, classModel.getTitle());
        }

        // An empty list adds no pages, so the pager is left without an adapter.
        if (adapter.getCount()>0)
            pager.setAdapter(adapter);
    }

}
