/*
 * Lists the sub-categories fetched for the intent's catId and category property in a one-column
 * grid, and turns the user's choice into either a result for the caller or a random question test.
 * In single-select mode a tap records that one category and acts at once. In multi-select mode
 * taps toggle flags in catSel, which the adapter shares, and the submit button collects the
 * flagged rows into catIds and catNames. Picker mode returns comma-joined ids and names through
 * setResult. Otherwise handleMCQ builds a "sub_cat_id IN (...)" query, downloads questions, stores
 * them in PlayData, opens the mock test and finishes this screen.
 */
package com.landelio.activity.play;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.PageAdsAppCompactActivity;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.adapter.MCQSelectCatAdapter;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.util.Logger;
import com.landelio.util.MCQPreferences;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.PlayData;

import java.util.ArrayList;
import java.util.List;

public class MCQSelectCategoryActivity extends PageAdsAppCompactActivity implements MCQSelectCatAdapter.OnCustomClick, View.OnClickListener {
    private RecyclerView mRecyclerView;
    /**
     * Play level for the tapped category, read from MCQPreferences; it only sets the test time
     * when isPlay is true.
     */
    int level = 1;
    private RecyclerView.Adapter mAdapter;

    private ArrayList<MCQCategoryBean> categoryBeen;

    private String title;

    private MCQCategoryProperty categoryProperty;

    private boolean isMultiple;

    private View llNoData;

    private Button btnSubmit;

    private int catId = 0, image;

    private String imageUrl;

    /**
     * One flag per entry of categoryBeen, and the same array the adapter draws from, so toggles
     * made here show after notifyDataSetChanged.
     */
    private boolean[] catSel;

    /**
     * Selected ids and names, rebuilt on each tap or submit from the current selection.
     */
    private ArrayList<Integer> catIds = new ArrayList<>();
    private ArrayList<String> catNames = new ArrayList<>();
    /**
     * isPlay adds a level-based timer and swaps catId for the tapped one; isPicker returns the
     * selection to the caller and starts no test.
     */
    private boolean isPlay = false, isPicker = false;

