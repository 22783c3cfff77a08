/*
 * Lists the subcategories of one category, reading them through MCQDbUtil and, for categories not
 * marked offline, fetching them from the network. loadData records a statistics level, starts the
 * shimmer and asks the database for the categories. Each answer arrives in onCategoryLoaded, which
 * fills in missing image URLs, builds the adapter and calls handleCat; only the first-hit call
 * fetches from the network, and its success calls loadData again. isFirstHit and
 * isRunningNetworkCall coordinate the two sources, and a tap opens MCQSubCategoryActivity with a
 * new category property.
 */
package com.landelio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.statistics.model.StatisticsLevel;
import com.config.util.ConfigUtil;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.activity.MCQSubCategoryActivity;
import com.landelio.adapter.MCQCategoryAdapter;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.database.MCQDbCallback;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQCustomData;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MCQMockCategoryListFragment extends MCQBaseStatsFragment implements MCQCallback.OnCustomClick, MCQDbUtil.CategoryCallback
{
    private Activity activity;
    private View llNoData;
    private RecyclerView mRecyclerView;
    private ShimmerFrameLayout mShimmerViewContainer;
    private View view;

    /**
     * Holds the latest list from the database and is null before the first answer. The shimmer,
     * the empty view and the retry view all check it so they do not cover listed items.
     */
    private ArrayList<MCQCategoryBean> categoryBeen;
    private MCQDbUtil dbUtil;
    private MCQNetworkUtil networkUtil;
    private boolean isLoaded = false;
    /**
     * True until the network fetch starts. It is set back to true when that fetch fails with
     * nothing listed, so the next onCategoryLoaded tries again.
     */
    private boolean isFirstHit = true;
    /**
     * True while the network fetch is pending, which keeps onCategoryLoaded from stopping the
     * shimmer on an empty database answer.
     */
    private boolean isRunningNetworkCall = false;

    /**
     * Falls back to the fixed host key only when the presenter has no category property.
     */
    private String getApiHost()
    {
        if (presenter.getCategoryProperty() != null)
        {
            return presenter.getCategoryProperty().getHost();
        }
        return "gk_main_host";
    }

    private void handleCat()
    {
        // Only a first-hit call sends a request. The flag is cleared first, so the database reload
        // that success triggers does not fetch again.
        if (isFirstHit)
        {
            isFirstHit = false;
            isRunningNetworkCall = true;
            startShimmerAnimation();
            networkUtil.fetchCategoryList(presenter.getCategoryProperty().getCatId(), getApiHost(), activity.getPackageName(), new MCQDbCallback<Boolean>()
            {
                @Override
                public void onFailure(final Exception exception)
                {
                    isRunningNetworkCall = false;
                    stopShimmerAnimation();
                    // With nothing listed, a failure re-arms the first-hit flag and shows the
                    // empty view. With items listed, it only stops the shimmer and logs.
                    if (categoryBeen == null || categoryBeen.size() < 1)
                    {
                        isFirstHit = true;
                        BaseUtil.showNoData(llNoData, View.VISIBLE);
                    }
                    Logger.e(exception.getMessage());
                }

                @Override
                public void onRetry(final NetworkListener.Retry retry)
                {
                    if (categoryBeen == null || categoryBeen.size() <= 0)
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

                @Override
                public void onSuccess(final Boolean success)
                {
                    // Success reloads from the database, which delivers the list to
                    // onCategoryLoaded again.
                    isRunningNetworkCall = false;
                    loadData();
                }
            });
        }
    }

    private void initViews()
    {
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container2);
        mRecyclerView = view.findViewById(R.id.itemsRecyclerView);
        GridLayoutManager layoutManager;
        // Design type 191 shows three columns; other types show a single column.
        if (MCQClassUtil.getMCQDesignType(presenter.getCategoryProperty().getType()) == 191)
        {
            layoutManager = new GridLayoutManager(activity, 3);
        } else
        {
            layoutManager = new GridLayoutManager(activity, 1);
        }
        mRecyclerView.setLayoutManager(layoutManager);
        MCQTemplate.get().addItemDecoration(mRecyclerView);
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is disabled; reloads come only from onRefreshFragment, onResume and the
        // network success path.
        swipeRefreshLayout.setEnabled(false);
        llNoData = view.findViewById(R.id.ll_no_data);
        ProgressBar player_progressbar = view.findViewById(R.id.player_progressbar);
        if (player_progressbar != null)
        {
            player_progressbar.setVisibility(View.GONE);
        }
        BaseUtil.showNoData(llNoData, View.GONE);
    }

    private void initializeUi()
    {
        networkUtil = MCQNetworkUtil.getInstance(activity);
        dbUtil = MCQDbUtil.getInstance(activity);
        initViews();
    }

    private void loadData()
    {
        // With no category property nothing is recorded or queried.
        if (presenter.getCategoryProperty() == null)
        {
            return;
        }
        if (presenter != null && presenter.getCategoryProperty() != null)
        {
            addStatistics(new StatisticsLevel(presenter.getCategoryProperty().getCatId(), presenter.getCategoryProperty().getTitle()));
        }
        startShimmerAnimation();
        // The fragment passes itself as the callback, so the result arrives in onCategoryLoaded.
        dbUtil.fetchCategoryData(presenter.getCategoryProperty(), presenter.getCategoryProperty().getImageResId(), this);
    }

    private void setUpList()
    {
        if (mRecyclerView != null)
        {
            MCQCategoryAdapter categoryAdapter;
            // Design type 191 uses the grid item layout, and others use the template's category
            // list layout. A new adapter is built for every non-empty database answer.
            if (MCQClassUtil.getMCQDesignType(presenter.getCategoryProperty().getType()) == 191)
            {
                categoryAdapter = new MCQCategoryAdapter(categoryBeen, this, R.layout.mcq_item_list_image_text_grid, presenter.getCategoryProperty().isUseImageResId(), presenter.getCategoryProperty().getImageResId());
            } else
            {
                int adapterLayout = MCQTemplate.get().getAdapterLayoutCategoryList();
                categoryAdapter = new MCQCategoryAdapter(categoryBeen, this, adapterLayout, presenter.getCategoryProperty().isUseImageResId(), presenter.getCategoryProperty().getImageResId());
            }
            mRecyclerView.setAdapter(categoryAdapter);
            stopShimmerAnimation();
        }
    }

    private void startShimmerAnimation()
    {
        // The shimmer starts, and the empty view is hidden, only while nothing is listed, so
        // reloads over an existing list leave it visible.
        if (categoryBeen == null || categoryBeen.size() == 0)
        {
            mShimmerViewContainer.startShimmer();
            mShimmerViewContainer.setVisibility(View.VISIBLE);
            BaseUtil.showNoData(llNoData, View.GONE);
        }
    }

    private void stopShimmerAnimation()
    {
        // Stopping has no such check and always hides the shimmer.
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void initUI()
    {
        initializeUi();
    }

    @Override
    public void onCategoryLoaded(final ArrayList<MCQCategoryBean> categoryBeen, final HashMap<Integer, String> hashMapCategoryNames, final HashMap<Integer, String> hashMapCategoryImages)
    {
        this.categoryBeen = categoryBeen;
        if (categoryBeen != null && categoryBeen.size() > 0)
        {
            for (MCQCategoryBean catBean : categoryBeen)
            {
                // A category with neither an image URL nor an image resource takes the parent's
                // URL. For example, an empty URL with image 0 gets the property's image URL.
                if (TextUtils.isEmpty(catBean.getImageUrl()) && catBean.getCategoryImage() == 0)
                {
                    catBean.setImageUrl(presenter.getCategoryProperty().getImageUrl());
                }
            }
            setUpList();
            BaseUtil.showNoData(llNoData, View.GONE);
        }
        // After the network fetch has run and finished, an empty database answer ends the shimmer.
        // While the fetch is pending, the shimmer stays on for the reload that follows it.
        if (!isFirstHit && (categoryBeen == null || categoryBeen.size() == 0) && !isRunningNetworkCall)
        {
            stopShimmerAnimation();
        }
        // Offline categories never reach the network fetch.
        if (presenter != null && presenter.getCategoryProperty() != null && !presenter.getCategoryProperty().isCategoryOffline())
        {
            handleCat();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Design type 191 inflates the grid layout and other types the list layout; initViews
        // later looks up the same view ids in either one.
        if (MCQClassUtil.getMCQDesignType(presenter.getCategoryProperty().getType()) == 191)
        {
            view = inflater.inflate(R.layout.mcq_layout_category_list_grid, container, false);
        } else
        {
            view = inflater.inflate(R.layout.mcq_layout_category_list, container, false);
        }
        activity = getActivity();
        return view;
    }

    @Override
    public void onCustomItemClick(final int position)
    {
        // Without a connection a toast is shown, but the subcategory screen still opens.
        if (!ConfigUtil.isConnected(activity))
        {
            MCQUtil.showToastInternet(activity);
        }
        Intent intent = new Intent(activity, MCQSubCategoryActivity.class);
        // The new property comes from getClone() of the current one and carries the parent id, the
        // tapped item's id and name, and the parent image resource.
        MCQCategoryProperty categoryProperty = presenter.getCategoryProperty().getClone().setCatId(presenter.getCategoryProperty().getCatId()).setSubCatId(categoryBeen.get(position).getCategoryId()).setTitle(categoryBeen.get(position).getCategoryName()).setImageResId(presenter.getCategoryProperty().getImageResId());
        // When the SDK mixes content in one category and a host map exists, a non-empty host
        // mapped to the subcategory id replaces the host on the new property.
        if (MCQSdk.getInstance() != null && MCQSdk.getInstance().isMixContentInSingleCategory() && MCQCustomData.getInstance().getCatHostMap() != null)
        {
            if (!TextUtils.isEmpty((String) MCQCustomData.getInstance().getCatHostMap().get(categoryProperty.getSubCatId())))
            {
                categoryProperty.setHost((String) MCQCustomData.getInstance().getCatHostMap().get(categoryProperty.getSubCatId()));
            }
        }
        // The tapped item's image URL is used when present; otherwise the parent's URL is used.
        if (!TextUtils.isEmpty(categoryBeen.get(position).getImageUrl()))
        {
            categoryProperty.setImageUrl(categoryBeen.get(position).getImageUrl());
        } else
        {
            categoryProperty.setImageUrl(presenter.getCategoryProperty().getImageUrl());
        }
        intent.putExtra("cat_property", categoryProperty);
        activity.startActivity(intent);
        // The cast requires the host to be an AppCompatActivity. The action bar title, or an empty
        // string when there is no bar or title, is sent with the subcategory name to
        // generateGASub.
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        String title = "";
        if (actionBar != null)
        {
            CharSequence cSeq = actionBar.getTitle();
            if (cSeq != null)
            {
                title = cSeq.toString();
            }
        }
        MCQUtil.generateGASub(title, categoryBeen.get(position).getCategoryName());
    }

    @Override
    public void onRefreshFragment()
    {
        // The first refresh of an added fragment shows the empty view, starts the database load
        // and marks the fragment loaded. The empty view stays until the shimmer or
        // onCategoryLoaded hides it.
        if (!isLoaded && isAdded())
        {
            BaseUtil.showNoData(llNoData, View.VISIBLE);
            loadData();
            isLoaded = true;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Once loaded, every resume re-reads categories from the database. handleCat fetches from
        // the network again only if a failure has re-armed isFirstHit.
        if (isLoaded)
        {
            loadData();
        }
    }
}
