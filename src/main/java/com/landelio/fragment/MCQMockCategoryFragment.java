/*
 * Shows a category's mock tests in a list, first from data delivered to onLoadMockTestList and
 * then from the network. onCategoryLoaded stores the category name and image maps, passes them to
 * any existing adapter and calls loadData. onLoadMockTestList fills the inherited homeBeen list
 * and, on the first hit while connected, calls fetchMockTests, which hands its results to
 * insertMockList. onCustomLoadMore asks for further pages using the last item's id, and
 * pull-to-refresh re-fetches only on the not-attempted tab. The fields isFirstHit, canLoadMore,
 * homeBeen and mAdapter are not declared here and are shared with the superclass.
 */
package com.landelio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.config.util.ConfigUtil;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.landelio.R;
import com.landelio.adapter.MCQMockEnglishVocubAdapter;
import com.landelio.adapter.MCQMockHomeAdapter;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQMockBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MCQMockCategoryFragment extends MCQMockBaseFragment implements MCQCallback.OnLoadMore, MCQCallback.OnClick
{
    /**
     * Set from the category property in initUI; when true, onResume re-runs init, and
     * onRefreshFragment sets it after its first init so later refreshes skip that path.
     */
    private boolean isLoaded = false;

    /**
     * Requests tests only for categories not marked offline. The first load and refresh pass a
     * fixed sequence id with fetchingUpdated true, while loading more passes the last listed
     * item's id with fetchingUpdated false.
     */
    private void fetchMockTests(long sequenceId, boolean fetchingUpdated)
    {
        if (presenter != null && presenter.getCategoryProperty() != null && !presenter.getCategoryProperty().isCategoryOffline())
        {
            networkUtil.fetchMockTests(getCatId(), 0, getApiHost(), sequenceId, fetchingUpdated, new MCQNetworkUtil.MockTest()
            {
                @Override
                public void onFetchedMockTest(final List<MCQMockBean> mockList, final boolean isUpdated)
                {
                    // The flag is stored even when the fragment is detached, but the list and the
                    // refresh spinner are touched only while isAdded is true.
                    isTestCategory = isUpdated;
                    if (isAdded())
                    {
                        insertMockList(mockList, isTestCategory);
                        if (swipeRefreshLayout != null)
                        {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }

                @Override
                public void onFetchedMockTestException(final Exception e)
                {
                    // A failure ends the shimmer and disables load-more. showNoData shows the
                    // empty view only when nothing is listed, so a failed page fetch keeps the
                    // existing items.
                    stopShimmerAnimation();
                    showNoData();
                    if (swipeRefreshLayout != null)
                    {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onRetry(final NetworkListener.Retry retry)
                {
                    // The retry view is offered only when nothing is listed, so a failed refresh
                    // or page request does not hide existing items.
                    if (homeBeen == null || homeBeen.size() <= 0)
                    {
                        BaseUtil.showNoDataRetry(llNoData, retry, new Response.Progress()
                        {
                            @Override
                            public void onStartProgressBar()
                            {
                                startShimmerAnimation();
                            }

                            @Override
                            public void onStopProgressBar()
                            {
                                stopShimmerAnimation();
                            }
                        });
                    }
                }
            });
            // Cleared as soon as the request is issued, not in a callback. A later
            // onLoadMockTestList then neither starts another full fetch nor skips
            // handleUserTestAttemptList.
            isFirstHit = false;
        }
    }

    private void initViews()
    {
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        initAllViews();
        startShimmerAnimation();
    }

    private void loadMoreData()
    {
        // A GONE load-more view means no page request is pending, because the request shows it and
        // onLoadMockTestList and showNoData hide it. canLoadMore turns false after a failed fetch.
        if (viewLoadMore != null && viewLoadMore.getVisibility() == View.GONE && canLoadMore)
        {
            if (presenter != null && presenter.getCategoryProperty() != null && !presenter.getCategoryProperty().isCategoryOffline())
            {
                // The id of the last listed item is passed as the sequence id for the next page.
                fetchMockTests(homeBeen.get(homeBeen.size() - 1).getId(), false);
                showView(viewLoadMore);
            }
        }
    }

    private void setupList()
    {
        // Design type 191 uses MCQMockEnglishVocubAdapter; other types use MCQMockHomeAdapter with
        // the template's layout. In both cases the fragment is passed a second time only on the
        // not-attempted tab, so other tabs get null in that argument.
        if (MCQClassUtil.getMCQDesignType(presenter.getCategoryProperty().getType()) == 191)
        {
            mAdapter = new MCQMockEnglishVocubAdapter(activity, homeBeen, this, isNotAttemptedTab ? this : null, activity, hashMapCategoryNames, hashMapCategoryImages, presenter.getCategoryProperty().isUseImageResId(), presenter.getCategoryProperty().getImageResId(), presenter.getCategoryProperty().getImageUrl());
        } else
        {
            int adapterLayout = MCQTemplate.get().getAdapterLayoutCategory();
            mAdapter = new MCQMockHomeAdapter(activity, adapterLayout, homeBeen, this, isNotAttemptedTab ? this : null, activity, hashMapCategoryNames, hashMapCategoryImages, presenter.getCategoryProperty().isUseImageResId(), presenter.getCategoryProperty().getImageResId(), presenter.getCategoryProperty().getImageUrl());
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    private void showNoData()
    {
        hideView(viewLoadMore);
        canLoadMore = false;
        if (homeBeen.size() < 1)
        {
            showNoDataViews();
        }
    }

    private void showNoDataViews()
    {
        BaseUtil.showNoData(llNoData, View.VISIBLE);
    }

    @Override
    public void initUI()
    {
        // A tab whose query contains is_attempted counts as attempted. Only the other tab
        // re-fetches on refresh and gets the second adapter callback.
        isNotAttemptedTab = !presenter.getCategoryProperty().getQuery().contains("is_attempted");
        isLoaded = presenter.getCategoryProperty().isLoadUI();
        initViews();
    }

    @Override
    public void onCategoryLoaded(final ArrayList<MCQCategoryBean> categoryBeen, final HashMap<Integer, String> hashMapCategoryNames, final HashMap<Integer, String> hashMapCategoryImages)
    {
        this.hashMapCategoryNames = hashMapCategoryNames;
        this.hashMapCategoryImages = hashMapCategoryImages;
        // An adapter built before the maps arrived receives them here. If there is no adapter yet,
        // setupList reads the stored fields when it builds one.
        if (mAdapter != null && mAdapter instanceof MCQMockHomeAdapter)
        {
            ((MCQMockHomeAdapter) mAdapter).setCategoryNames(hashMapCategoryNames);
            ((MCQMockHomeAdapter) mAdapter).setCategoryImages(this.hashMapCategoryImages);
        } else if (mAdapter != null && mAdapter instanceof MCQMockEnglishVocubAdapter)
        {
            ((MCQMockEnglishVocubAdapter) mAdapter).setCategoryNames(hashMapCategoryNames);
            ((MCQMockEnglishVocubAdapter) mAdapter).setCategoryImages(this.hashMapCategoryImages);
        }
        loadData();
        stopShimmerAnimation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.mcq_layout_category, container, false);
        activity = getActivity();
        return view;
    }

    @Override
    public void onCustomLoadMore()
    {
        if (MCQUtil.isConnected(activity))
        {
            loadMoreData();
        }
    }

    @Override
    public void onLoadMockTestList(final ArrayList<MCQMockHomeBean> homeBeen)
    {
        hideView(viewLoadMore);
        // Items are shown only when the list is non-empty and llNoData exists. Otherwise the empty
        // view is held back on the first hit of the not-attempted tab while connected, because the
        // network fetch below may still fill the list.
        if (homeBeen != null && homeBeen.size() > 0 && llNoData != null)
        {
            hideView(llNoData);
            updateListAdapter(homeBeen);
        } else
        {
            if (isFirstHit && isNotAttemptedTab)
            {
                if (!ConfigUtil.isConnected(activity))
                {
                    showNoDataViews();
                }
            } else
            {
                showNoDataViews();
            }
        }
        stopShimmerAnimation();
        // On the first connected hit, the shimmer restarts if nothing is listed yet, and the full
        // fetch begins.
        if (isFirstHit && ConfigUtil.isConnected(activity))
        {
            if (this.homeBeen.size() == 0)
            {
                startShimmerAnimation();
            }
            fetchMockTests(999999999L, true);
        }
        // Once the first fetch has been issued, each delivery with items goes on to
        // handleUserTestAttemptList.
        if (!isFirstHit && this.homeBeen.size() > 0)
        {
            handleUserTestAttemptList();
        }
    }

    @Override
    public void onRefresh()
    {
        // Only the not-attempted tab re-fetches; other tabs just end the refresh spinner.
        if (isNotAttemptedTab)
        {
            fetchMockTests(999999999L, true);
        } else
        {
            if (swipeRefreshLayout != null)
            {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefreshFragment()
    {
        // The first refresh runs init and marks the fragment loaded. Later refreshes run init
        // again only when items are listed but the category name map is still null.
        if (!isLoaded)
        {
            init();
            isLoaded = true;
        } else if (hashMapCategoryNames == null && homeBeen != null && homeBeen.size() > 0)
        {
            init();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // After the first load, every resume runs init again.
        if (isLoaded)
        {
            init();
        }
    }

    public void updateListAdapter(final ArrayList<MCQMockHomeBean> homeBeen)
    {
        // Null or empty input leaves the current list and adapter unchanged and only stops the
        // shimmer.
        if (homeBeen != null && homeBeen.size() > 0)
        {
            // The list is refilled in place rather than reassigned, because setupList gives this
            // same list object to the adapter. The adapter is built on the first non-empty
            // delivery and only notified after that.
            this.homeBeen.clear();
            this.homeBeen.addAll(homeBeen);
            if (mAdapter == null)
            {
                setupList();
            } else
            {
                mAdapter.notifyDataSetChanged();
            }
        }
        stopShimmerAnimation();
    }
}
