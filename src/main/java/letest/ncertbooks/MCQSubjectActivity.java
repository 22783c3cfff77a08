/*
 * Lists the subcategories of one MCQ category and opens the mock test for a tapped item. Cached
 * categories are first loaded from the local database on a background task and shown. The first
 * time that load completes, a network request for the current list runs. A non-empty reply is
 * written to the database and reloaded through the same path. needsFetch keeps that second pass
 * from fetching again, and if the config is not loaded yet, the request waits for the first
 * connectivity change.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.network.ConnectivityListener;
import com.config.statistics.BaseStatsAdsActivity;
import com.config.statistics.model.StatisticsLevel;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseDatabaseHelper;
import com.helper.util.BaseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.adapter.CategoryAdapter2;
import app.adapter.CategoryAdapter2.CategoryItemClickListener;
import app.db.NcertDatabaseHelper;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

public class MCQSubjectActivity extends BaseStatsAdsActivity implements CategoryItemClickListener {

    private RecyclerView categoryList;
    private TextView noDataText;
    /**
     * List the adapter shows; after each database load it is replaced by loadedCategories when
     * that is non-null.
     */
    private ArrayList<CategoryBean> categories = new ArrayList<CategoryBean>();
    /**
     * Written on the background thread by saveCategoriesToDb and read in onCategoriesSaved;
     * volatile makes the new list visible to the callback.
     */
    private volatile ArrayList<CategoryBean> loadedCategories;
    private String title;
    private int categoryId;
    private CategoryAdapter2 adapter;

    private View loadingView, contentView;

    private NcertDatabaseHelper dbHelper;
    private boolean fromNotification = false;

    /**
     * True until the first fetchData call, so the network is asked at most once per activity
     * instance.
     */
    private boolean needsFetch = true;
    /**
     * Copied into the CategoryProperty of every tapped item; defaults to true when the extra is
     * absent.
     */
    private boolean isMcqSubCat = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);

        // Initializing Ads
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ad_container), this, "mcq_list");

        // Being offline only shows a warning; cached categories still load.
        if (!AppNetworkStatus.getInstance(this).isOnline()) {
            SupportUtil.customToast(MCQSubjectActivity.this,
                    "Check Internet connection to Download Files");

        }

        initDataFromArg();
        setupToolbar();
        initView();

        // null means there is nothing new to save, so this pass only loads the cached list.
        saveAndLoadCategories(null);
    }

    /**
     * When launched from a notification, MCQTestListActivity opens straight away with the
     * notification's CategoryBean, before this screen's list loads.
     */
    private void initDataFromArg() {
        title = getIntent().getStringExtra("title");
        categoryId = getIntent().getIntExtra("cat_id", 0);
        fromNotification = getIntent().getBooleanExtra("from_notification", false);
        isMcqSubCat = getIntent().getBooleanExtra("is_mcq_sub_cat", true);

        addStatistics(new StatisticsLevel(categoryId, title));

        if (fromNotification) {
            final Serializable notification = getIntent().getSerializableExtra("notification");
            openTestList((CategoryBean) notification);
        }

        dbHelper = AppManager.requireInstance().getDatabase();
    }

    private void initView() {
        loadingView = findViewById(R.id.rl_loader);

        noDataText = (TextView) findViewById(R.id.tv_no_data);
        contentView = findViewById(R.id.rl_content);

        categoryList = (RecyclerView) findViewById(R.id.list_main);
        categoryList.setLayoutManager(new GridLayoutManager(this, 1));
    }

    private void loadData() {
        loadingView.setVisibility(View.GONE);
        setUpList();
    }

    /**
     * Builds a new adapter over the current categories field each time the list is shown.
     */
    private void setUpList() {
        adapter = new CategoryAdapter2(this, categories, this);
        categoryList.setAdapter(adapter);
    }

    private void setupToolbar() {

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * A null or empty reply and a failure both show the no-data message. A retry prompt appears
     * only while no categories are shown.
     */
    private void requestSubCategories() {
        NetworkUtil.getSubCatForMCQ(categoryId, new Response.Callback<List<CategoryBean>>() {
            @Override
            public void onSuccess(List<CategoryBean> categories) {
                // Saving Data in DB
                if (categories != null && categories.size() > 0) {
                    saveAndLoadCategories(categories);
                } else
                    showNoData();
            }

            @Override
            public void onFailure(Exception e) {
                showNoData();
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                if (categories == null || categories.size() <= 0) {
                    BaseUtil.showNoDataRetry(loadingView, retry);
                }
            }
        });
    }

    /**
     * The background step saves (when the argument is non-null) and reloads inside callDBFunction;
     * the completion step is onCategoriesSaved.
     */
    private void saveAndLoadCategories(final List<CategoryBean> categories) {
        TaskRunner.getInstance().executeAsync(() -> saveCategoriesInBackground(categories),
                result -> onCategoriesSaved(result));
    }

    private void openTestList(CategoryBean category) {
        Intent i = new Intent(this, MCQTestListActivity.class);
        i.putExtra("title", category);
        startActivity(i);
    }

    /**
     * Deletes stored categories under categoryId that the new list lacks, saves the new ones, then
     * reloads into a fresh list, so the field is only ever given a complete result. With null or
     * empty input, the stored rows are kept and just reloaded.
     */
    private Void saveCategoriesToDb(List<CategoryBean> categories) throws Exception {

        if (categories != null && categories.size() > 0) {
            dbHelper.deleteExtraCategory(categories, categoryId, BaseDatabaseHelper.DataType.CATEGORY);
            dbHelper.saveCategories(categories, categoryId);
        }
        // Load Categories from DB;
        ArrayList<CategoryBean> loaded = new ArrayList<CategoryBean>();
        dbHelper.loadCategoriesWithViews(true, categoryId, loaded);
        loadedCategories = loaded;

        return null;
    }

    private Void saveCategoriesInBackground(List<CategoryBean> categories) throws Exception {
        dbHelper.callDBFunction(() -> saveCategoriesToDb(categories));
        return null;
    }

    /**
     * Keeps the previous list when the load produced none, and shows the list only when it is
     * non-empty.
     */
    private void onCategoriesSaved(Void unused) {
        // Showing the categories loaded from DB
        if (loadedCategories != null) {
            this.categories = loadedCategories;
        }
        if (this.categories != null && this.categories.size() > 0) {
            loadData();
        }

        if (needsFetch)
            fetchData();
    }

    /**
     * needsFetch is cleared first so the reload after a successful save does not fetch again.
     */
    private void fetchData() {
        needsFetch = false;
        if (SupportUtil.isNotConnected(this)) {
            if (categories == null || categories.size() <= 0)
                showNoData();
        } else {
            if (AppManager.getInstance().getConfigManager()
                    .isConfigLoaded()) {

                requestSubCategories();
            } else {
                // The listener is keyed by this activity's hash code and removes itself on the
                // first state change. That gives one retry, made only if the change reports a
                // connected, active network.
                AppManager.getInstance().getConfigManager()
                        .getNetworkMonitor()
                        .setConnectivityListener(this.hashCode(), new ConnectivityListener() {

                            @Override
                            public void onNetworkStateChanged(boolean connected, boolean activeConnection) {
                                AppManager.getInstance().getConfigManager()
                                        .getNetworkMonitor()
                                        .removeConnectivityListener(MCQSubjectActivity.this.hashCode());

                                if (connected && activeConnection) {
                                    requestSubCategories();
                                }
                            }
                        });
            }
        }
    }

    /**
     * The message reflects connectivity at the moment of the call.
     */
    private void showNoData() {
        contentView.setVisibility(View.GONE);

        noDataText.setVisibility(View.VISIBLE);
        noDataText.setText(SupportUtil.isNotConnected(MCQSubjectActivity.this) ? "No internet connection." : "No Data");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Back is triggered for the home button, and super still receives the event.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onCustomItemClick(int position) {
        if (SupportUtil.isNotConnected(MCQSubjectActivity.this)) {
            SupportUtil.showToastInternet(MCQSubjectActivity.this);
        }

        CategoryProperty obj = new CategoryProperty();
        // Category id 44543 selects the "translater_host" key; every other id uses
        // "translater_host_2".
        obj.setHost(this.categoryId == 44543 ? "translater_host" : "translater_host_2");
        obj.setId(categories.get(position).getId());
        obj.setSubCat(isMcqSubCat);
        obj.setImageResId(R.drawable.mcq_test_inner);
        obj.setTitle(categories.get(position).getTitle());

        McqApplication.getInstance2().openMockCategory2(this, obj);
    }
}
