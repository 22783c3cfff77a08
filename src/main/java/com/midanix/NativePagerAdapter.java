/*
 * Pager adapter that mixes a native ad page into pages built by a subclass. Items whose model is
 * null or has model id 1 become ad pages. All other items go to customInstantiateItem. The ad
 * layout is inflated once, in the constructor, into a single holder. Every ad page therefore
 * reuses that same view, which is detached from its old parent before it is added to the new page.
 */
package com.midanix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.midanix.nativead.NativeAdsUIUtil;
import com.helper.model.base.BaseHelperAdModelClass;

import java.util.List;

public abstract  class NativePagerAdapter extends PagerAdapter {
    private final List<?> list;
    private final Activity activity;
    protected abstract View customInstantiateItem(ViewGroup collection, int position);
    private final int layoutInstall;


    public NativePagerAdapter(List<?> list, int layoutInstall, Activity activity) {
        this.list = list;
        this.layoutInstall = layoutInstall;
        this.activity = activity;
        // Without an SDK instance, adsViewHolder stays null; instantiateItem checks the instance
        // again before using it.
        if (AdsSDK.getInstance() != null) initAdsView(activity);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page is its own key, since instantiateItem returns the view it added.
        return view == object;
    }

    NativeUnifiedAdsFullViewHolder adsViewHolder;

    public void initAdsView(Activity activity) {
        ViewGroup groupAds = new RelativeLayout(activity);
        // Inflated without a parent, then wrapped in a RelativeLayout because the holder casts its
        // root to RelativeLayout.
        View adView = LayoutInflater.from(activity).inflate(layoutInstall, null, false);
        groupAds.removeAllViews();
        groupAds.addView(adView);
        adsViewHolder = new NativeUnifiedAdsFullViewHolder(groupAds);
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup collection, int position) {
        // Every list element must be a BaseHelperAdModelClass or null, because this cast sits
        // before the try block.
        BaseHelperAdModelClass model = (BaseHelperAdModelClass) list.get(position);
        View inflate = null;
        try {
            if (model == null || model.getModelId() == 1) {
                try {
                    if (AdsSDK.getInstance() != null) {
                        NativeAdsUIUtil.bindUnifiedNativeAd(activity, adsViewHolder, false);
                        // The shared wrapper view is used. If binding threw, inflate stays null
                        // and nothing is added.
                        inflate = adsViewHolder.parent;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                inflate = customInstantiateItem(collection, position);
            }
            if (inflate != null) {
                try {
                    // The shared ad view may still be attached to an earlier page. Detaching it from
                    // that parent lets addView accept it instead of throwing IllegalStateException.
                    if (inflate.getParent() != null && inflate.getParent() instanceof ViewGroup)
                        ((ViewGroup) inflate.getParent()).removeView(inflate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                collection.addView(inflate);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // May return null when ads are off or binding failed.
        return inflate;
    }
}
