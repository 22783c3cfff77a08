/*
 * Lists the sub-categories of the category passed in by intent and starts a test from the chosen
 * ones. With the "data" flag off, a tap stores that one id and downloads at once. With it on, taps
 * toggle flags in selected, and the Apply button gathers the flagged ids into selectedIds.
 * handleMCQ turns selectedIds into an SQL IN condition on the sub-category column and downloads.
 * On success, startTest opens the mock test with that condition and closes the screen. Loading is
 * asynchronous: categories, selected and the adapter exist only after a non-empty result arrives,
 * so taps and Apply depend on that result.
 */
package letest.ncertbooks.mcq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.PageAdsAppCompactActivity;
import com.helper.util.BaseUtil;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.listeners.MCQTest;
import com.landelio.util.MCQUtil;

import gk.mokerlib.paid.util.DbHelper;

import java.util.ArrayList;

import adapter.CategoryAdapter;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.R;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.Logger;
import letest.ncertbooks.utils.SupportUtil;

public class SelectCategoryActivity extends PageAdsAppCompactActivity implements CategoryAdapter.CategoryClickListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private String host;
    private ArrayList<MCQCategoryBean> categories;
    private CategoryProperty categoryProperty;
    private String imageUrl;
    private int imageResId;
    private boolean multiSelect;
    /**
     * Indexed like categories; the adapter is given this same array, so toggling an entry changes
     * what the list draws after notifyDataSetChanged.
     */
    private boolean[] selected;
    private int catId = 0;
    /**
     * Ids for the next download; handleMCQ uses element 0 and builds the IN list from all of them.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private String query;
    private String title;
    private boolean gkHost;

    /**
     * Unlike the level choices on MCQIntermediateActivity, test time here is always 0.
     */
    private MCQMockHomeBean buildMockBean() {
        MCQMockHomeBean mcqMockHomeBean = new MCQMockHomeBean();
        mcqMockHomeBean.setNegativeMarking(0);
        mcqMockHomeBean.setTestMarks(0);
        mcqMockHomeBean.setSeeAnswer(true);
        mcqMockHomeBean.setTestTime(0);
        mcqMockHomeBean.setQuestMarks(1);
        mcqMockHomeBean.setTitle(title);
        mcqMockHomeBean.setId(catId);
        return mcqMockHomeBean;
    }

    private void hideLoading() {
        if (findViewById(R.id.progressBar) != null) {
            findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }

    private void startTest(String query) {
        McqApplication.getInstance2().openMockTest2(categoryProperty, catId, query, buildMockBean(),false);
        finish();
    }

    /**
     * Runs on fetch failure: hides the placeholder and Apply button, then shows a message chosen
     * by the current connectivity.
     */
    private void showEmptyState() {
        if (findViewById(R.id.tv_mcq_shimmer) != null) {
            findViewById(R.id.tv_mcq_shimmer).setVisibility(View.GONE);
        }
        if (findViewById(R.id.apply_btn) != null) {
            findViewById(R.id.apply_btn).setVisibility(View.GONE);
        }
        if (findViewById(R.id.tv_empty_state_mcq) != null) {
            ((TextView) findViewById(R.id.tv_empty_state_mcq)).setText(SupportUtil.isNotConnected(this) ? "No internet connection." : "No data");
            findViewById(R.id.tv_empty_state_mcq).setVisibility(View.VISIBLE);
        }
    }

    private void getDataFromArg() {
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        multiSelect = getIntent().getBooleanExtra("data", true);
        catId = getIntent().getIntExtra("cat_id", 0);
        int position = getIntent().getIntExtra("position", 0);
        // categoryProperty is used before any null check, so the "cat_property" extra must be
        // present; the check in loadData comes later.
        imageResId = categoryProperty.getImageResId();
        imageUrl = categoryProperty.getImageUrl();
        title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Category 6 is served from the translator host
        gkHost = catId != 6;
        host = gkHost ? "gk_main_host" : "translater_host";
    }


    private void initViews() {
        recyclerView = findViewById(R.id.rv_category);
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
        if (multiSelect) {
            findViewById(R.id.apply_btn).setOnClickListener(this);
            findViewById(R.id.apply_btn).setVisibility(View.VISIBLE);

        }
    }

    private void loadData(){
        if(categoryProperty != null){
            MCQCategoryProperty mcqCategoryProperty=  MCQUtil.getCatProperty(categoryProperty.getHost(), catId);
            // The image resource is cleared before the fetch; the list gets imageUrl through the
            // adapter instead.
            mcqCategoryProperty.setImageRes(null);
            // Local filter for fetching the list, separate from the query field that handleMCQ
            // sets for the test.
            String query = "cat_id=" + catId;
            McqApplication.getInstance2().getTestHandler()
                    .fetchMockCategoryList(mcqCategoryProperty, catId, imageResId, query,categoryProperty.getHost(),"", new MCQNetworkListListener<MCQCategoryBean>() {

                        @Override
                        public void onDataRefresh(boolean isPrivate) {
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Logger.e(e.toString());
                            showEmptyState();
                        }

                        @Override
                        public void onSuccess(ArrayList<MCQCategoryBean> data) {
                            // A null or empty result leaves the loading state in place and builds
                            // no list.
                            if (data != null && data.size() > 0) {
                                hideLoading();
                                categories = data;
                                setUpList();
                            }

                        }
                    });
        }
    }

    private void setUpList() {
        if (findViewById(R.id.apply_btn) != null) {
            findViewById(R.id.apply_btn).setVisibility(View.VISIBLE);
        }
        // A fresh all-false array per load, so earlier ticks never carry over to a new list.
        selected = new boolean[categories.size()];
        for (int i = 0; i < selected.length; i++) {
            selected[i] = false;
        }
        adapter=new CategoryAdapter(categories, this, selected, imageUrl);

        ((CategoryAdapter) adapter).setMultiSelect(multiSelect);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onCustomItemClick(int position) {
        if (multiSelect) {
            selected[position] = !selected[position];
            adapter.notifyDataSetChanged();

        } else {
            // Clearing first leaves exactly this item's id at index 0 for handleMCQ.
            selectedIds.clear();
            selectedIds.add(categories.get(position).getCategoryId());
            handleMCQ();
        }
    }

    private String getQuery() {
        // E.g. ids 4 and 9 give "<sub-category column> IN (4,9)".
        String query = DbHelper.COLUMN_SUB_CAT_ID + " IN " + toString(selectedIds.toArray());
        return query;
    }

    // Formats the values as a parenthesised, comma separated list for an SQL IN clause
    public String toString(Object[] a) {
        // Null gives "null" and an empty array "()". For [4, 9], iMax is 1: append 4, then a
        // comma, then 9, where i equals iMax and ")" closes it, giving "(4,9)". The loop has no
        // condition and ends only through that return, which the empty check makes reachable.
        if (a == null)
            return "null";
        int iMax = a.length - 1;
        if (iMax == -1)
            return "()";

        StringBuilder b = new StringBuilder();
        b.append('(');
        for (int i = 0; ; i++) {
            b.append(a[i]);
            if (i == iMax)
                return b.append(')').toString();
            b.append(",");
        }
    }

    private void handleMCQ() {

        query = getQuery();
        BaseUtil.showDialog(this, "Downloading...", true);
        // selectedIds.get(0) needs at least one id; both callers add one before calling.
        SupportUtil.downloadMCQWithGrandCatID(categoryProperty.getHost(), query, selectedIds.get(0), catId, new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean statue, String query) {
                BaseUtil.hideDialog();
                // The test is opened with this activity's own query, not the one passed back
                if (statue)
                    startTest(SelectCategoryActivity.this.query);
                else
                    SupportUtil.showToastCentre(SelectCategoryActivity.this, "Error , Please try later");

            }
        });
    }


    @Override
    public void onClick(View view) {
        // The list is cleared first, so pressing Apply again after a failed download uses only the
        // items ticked now.
        selectedIds.clear();
        // selected is null until a list has loaded, so Apply before that finds no ids and shows
        // the prompt.
        if ((selected != null) && (selected.length > 0)) {
            for (int i = 0; i < selected.length; i++) {

                if (selected[i]) {
                    selectedIds.add(categories.get(i).getCategoryId());
                }
            }

        }
        if (selectedIds.size() > 0)
            handleMCQ();
        else
            Toast.makeText(this,"Please select Category",Toast.LENGTH_SHORT).show();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492943);
        // getDataFromArg must run first because initViews reads multiSelect, and loadData needs
        // the RecyclerView that initViews binds.
        getDataFromArg();
        initViews();
        loadData();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(2131623965, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }




}
