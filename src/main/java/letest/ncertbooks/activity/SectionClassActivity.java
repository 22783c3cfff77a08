/*
 * Shows the classes of one category as three grids of three columns. onCreate reads cat_id and
 * title from the intent and records statistics, and only a positive category id goes on to set up
 * the ad, toolbar and grids. Each grid is filled from HomeListData for a fixed tab id, and its
 * models are kept in classModelMap under that id so a click can be resolved back to a ClassModel.
 * openClass then starts either BooksActivity directly or NewSubjectsActivity, depending on lists
 * in Constants.
 */
package letest.ncertbooks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.statistics.BaseStatsAdsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.adapter.ClassListAdapter;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.utils.Constants;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

public class SectionClassActivity extends BaseStatsAdsActivity implements ClassListAdapter.TabClickListener {

    private Activity context;
    private int categoryId;
    private String title;
    /**
     * Models per tab id; a tab with no data is stored as null.
     */
    private HashMap<Integer, ArrayList<ClassModel>> classModelMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_class);
        context = this;
        initDataFromArgs();
    }

    private void init() {
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.adView), this, "default");

        // Runs before initData because loadClassModels reads HomeListData.getHomeAllData.
        HomeListData.addAllClassesData();
        setupToolBar();
        initData();
    }

    private void initData() {
        // Each call pairs a RecyclerView id with the tab id used as key both in the home data and
        // in classModelMap.
        setupRecyclerView(R.id.rv_coaching, 997);
        setupRecyclerView(R.id.rv_skill_courses, 6296);
        setupRecyclerView(R.id.rv_learn_from_home, 6828);
    }

    private void initDataFromArgs() {
        if (getIntent() != null) {
            categoryId = getIntent().getIntExtra("cat_id", 0);
            title = getIntent().getStringExtra("title");
            // Statistics are added before the category check, so an invalid id is still recorded;
            // with a missing or zero cat_id only the wrong-data toast appears and the screen stays
            // empty.
            addStatistics(getStatisticsLevel(categoryId, title));
            setEnableOnDestroyMethod();
            if (categoryId > 0) {
                init();
            }
            else SupportUtil.showToastWrongData(this);
        }
    }

    private void setupToolBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (title != null) actionBar.setTitle(title);
            SupportUtil.actionBarColor(this, actionBar);
        }
    }

    /**
     * Copies the tab's LinkedHashMap into parallel id and name arrays in insertion order; entries
     * {12: "A", 15: "B"} give ids [12, 15] and names ["A", "B"]. Returns null when the tab is
     * absent or empty.
     */
    private ArrayList<ClassModel> loadClassModels(int tabId) {
        LinkedHashMap<Integer, String> tabModels = HomeListData.getHomeAllData().get(tabId);
        if (tabModels == null || tabModels.isEmpty()) return null;
        int[] classIds = new int[tabModels.size()];
        String[] classNames = new String[tabModels.size()];
        int index = 0;
        for (Map.Entry homeModel : tabModels.entrySet()) {
            classIds[index] = (int) homeModel.getKey();
            classNames[index] = (String) homeModel.getValue();
            index++;
        }
        return SupportUtil.getClassModels(classNames, classIds, false);
    }


    private void setupRecyclerView(int viewId, int tabId) {
        ArrayList<ClassModel> classModels = loadClassModels(tabId);
        // Stored even when null, so the click guard treats that tab as absent; each empty tab
        // raises its own toast.
        classModelMap.put(tabId, classModels);
        if (classModels != null && classModels.size() > 0) {
            RecyclerView.Adapter adapter = new ClassListAdapter(classModels, this, null, 2, false);
            ((ClassListAdapter) adapter).setTabCount(tabId);
            ((ClassListAdapter) adapter).setTabClickListener(new ClassListAdapter.TabClickListener() {
                @Override
                public void onTabClick(int classIndex, int tabIndex) {
                    // Returns quietly when the tab has no list, when classIndex is past its end or
                    // when the model is null; for a tab of three classes, classIndex 3 returns.
                    if (classModelMap == null || classModelMap.size() <= 0 || classModelMap.get(tabIndex) == null || classModelMap.get(tabIndex).size() <= classIndex || classModelMap.get(tabIndex).get(classIndex) == null)
                        return;
                    ClassModel classModel = classModelMap.get(tabIndex).get(classIndex);
                    SectionClassActivity.this.openClass(classModel.getId(), classModel.getTitle());
                }
            });

            RecyclerView recyclerView = findViewById(viewId);
            recyclerView.setHasFixedSize(true);
            // setHasFixedSize tells the RecyclerView that changes to its items do not alter its
            // own size.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(adapter);

        }
        else SupportUtil.showToastWrongData(this);
    }

    /**
     * Classes listed in Constants.getclassWithoutSubjects skip the subject screen and open the
     * book list with the class id as subjectId; all others open NewSubjectsActivity, with
     * isSubjectAgainOpen added only for ids in Constants.getSubjects. The tag_download argument is
     * sent as both title and download tag.
     */
    public void openClass(int classId, String tag_download) {
        if (Constants.getclassWithoutSubjects().contains(classId)) {
            Intent intent = new Intent(context, BooksActivity.class);
            intent.putExtra("subjectId", classId);
            intent.putExtra("subjectName", tag_download);
            intent.putExtra("tag_download", tag_download);
            intent.putExtra("miscellaneous", false);
            intent.putExtra("isShowRecentDownloaded", false);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, NewSubjectsActivity.class);
            intent.putExtra("classid", classId);
            intent.putExtra("title", tag_download);
            intent.putExtra("tag_download", tag_download);
            if (Constants.getSubjects().contains(classId)) {
                intent.putExtra("isSubjectAgainOpen", true);
            }
            startActivity(intent);
        }
    }

    /**
     * Interface implementation with the same guard and lookup as the listener set on each adapter.
     */
    @Override
    public void onTabClick(int classIndex, int tabIndex) {
        if (classModelMap == null || classModelMap.size() <= 0 || classModelMap.get(tabIndex) == null || classModelMap.get(tabIndex).size() <= classIndex || classModelMap.get(tabIndex).get(classIndex) == null)
            return;
        ClassModel classModel = classModelMap.get(tabIndex).get(classIndex);
        SectionClassActivity.this.openClass(classModel.getId(), classModel.getTitle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
