/*
 * Lists the mock tests of one category and decides what a tap on a row does: open instructions,
 * download a test, start it, show solutions, show a rank, or show a global result. init starts the
 * shimmer, creates the network and database helpers and records a statistics level. It then either
 * loads the tests at once or first fetches category data, with results arriving through the
 * CategoryCallback and MockTestCallback interfaces implemented with this. homeBeen is the shared
 * list behind the adapter, and click positions index into it. initAllViews and a presenter holding
 * a category property are expected before the loading and click paths run.
 */
package com.landelio.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.midanix.AdsInterstitial;
import com.midanix.AdsSDK;
import com.config.statistics.model.StatisticsLevel;
import com.config.util.ConfigUtil;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQInstruction;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.stats.TaskSaveStatistics;
import com.landelio.util.Logger;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQMockTestRankUtil;
import com.landelio.util.MCQPreferences;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class MCQMockBaseFragment extends MCQBaseStatsFragment implements MCQDbUtil.CategoryCallback, MCQCallback.OnClick, MCQDbUtil.MockTestCallback, SwipeRefreshLayout.OnRefreshListener {
    protected View view;
    protected Activity activity;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.Adapter mAdapter;
    protected View llNoData;
    protected MCQDbUtil dbUtil;
    /**
     * Backing list for the adapter; positions from clicks index into it, so most actions check its
     * size first.
     */
    protected ArrayList<MCQMockHomeBean> homeBeen = new ArrayList<>();
    protected boolean canLoadMore = true;
    protected boolean isNotAttemptedTab = true; //Not attempted, attempted
    /**
     * Cleared when a download callback reports completion, successful or not; the download error
     * callback leaves it unchanged.
     */
    protected boolean isFirstHit = true;

    /**
     * Maps a sub-category id to its display name. When present and non-empty, the name replaces
     * the category title for statistics and the instruction screen.
     */
    protected HashMap<Integer, String> hashMapCategoryNames = null;
    /**
     * Non-null means category data is already available, so init goes straight to loadData instead
     * of fetching it.
     */
    protected HashMap<Integer, String> hashMapCategoryImages = null;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected View viewLoadMore;
    /**
     * One-shot guard: the user's attempt list is requested at most once per fragment instance, and
     * only while connected.
     */
    private boolean isUserTestAttemptList = true;
    protected MCQNetworkUtil networkUtil;
    protected boolean isTestCategory;
    protected ShimmerFrameLayout mShimmerViewContainer;

    /**
     * Downloads one test, then starts it, or shows its global result when downloadExample is true.
     * Nothing happens for offline categories, a missing presenter or category property, or a
     * position outside homeBeen.
     */
    private void downloadMocTest(int position, boolean downloadExample) {
        if (presenter != null && homeBeen.size() > position && presenter.getCategoryProperty() != null && !presenter.getCategoryProperty().isCategoryOffline()) {
            //start
            String catName = presenter.getCategoryProperty().getTitle();
            if (hashMapCategoryNames != null && hashMapCategoryNames.size() > 0) {
                String title = hashMapCategoryNames.get(homeBeen.get(position).getSubCatId());
                if (!TextUtils.isEmpty(title)) {
                    catName = title;
                }
            }
            // The sub-category level is recorded before the request so the stats string built next
            // includes it.
            addStatistics(new StatisticsLevel(homeBeen.get(position).getSubCatId(), catName));

            String stats = null;
            // Stats for the test itself are built without maintaining state and tagged "category"
            // or "content" depending on isTestCategory.
            stats = getStatisticsWithoutMaintainState(new StatisticsLevel(homeBeen.get(position).getId(), homeBeen.get(position).getTitle()), (isTestCategory ? "category" : "content"));
            networkUtil.downloadNormalMockTest(homeBeen.get(position).getId(),
                    presenter.getCategoryProperty().getCatId(), presenter.getCategoryProperty().getSubCatId(),
                    activity, MCQUtil.getCatHostForDownloading(presenter.getCategoryProperty().getHost(), homeBeen.get(position).getSubCatId()), stats, new MCQInstruction.Presenter() {
                        @Override
                        public void onTestDownloadError(Exception e) {
                            MCQUtil.showToastCentre(activity, "Error in downloading");
                        }

                        @Override
                        public void onTestDownloaded(boolean isSuccess) {
                            isFirstHit = false;
                            if (isSuccess) {
                                homeBeen.get(position).setDownload(1);
                                // downloadExample is true only from the attempted-and-synced tap
                                // path, so the result screen opens instead of the test.
                                if (!downloadExample) {
                                    openMcqPage(position, false);
                                } else {
                                    openGlobalResult(position);
                                }
                                // The adapter is refreshed after navigating so the row shows the
                                // new download value of 1.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * Selection clause for this test's rows; for example, cat_id 5 and test id 42 give "cat_id=5
     * AND mock_test_id=42".
     */
    private String getQuery(int position) {
        return "cat_id=" + presenter.getCategoryProperty().getCatId() + " AND mock_test_id=" + homeBeen.get(position).getId();
    }

    private MCQResultDataBean getResultDataBean() {
        return null;
    }

    /**
     * Builds the launch property from the category property narrowed by getQuery and the item's
     * sub-category, id, title and bean. openSolution passes isSeeAnswer true and openMcqPage
     * passes false.
     */
    private MCQTestProperty getTestProperty(int position, boolean isSeeAnswer) {
        MCQCategoryProperty property = MCQUtil.getCatProperty(presenter.getCategoryProperty(), presenter.getCategoryProperty().getCatId(), getQuery(position));
        property.setSubCatId(homeBeen.get(position).getSubCatId());
        MCQTestProperty testProperty = MCQUtil.getTestProperty(homeBeen.get(position).getId(), homeBeen.get(position).getTitle(), isSeeAnswer, homeBeen.get(position), getResultDataBean(), property);
        return testProperty;
    }

    /**
     * The shimmer starts before the fetch; category data comes back through the CategoryCallback
     * passed as this.
     */
    private void initCategoryNames() {
        startShimmerAnimation();
        dbUtil.fetchCategoryData(presenter.getCategoryProperty(), presenter.getCategoryProperty().getImageResId(), this);
    }

    /**
     * An interstitial is shown first only when the ads SDK exists, ads are enabled and an
     * interstitial ad is ready. Whether the ad closes, fails to load or is absent, the result
     * screen opens next.
     */
    private void openGlobalResult(int position) {
        if (AdsSDK.getInstance() != null && AdsSDK.isAdsEnable(activity) && AdsSDK.getInstance().getAdsInterstitial() != null && AdsSDK.getInstance().getAdsInterstitial().isInterstitialAd()) {
            AdsSDK.getInstance().getAdsInterstitial().showInterstitial(activity, false, "click", new AdsInterstitial.OnFullScreenAdsCallback() {
                @Override
                public void onAdClose() {
                    Log.e("AdActivity", "InterstitialAd onAdClose");
                    openGlobalResultAfterAds(position);
                }

                @Override
                public void onAdRequestFail() {
                    Log.e("AdActivity", "InterstitialAd onAdRequestFail");
                    openGlobalResultAfterAds(position);
                }
            });
        } else {
            Log.e("AdActivity", "InterstitialAd not found");
            openGlobalResultAfterAds(position);
        }
    }

    private void openGlobalResultAfterAds(int position) {
        if (homeBeen.size() > position) {
            // Unlike getTestProperty, the category property here is built without a query clause
            // and is marked as a global result.
            MCQTestProperty testProperty = new MCQTestProperty().setGlobalResult(true).setMockBean(homeBeen.get(position)).setTestId(homeBeen.get(position).getId()).setCategoryProperty(MCQUtil.getCatProperty(presenter.getCategoryProperty(), presenter.getCategoryProperty().getCatId()));
            testProperty.getCategoryProperty().setSubCatId(homeBeen.get(position).getSubCatId());
            MCQSdk.getInstance().openResultActivity(activity, testProperty);
        }
    }

    private void openInstruction(int position) {
        if (homeBeen.size() > position) {
            // Same title rule as in downloadMocTest: a non-empty sub-category name wins over the
            // category title.
            String catName = presenter.getCategoryProperty().getTitle();
            if (hashMapCategoryNames != null && hashMapCategoryNames.size() > 0) {
                String title = hashMapCategoryNames.get(homeBeen.get(position).getSubCatId());
                if (!TextUtils.isEmpty(title)) {
                    catName = title;
                }
            }

            MCQTestProperty testProperty = new MCQTestProperty().setCategoryProperty(MCQUtil.getCatProperty(presenter.getCategoryProperty(), presenter.getCategoryProperty().getCatId())).setMockBean(homeBeen.get(position))
                    .setTestId(homeBeen.get(position).getId()).setTestTitle(homeBeen.get(position).getTitle()).setTestCategory(isTestCategory)
                    .setCatName(catName);
            // The item's sub-category id is set after the property is built, so it overrides
            // whatever getCatProperty carried.
            testProperty.getCategoryProperty().setSubCatId(homeBeen.get(position).getSubCatId());
            MCQClassUtil.openInstructionActivity(activity, testProperty);
        }
    }

    /**
     * Starts a test that is already downloaded. Timer categories get their time set to 0 before
     * launch.
     */
    private void openMcqPage(int position, boolean fromList) {
        if (homeBeen.size() > position) {
            MCQTestProperty property = getTestProperty(position, false);
            if (presenter.getCategoryProperty().isTimer()) {
                property.setTime(0);
            }
            // Marks the test as attempted and downloaded in the local database before the test
            // screen opens.
            dbUtil.upDateMockDb(homeBeen.get(position).getId(), presenter.getCategoryProperty().getCatId(), "is_attempted", "is_downloaded");
            // fromList is true only on the attempted, not-synced path through
            // onCustomItemClick(position, false, true); only then is a statistics save task
            // started.
            if (fromList) {
                new TaskSaveStatistics(activity, homeBeen.get(position).getId(), presenter.getCategoryProperty().getCatId(), homeBeen.get(position).getSubCatId()).execute();
            }
            MCQSdk.getInstance().openMockTest(activity, property);
        }
    }

    private void openSolution(int position) {
        MCQSdk.getInstance().openMockTest(activity, getTestProperty(position, true));
    }

    /**
     * Host of the current category, or the fixed "gk_main_host" key when no category property is
     * set.
     */
    protected String getApiHost() {
        if (presenter.getCategoryProperty() != null)
            return presenter.getCategoryProperty().getHost();
        return "gk_main_host";
    }

    /**
     * The sub-category id wins unless it is 0. For example, catId 10 with subCatId 0 gives 10, and
     * subCatId 7 gives 7.
     */
    protected int getCatId() {
        return presenter.getCategoryProperty().getSubCatId() == 0 ? presenter.getCategoryProperty().getCatId() : presenter.getCategoryProperty().getSubCatId();
    }

    /**
     * Results return through the MockTestCallback passed as this. loadData passes a null list and
     * false; insertMockList passes its beans and its isAttempted value as isInsertBootstrap.
     */
    protected void getMockTestTask(List<MCQMockBean> mockBeanList, boolean isInsertBootstrap) {
        dbUtil.fetchMockTest(mockBeanList, presenter.getCategoryProperty().getCatId(), presenter.getCategoryProperty().getQuery(), isInsertBootstrap, this);
    }

    protected void handleUserTestAttemptList() {
        if (isUserTestAttemptList && ConfigUtil.isConnected(activity)) {
            // The flag is cleared before the request, so a failed request is not retried by later
            // calls.
            isUserTestAttemptList = false;
            dbUtil.fetchUserTestAttempt(activity, getCatId(), getApiHost(), new Response.Status<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    // The list reloads only on a true response and only while the fragment is
                    // still added.
                    if (response && isAdded()) {
                        loadData();
                    }
                }
            });
        }
    }

    protected void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    protected void init() {
        // Does nothing until the view and activity are set and the fragment is attached.
        if (view != null && activity != null && isAdded()) {
            startShimmerAnimation();
            initObjects();
            if (hashMapCategoryImages != null) {
                loadData();
            } else {
                initCategoryNames();
            }
        }
    }

    /**
     * Binds the list, the swipe layout and the no-data and load-more views. startShimmerAnimation
     * uses llNoData, so this should run before init.
     */
    protected void initAllViews() {
        mRecyclerView = view.findViewById(R.id.itemsRecyclerView);
        MCQTemplate.get().addItemDecoration(mRecyclerView);
        // This layout manager disables predictive item animations and logs, instead of rethrowing,
        // any exception thrown while laying out children.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Logger.d(Logger.getClassPath(MCQMockBaseFragment.this.getClass(), "initViews"), e.toString());
                }
            }
        };

        mRecyclerView.setLayoutManager(mLayoutManager);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // A swipe calls onRefresh, which each subclass supplies.
        swipeRefreshLayout.setOnRefreshListener(this);

        llNoData = view.findViewById(R.id.ll_no_data);
        viewLoadMore = view.findViewById(R.id.ll_load_more);
        llNoData.setVisibility(View.GONE);
    }

    protected void initObjects() {
        networkUtil = MCQNetworkUtil.getInstance(activity);
        dbUtil = MCQDbUtil.getInstance(activity);
        // Records the current category level, using the sub-category id when it is non-zero, as
        // soon as the helpers exist.
        if (presenter != null && presenter.getCategoryProperty() != null)
            addStatistics(new StatisticsLevel(getCatId(), presenter.getCategoryProperty().getTitle()));
    }

    protected void insertMockList(List<MCQMockBean> mockBeans, boolean isAttempted) {
        getMockTestTask(mockBeans, isAttempted);
    }

    protected void loadData() {
        if (presenter.getCategoryProperty() == null)
            return;
        // dbUtil is obtained here if it is still null, so loading works even when initObjects has
        // not run.
        if (dbUtil == null) {
            dbUtil = MCQDbUtil.getInstance(activity);
        }
        getMockTestTask(null, false);
    }

    @Override
    public void onCustomItemClick(int position, int viewTypeNew) {
        if (presenter.getCategoryProperty() == null || homeBeen == null || homeBeen.size() <= position) {
            return;
        }
        homeBeen.get(position).setSeeAnswer(presenter.getCategoryProperty().isSeeAnswer());
        if (viewTypeNew == 0) { //Play
            // For an attempted test that is synced while online, the global result is shown,
            // downloading the test first if its download value is not 1.
            if (homeBeen.get(position).isAttempted()) {
                if (homeBeen.get(position).isSync() && MCQUtil.isConnected(activity)) {
                    if (homeBeen.get(position).getDownload() == 1) {
                        openGlobalResult(position);
                    } else {
                        downloadMocTest(position, true);
                    }
                } else if (!MCQPreferences.isOfflineResultSync(activity)) {
                    onCustomItemClick(position, false, true);
                } else {
                    MCQUtil.showToastInternet(activity);
                }
            } else {
                // Not attempted: this works online only. Pending offline results are synced first
                // when the config is loaded, then the instruction screen opens.
                if (MCQUtil.isConnected(activity)) {
                    if (MCQSdk.getInstance().getConfigManager().isConfigLoaded()) {
                        MCQSdk.getInstance().handleOfflineResultSync(activity);
                    }
                    openInstruction(position);
                } else {
                    MCQUtil.showToastInternet(activity);
                }
            }
        } else if (viewTypeNew == 2) {
            openSolution(position);
        } else if (viewTypeNew == 3) {
            onCustomItemClick(position, true, false);
        } else if (viewTypeNew == 1) {
            openInstruction(position);
        }
    }

    protected void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects mShimmerViewContainer and llNoData to be set; it shows the shimmer and hides the
     * no-data view.
     */
    protected void startShimmerAnimation() {
        mShimmerViewContainer.startShimmer();

        mShimmerViewContainer.setVisibility(View.VISIBLE);
        BaseUtil.showNoData(llNoData, View.GONE);
    }

    protected void stopShimmerAnimation() {
        mShimmerViewContainer.stopShimmer();

        mShimmerViewContainer.setVisibility(View.GONE);
    }

    /**
     * Private play or rank path, reached only after the public overload has checked the position.
     * For play, a test with download value 1 opens directly. Any other value is set to 2 and the
     * adapter refreshed, then the test is downloaded if connected; otherwise a connection message
     * is shown and the value stays 2.
     */
    private void onCustomItemClick(int position, boolean isRank, boolean fromList) {
        if (!isRank) { //Play
            if (homeBeen.size() > position)
                if (homeBeen.get(position).getDownload() == 1) {
                    openMcqPage(position, fromList);
                } else {
                    homeBeen.get(position).setDownload(2);
                    mAdapter.notifyDataSetChanged();
                    if (!MCQUtil.isConnected(activity)) {
                        MCQUtil.showToastInternet(activity);
                    } else {
                        downloadMocTest(position, false);
                    }
                }
        } else {
            // The rank helper is constructed with the category id and the test's id and title; the
            // instance is not kept, and fromList is not used on this path.
            new MCQMockTestRankUtil(activity, presenter.getCategoryProperty().getCatId(), homeBeen.get(position).getId(), homeBeen.get(position).getTitle());
        }
    }

    /**
     * Subclasses decide how a swipe refresh reloads the list.
     */
    @Override
    public abstract void onRefresh();
}
