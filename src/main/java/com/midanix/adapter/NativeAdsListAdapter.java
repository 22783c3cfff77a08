/*
 * RecyclerView adapter that places native ad rows among rows supplied by a subclass.
 * getItemViewType marks models with id 1 as ad rows. Ad rows get a NativeUnifiedAdsFullViewHolder
 * built from layoutInstall, and every other row is created and bound through the abstract hooks.
 * Binding the last position calls onLoadMore. The load-more view is shown through isLoadMoreData
 * and hidden through stopLoadMore or onHideLoadMoreUi. The adapter registers with AdsSDK so that a
 * later ad-cache event can refresh the list.
 */
package com.midanix.adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.OnCustomLoadMore;
import com.midanix.nativead.NativeAdsUIUtil;
import com.midanix.util.AdsCallBack;
import com.helper.model.base.BaseHelperAdModelClass;

import java.util.List;

public abstract class NativeAdsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdsCallBack {

    /**
     * Returned for ad rows; every other row reports ITEM_NORMAL, so subclasses always receive 0 as
     * viewType.
     */
    public static final int ITEM_NATIVE_AD = -1;
    public static final int ITEM_NORMAL = 0;
    private final List<?> list;
    private final Activity activity;
    private final boolean isSmallNative;
    private final int layoutInstall;
    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType);
    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder viewHolder, int position);
    private View llLoadMore;
    /**
     * Copied from the last bound ad holder; once true, onNativeAdsCache skips the full refresh.
     */
    private boolean isNativeLoaded = false;

    public NativeAdsListAdapter(Activity activity, List<?> list, int layoutInstall, OnCustomLoadMore onLoadMore) {
        // Defaults isSmallNative to true.
        this(activity, list, layoutInstall, true, onLoadMore);
    }

    /**
     * Key for registering with AdsSDK; it is a fixed class name, so every instance uses the same
     * key.
     */
    String classTitle = NativeAdsListAdapter.class.getSimpleName();
    private final OnCustomLoadMore onLoadMore;
    public NativeAdsListAdapter(Activity activity, List<?> list, int layoutInstall, boolean isSmallNative, OnCustomLoadMore onLoadMore) {
        this.list = list;
        this.layoutInstall = layoutInstall;
        this.onLoadMore = onLoadMore;
        this.isSmallNative = isSmallNative;
        this.activity = activity;
        if (AdsSDK.getInstance() != null) AdsSDK.getInstance().setAdsCallBack(classTitle, this);
    }

    private boolean isLoadMoreUiVisible() {
        return llLoadMore != null && llLoadMore.getVisibility() == View.VISIBLE;
    }

    private void onShowLoadMoreUi() {
        if (onLoadMore != null && llLoadMore != null) llLoadMore.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Out-of-range positions, non-model items and null elements all fall through to
        // ITEM_NORMAL.
        if (list != null && list.size() > position && list.get(position) instanceof BaseHelperAdModelClass) {
            BaseHelperAdModelClass model = (BaseHelperAdModelClass) list.get(position);
            if (model != null && model.getModelId() == 1) {
                return ITEM_NATIVE_AD;
            }
        }
        return ITEM_NORMAL;
    }


    public boolean isLoadMoreData(int index) {
        // Uses a minimum list size of 9.
        return isLoadMoreData(index, 9);
    }


    public boolean isLoadMore = true;
    public void stopLoadMore() {
        if (onLoadMore != null) {
            // Once stopped, isLoadMoreData returns false until the public isLoadMore is set back
            // to true.
            isLoadMore = false;
            onHideLoadMoreUi();
        }
    }

    public boolean isLoadMoreData(int index, int count) {
        // Example with count 9: for index 5 on a 10-item list, with loading on and the view
        // hidden, the view is shown and true is returned. A second call returns false while the
        // view stays visible. Index 0 never triggers.
        if (onLoadMore != null && isLoadMore && !isLoadMoreUiVisible() && index != 0 && list.size() >= count) {
            onShowLoadMoreUi();
            return true;
        }
        return false;
    }

    public void onHideLoadMoreUi() {
        if (onLoadMore != null && llLoadMore != null) llLoadMore.setVisibility(View.GONE);
    }

   public void setLoadMoreView(View llLoadMore) {

        this.llLoadMore = llLoadMore;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof NativeUnifiedAdsFullViewHolder) {
            NativeUnifiedAdsFullViewHolder finalViewHolder = (NativeUnifiedAdsFullViewHolder) viewHolder;
            // Binding is delayed 100 ms on a Handler tied to the calling thread, which for
            // onBindViewHolder is the main thread.
            new Handler().postDelayed(() -> {
                NativeAdsUIUtil.bindUnifiedNativeAd(activity, finalViewHolder, isSmallNative);
                // Copied after binding so that onNativeAdsCache knows whether a loaded ad is
                // already on screen.
                isNativeLoaded = finalViewHolder.isNativeLoaded;
            }, 100);
        } else {
            onAbstractBindViewHolder(viewHolder, position);
        }
        // Fires on every bind of the last position, including rebinds and ad rows.
        if (onLoadMore != null
                && position == list.size() - 1) {
            onLoadMore.onLoadMore();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        if (viewType == ITEM_NATIVE_AD) {
            ViewGroup group = new RelativeLayout(parent.getContext());
            // Inflated against parent for its layout params but not attached, then wrapped in the
            // RelativeLayout the holder requires as its root.
            View adView = LayoutInflater.from(parent.getContext()).inflate(layoutInstall, parent, false);
            group.removeAllViews();
            group.addView(adView);
            return new NativeUnifiedAdsFullViewHolder(group);
        } else {
            return onAbstractCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onNativeAdsCache() {
        Log.e(classTitle, "onNativeAdsCache");
        // Refreshes only while no bound ad row has reported a loaded ad. The adapter then
        // unregisters itself from AdsSDK in either case.
        if (!isNativeLoaded) {
            notifyDataSetChanged();
        }
        AdsSDK.getInstance().removeAdsCallBack(classTitle);
    }
}