    /**
     * Set by handleMCQ before the download, so the callback reads the query for the current
     * selection.
     */
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MCQTemplate.get().getActivityLayoutSelectCategory());
        getDataFromArg();
        initViews();
        loadData();

        MCQUtil.initAds(findViewById(R.id.ll_ad), this, "mcq_list");
    }

    private void getDataFromArg() {
        categoryProperty = (MCQCategoryProperty) getIntent().getSerializableExtra("cat_property");
        // Multi-select is the default when the caller sends no "is_multiple" extra.
        isMultiple = getIntent().getBooleanExtra("is_multiple", true);
        isPlay = getIntent().getBooleanExtra("is_play", false);
        isPicker = getIntent().getBooleanExtra("is_picker", false);
        catId = getIntent().getIntExtra("cat_id", 0);
        image = categoryProperty.getImageResId();
        imageUrl = categoryProperty.getImageUrl();
        title = getIntent().getStringExtra("Title");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initViews() {
        llNoData = findViewById(R.id.ll_no_data);
        mRecyclerView = findViewById(R.id.itemsRecyclerView);
        MCQTemplate.get().addItemDecoration(mRecyclerView);
        btnSubmit = findViewById(R.id.bt_submit);
        // A grid with a span of 1 lays the categories out as one column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // The submit button is only wired and shown in multi-select mode, and picker mode labels
        // it "Select".
        if (isMultiple) {
            btnSubmit.setOnClickListener(this);
            btnSubmit.setVisibility(View.VISIBLE);
            if (isPicker) {
                btnSubmit.setText("Select");
            }
        }
    }

    private void loadData() {
        if (categoryProperty != null) {
            // A local query by parent category, separate from the sub-category query field used
            // for downloads.
            String query = "cat_id=" + catId;
            MCQSdk.getInstance().getMcqTestHandler(this).fetchMockCategoryList(categoryProperty, catId, image, query, categoryProperty.getHost(), "", new MCQNetworkListListener<MCQCategoryBean>() {
                @Override
                public void onSuccess(ArrayList<MCQCategoryBean> list) {
                    // A null or empty list is treated the same as a failure.
                    if (list != null && list.size() > 0) {
                        categoryBeen = list;
                        setUpList();
                    } else {
                        showError();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    showError();
                    Logger.e(e.toString());
                }

                // Refresh notices are ignored.
                @Override
                public void onDataRefresh(boolean isRefresh) {

                }
            });
        }
    }

    private void showError() {
        // The no-data panel appears only if no list has loaded yet, so a later failure keeps the
        // list already on screen.
        if (categoryBeen == null || categoryBeen.size() < 1) {
            MCQUtil.showNoData(llNoData, View.VISIBLE);
        }
    }

    private void setUpList() {
        // Sized from categoryBeen, with every category starting unselected.
        catSel = new boolean[categoryBeen.size()];
        for (int i = 0; i < catSel.length; i++) {
            catSel[i] = false;
        }

        mAdapter = new MCQSelectCatAdapter(categoryBeen, MCQSelectCategoryActivity.this, catSel, imageUrl, isPlay);
        ((MCQSelectCatAdapter) mAdapter).setMultiSelect(isMultiple);

        mRecyclerView.setAdapter(mAdapter);
        MCQUtil.showNoData(llNoData, View.GONE);
    }

    private void handleMCQ() {
        query = getQuery();
        boolean isHostMain = categoryProperty.getHost() != null && categoryProperty.getHost().equalsIgnoreCase("gk_main_host");

        // For catIds [3, 5] this sends "3,5" as the id string and "sub_cat_id IN (3,5)" as the
        // query.
        MCQSdk.getInstance().getMcqTestHandler(this).downloadRandomMcqQue(categoryProperty.getHost(), isHostMain, join(catIds), query, 20, new MCQCallback.OnDownload() {
            @Override
            public void onDownload(List<MCQBaseMockTestBean> data, MCQResultDataBean resultDataBean) {
                if (data != null)
                    MCQSelectCategoryActivity.this.openMCQActivity(data, query);
            }

            @Override
            public void onError(Exception e) {
                MCQUtil.showToastCentre(MCQSelectCategoryActivity.this, e.getMessage());
            }

            @Override
            public void openMCQ(boolean isOpen, String title) {
                if (isOpen)
                    MCQSelectCategoryActivity.this.openMCQActivity(null, title);
            }
        });
    }

    private void openMCQActivity(List<MCQBaseMockTestBean> data, String query) {
        PlayData.setList(data);
        MCQCategoryProperty categoryProperty = MCQUtil.getCatProperty(this.categoryProperty, catId, query);
        // isPlay is passed to the SDK alongside the bean, and PlayData holds the list for the
        // opened test.
        MCQSdk.getInstance().openMockTest(this, getMockHomeBean(data == null), categoryProperty, false, isPlay);
        finish();
    }

    private MCQMockHomeBean getMockHomeBean(boolean isFetch) {
        MCQMockHomeBean bean = new MCQMockHomeBean();
        bean.setNegativeMarking(0.00);
        bean.setTestMarks(0.00);
        bean.setSeeAnswer(true);
        // The test time comes from MCQUtil for the stored level in play mode, and is 0 otherwise.
        bean.setTestTime(isPlay ? MCQUtil.getTimeForPlayLevel(level) : 0);
        bean.setQuestMarks(1);
        bean.setTitle(title);
        bean.setId(catId);
        bean.setFetchFromCache(isFetch);
        return bean;
    }

    private String getQuery() {
        // catIds [4, 9] gives "sub_cat_id IN (4,9)".
        return "sub_cat_id IN " + toString(catIds.toArray());
    }

    @Override
    public void onCustomItemClick(int position) {
        if (isMultiple) {
            // Only flips the flag; catIds is rebuilt from the flags on submit.
            catSel[position] = !catSel[position];
            mAdapter.notifyDataSetChanged();
        } else {
            // Single-select replaces any earlier choice with the tapped category.
            catIds.clear();
            catNames.clear();
            catIds.add(categoryBeen.get(position).getCategoryId());
            catNames.add(categoryBeen.get(position).getCategoryName());
            // In play mode the tapped id replaces catId, so the bean id and the category property
            // built for the test use the sub-category.
            if (isPlay)
                catId = categoryBeen.get(position).getCategoryId();

            if (isPicker)
                handleResult(categoryBeen.get(position).getCategoryId() + "", categoryBeen.get(position).getCategoryName());
            else {
                // The level is read before handleMCQ, because getMockHomeBean uses it once the
                // download returns.
                level = MCQPreferences.getPlayLevel(this, categoryBeen.get(position).getCategoryId());
                handleMCQ();
            }
        }
    }

    /**
     * Joins ids with commas, for example [3, 5] into "3,5", and gives an empty string for null.
     */
    private String join(ArrayList<Integer> list) {
        if (list != null)
            return TextUtils.join(",", list);
        return "";
    }

    private String joinString(ArrayList<String> list) {
        if (list != null)
            return TextUtils.join(",", list);
        return "";
    }

    /**
     * Returns the id string and title to the caller with RESULT_OK, then closes.
     */
    private void handleResult(String data, String title) {
        Intent intent = new Intent();
        intent.putExtra("data", data);
        intent.putExtra("Title", title);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Collects every flagged position. With nothing flagged, only the toast is shown.
        if (catSel != null && catSel.length > 0) {
            catIds.clear();
            catNames.clear();
            for (int i = 0; i < catSel.length; i++) {
                if (catSel[i]) {
                    catIds.add(categoryBeen.get(i).getCategoryId());
                    catNames.add(categoryBeen.get(i).getCategoryName());
                }
            }
        }
        // Picker mode returns the joined ids and names, for example "3,5" and "Maths,Physics";
        // otherwise a download starts.
        if (catIds.size() > 0) {
            if (isPicker)
                handleResult(join(catIds), joinString(catNames));
            else
                handleMCQ();
        } else {
            Toast.makeText(this, "Please select Category", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mcq_menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.action_share) {
            MCQUtil.share("", this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Formats elements as a comma list in parentheses, giving "null" for a null array and "()" for
     * an empty one; the loop ends by returning at the last index, so [4, 9] builds "(4,9)".
     */
    public String toString(final Object[] array) {
        if (array == null) {
            return "null";
        }
        final int iMax = array.length - 1;
        if (iMax == -1) {
            return "()";
        }

        final StringBuilder builder = new StringBuilder();
        builder.append('(');
        for (int i = 0; ; i++) {
            builder.append(String.valueOf(array[i]));
            if (i == iMax) {
                return builder.append(')').toString();
            }
            builder.append(",");
        }
    }
}
