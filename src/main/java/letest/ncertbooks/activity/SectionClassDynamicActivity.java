/*
 * Shows a vertical list of classes for one category passed in the launching intent, fetched in two
 * network steps. onCreate reads the intent, sets up ads, toolbar and the RecyclerView, then
 * requests the category. Its onSuccess hands the tab list to refreshClasses, which stores it and
 * requests the sub-category tree for those ids; that second answer replaces the shown list. The
 * classModels list is shared by the adapter and all callbacks, so failures show the no-data view
 * only while it is still empty. Tapping a row opens either a subject screen or a book screen,
 * depending on Constants.
 */
package letest.ncertbooks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClassGroupAdapter;

import com.config.statistics.BaseStatsAdsActivity;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class SectionClassDynamicActivity extends BaseStatsAdsActivity implements Response.Callback<ClassModel>, Response.OnClickListener<ClassModel> {
    private View noDataView;
    private ClassGroupAdapter adapter;
    /**
     * This one instance is given to ClassGroupAdapter, so updates clear and refill it rather than
     * replace it.
     */
    private final ArrayList<ClassModel> classModels = new ArrayList<>();
    private int categoryId;
    private String title;
    private NetworkUtil networkUtil;
    /**
     * Set in onCreate before any click can arrive; openClass uses it as the Intent context.
     */
    private Activity activity;

    private void init() {
        SupportUtil.initAds(findViewById(R.id.app_name), this, "classes");
        setupToolBar();
        setupRecyclerView();
    }

    private void initDataFromArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            categoryId = intent.getIntExtra("cat_id",0);
             title = intent.getStringExtra("title");
            addStatistics(getStatisticsLevel(categoryId,title));
            setEnableOnDestroyMethod();
            // Only a positive id sets up ads, toolbar and list; with 0, the default when the extra
            // is missing, a wrong-data toast is shown instead.
            if (categoryId>0){
                init();
            }else{
                SupportUtil.showToastWrongData(this);
            }
        }
    }

    private void loadData() {
        // Results come back to this activity through onSuccess, onFailure or onRetry.
        networkUtil.getCategoryDataById("translater_host",categoryId,this);
    }

    private void setupToolBar(){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (title!=null)
                actionBar.setTitle(title);
            SupportUtil.actionBarColor(this,actionBar);
        }
    }

    private void setupRecyclerView() {
        noDataView = findViewById(R.id.no_data_view);
        RecyclerView rv = findViewById(R.id.recycler_list);
        adapter = new ClassGroupAdapter(classModels,this, this);
        rv.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        rv.setAdapter(adapter);
    }

    /**
     * Replaces the contents of the shared list with the sub-category result, hides the no-data
     * view and redraws the rows.
     */
    private void showClasses(ArrayList<ClassModel> classModels) {
        noDataView.setVisibility(View.GONE);
        this.classModels.clear();
        this.classModels.addAll(classModels);
        adapter.notifyDataSetChanged();
    }

    /**
     * Ids in Constants.getclassWithoutSubjects skip the subject level and go straight to
     * BooksActivity with the id as subjectId. All other ids open NewSubjectsActivity, with
     * isSubjectAgainOpen added when Constants.getSubjects contains them.
     */
    public void openClass(int cateId, String cateName) {
            if (!Constants.getclassWithoutSubjects().contains(cateId)) {
                Intent intent = new Intent(activity, NewSubjectsActivity.class);
                intent.putExtra("classid", cateId);
                intent.putExtra("title", cateName);
                intent.putExtra("tag_download", cateName);
                if (Constants.getSubjects().contains(cateId)){
                    intent.putExtra("isSubjectAgainOpen", true);
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, BooksActivity.class);
                intent.putExtra("subjectId", cateId);
                intent.putExtra("subjectName", cateName);
                intent.putExtra("tag_download", cateName);
                intent.putExtra("miscellaneous", false);
                intent.putExtra("isShowRecentDownloaded", false);
                startActivity(intent);
            }
    }

    @Override
    public void onItemClicked(View v, ClassModel obj) {
        openClass(obj.getId(),obj.getTitle());
    }

    @Override
    public void onSuccess(ClassModel result) {
        // A null result, or a missing or empty tab list, is ignored, leaving the current list and
        // view state as they are.
        if (result!=null && result.getProperty() != null && result.getProperty().getTabsList().size()>0){
            refreshClasses(result.getProperty().getTabsList());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_subjects);
        networkUtil = new NetworkUtil(this);
        activity = SectionClassDynamicActivity.this;
        initDataFromArgs();
        loadData();
    }

    @Override
    public void onFailure(Exception e) {
        // Classes already on screen stay there; only an empty list switches to the no-data view.
        if (classModels.size()<=0){
            BaseUtil.showNoData(noDataView,0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        if (classModels == null || classModels.size()<=0){
            BaseUtil.showNoDataRetry(noDataView,retry);
        }
    }

    private void loadSubCategories(String ids) {
        // The network helper receives a copy of the current list, not the adapter's list itself.
        networkUtil.getSubCategoriesTreeByIdsArray("translater_host",ids,new ArrayList<>(classModels),new Response.Callback<ArrayList<ClassModel>>(){

            @Override
            public void onSuccess(ArrayList<ClassModel> result) {
                showClasses(result);
            }

            @Override
            public void onFailure(Exception e) {
                if (classModels.size()<=0){
                    BaseUtil.showNoData(noDataView,0);
                }
            }
        });
    }

    /**
     * On the first response the tabs are stored and their ids joined, so ids 12, 15 and 18 become
     * "12,15,18" for the sub-category request. Later responses repeat this only when
     * hasClassesChanged reports a difference, so an identical reply causes no second request.
     */
    private void refreshClasses(List<ClassModel> tabsList) {
        if (classModels.size()<=0){
            classModels.addAll(tabsList);
            List<Integer> ids = new ArrayList<>();
            for (ClassModel classModel : classModels){
                ids.add(classModel.getId());
            }
            loadSubCategories(TextUtils.join(",",ids));
        }else {
            if (hasClassesChanged(tabsList)) {
                classModels.clear();
                classModels.addAll(tabsList);
                List<Integer> ids = new ArrayList<>();
                for (ClassModel classModel : classModels){
                    ids.add(classModel.getId());
                }
                loadSubCategories(TextUtils.join(",",ids));
            }
        }
    }

    /**
     * Lists of different sizes count as unchanged. With equal sizes it returns true at the first
     * index where both the title (ignoring case) and the id differ. For example, old (5, "Class
     * 6") against new (7, "Class 7") is a change, while (5, "Class 7") is not, because the id
     * matches. Any exception, such as one from a null title, also gives false.
     */
    private boolean hasClassesChanged(List<ClassModel> tabsList) {
        try {
            if (classModels.size() == tabsList.size()){
                for (int i = 0; i < classModels.size(); i++) {
                    if (!classModels.get(i).getTitle().equalsIgnoreCase(tabsList.get(i).getTitle())
                            && classModels.get(i).getId() != tabsList.get(i).getId()){
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
