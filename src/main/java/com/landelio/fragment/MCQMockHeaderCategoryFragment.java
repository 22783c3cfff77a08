/*
 * Lists mock tests for one category. Each batch arrives in onLoadMockTestList, which fills the
 * shared homeBeen list and its adapter. On the first batch it also starts a network fetch, whose
 * results return through onFetchedMockTest. initUI must run first, because it sets the network and
 * database helpers and decides whether this is the not-attempted tab. Only that tab refreshes from
 * the network and pages further results. isLoaded decides whether onResume and onRefreshFragment
 * run init again.
 */
package com.landelio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.landelio.R;
import com.landelio.adapter.MCQMockHeaderHomeAdapter;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQMockBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MCQMockHeaderCategoryFragment extends MCQMockBaseFragment implements MCQNetworkUtil.MockTest {
    /**
     * True once content has been initialised; cleared on a fetch failure or when category names
     * arrive null, so a later onRefreshFragment runs init again.
     */
    private boolean isLoaded = false;


    @Override
    public void initUI() {
        networkUtil = MCQNetworkUtil.getInstance(activity);
        dbUtil = MCQDbUtil.getInstance(activity);
        initViews();
        // Any query mentioning is_attempted marks the attempted tab; only the other tab refreshes
        // from the network and gets a load-more callback.
        isNotAttemptedTab = !presenter.getCategoryProperty().getQuery().contains("is_attempted");
        if (presenter.getCategoryProperty().isLoadUI())
            isLoaded = true;
    }

    private void initViews() {
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container2);
        super.initAllViews();
    }

    @Override
    public void onCategoryLoaded(ArrayList<MCQCategoryBean> catList, HashMap<Integer, String> CategoryParentNames, HashMap<Integer, String> CategoryParentImages) {
        hashMapCategoryNames = CategoryParentNames;
        hashMapCategoryImages = CategoryParentImages;
        // Null names mark the load as incomplete, letting onRefreshFragment retry init.
        if (hashMapCategoryNames == null) {
            isLoaded = false;
        }
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.mcq_layout_header_article_list, container, false);
        activity = getActivity();
        return view;
    }

    /**
     * callback of service response
     */
    @Override
    public void onFetchedMockTest(List<MCQMockBean> beanList, boolean isTestCat) {
        isTestCategory = isTestCat;
        // Skips the list update once the fragment is detached from its activity, but the
        // test-category flag is still recorded above.
        if (isAdded()) {
            insertMockList(beanList, isTestCat);
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onFetchedMockTestException(Exception ex) {
        showNoData();
        isLoaded = false;
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRetry(NetworkListener.Retry callBack) {
        // The retry view appears only when nothing is listed; rows already on screen stay in
        // place.
        if (homeBeen == null || homeBeen.size() <= 0)
            BaseUtil.showNoDataRetry(llNoData, callBack);
    }

    @Override
    public void onLoadMockTestList(ArrayList<MCQMockHomeBean> beans) {
        hideView(viewLoadMore);
        if (beans != null && beans.size() > 0) {
            hideView(llNoData);
            updateListAdapter(beans);
        } else {
            // On the first batch of the not-attempted tab, an empty result is not shown as empty,
            // because a network fetch follows below.
            if (!isFirstHit || !isNotAttemptedTab)
                showNoDataViews("No Data");
        }
        stopShimmerAnimation();
        // The first batch triggers a network fetch with 999999999 as lastId, the same value a
        // refresh sends; shimmer restarts while the list is still empty.
        if (isFirstHit) {
            fetchMockTests(999999999);
            if (homeBeen.size() == 0) {
                startShimmerAnimation();
            }
        }
        if (!isFirstHit) {
            handleUserTestAttemptList();
        }
    }

    private void loadMoreData() {
        // A visible load-more view means a page request is in flight, so this guard blocks
        // duplicate requests; canLoadMore is cleared by showNoData after a failure.
        if (viewLoadMore != null && viewLoadMore.getVisibility() == View.GONE && canLoadMore) {
            if (presenter != null && presenter.getCategoryProperty() != null && !presenter.getCategoryProperty().isCategoryOffline()) {
                // The id of the last listed test is the cursor for the next page.
                fetchMockTests(homeBeen.get(homeBeen.size() - 1).getId());
                showView(viewLoadMore);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (isNotAttemptedTab) {
            if (presenter != null && presenter.getCategoryProperty() != null && !presenter.getCategoryProperty().isCategoryOffline())
                fetchMockTests(999999999);
        } else if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    public void updateListAdapter(ArrayList<MCQMockHomeBean> beans) {
        if (beans != null && beans.size() > 0) {
            // Non-empty batches replace the whole list rather than append; a null or empty batch
            // leaves the current rows.
            homeBeen.clear();
            homeBeen.addAll(beans);
            // The adapter is built once, on the first non-empty batch, and afterwards only
            // notified.
            if (mAdapter == null) {
                setupList();
            } else
                mAdapter.notifyDataSetChanged();
        }
        stopShimmerAnimation();
    }

    private void customLoadMore() {
        if (MCQUtil.isConnected(activity))
            loadMoreData();
    }

    /**
     * Customizing the recyclerview
     */
    private void setupList() {
        mAdapter = new MCQMockHeaderHomeAdapter(homeBeen, this,
                isNotAttemptedTab ? new MCQMockHeaderHomeAdapter.OnLoadMore() {
                    @Override
                    public void onCustomLoadMore() {
                        customLoadMore();
                    }
                } : null, activity, hashMapCategoryNames, hashMapCategoryImages);
        ((MCQMockHeaderHomeAdapter) mAdapter).setImageRes(presenter.getCategoryProperty().getImageResId());
        ((MCQMockHeaderHomeAdapter) mAdapter).setUseImageResId(presenter.getCategoryProperty().isUseImageResId());
        ((MCQMockHeaderHomeAdapter) mAdapter).setImageUrl(presenter.getCategoryProperty().getImageUrl());

        mRecyclerView.setAdapter(mAdapter);
    }

    private void showNoData() {
        hideView(viewLoadMore);
        canLoadMore = false;
        // The empty view appears only after the first fetch has been issued and nothing is listed.
        if (!isFirstHit && homeBeen.size() < 1) {
            showNoDataViews("No Data");
            stopShimmerAnimation();
        }
    }

    private void showNoDataViews(String noData) {
        BaseUtil.showNoData(llNoData, 0);
    }

    private void fetchMockTests(long lastId) {
        if (presenter != null && presenter.getCategoryProperty() != null && !presenter.getCategoryProperty().isCategoryOffline())
            networkUtil.fetchMockTests(getCatId(), getApiHost(), lastId, this);
        // Cleared even when the category is offline and no request was sent, so later empty
        // batches show the empty view.
        isFirstHit = false;
    }

    @Override
    public void onRefreshFragment() {
        // Runs init at most once until isLoaded is cleared again.
        if (!isLoaded)
        {
            init();
            isLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume once content has loaded.
        if (isLoaded) {
            init();
        }
    }

}
