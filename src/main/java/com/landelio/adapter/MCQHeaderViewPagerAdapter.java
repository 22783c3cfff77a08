/*
 * Feeds a fragment pager from lists filled by addFragment, and builds custom tab views with a
 * title and an icon for each page. Each page keeps its fragment, title, icon resource, image URL
 * and a flag saying whether to prefer the resource, all stored at the same index in parallel
 * lists. getTabView builds the unselected tab with day or night tints, and getSelectedTabView
 * builds the same tab without them. Returning POSITION_NONE makes every page fragment be rebuilt
 * on each data change.
 */
package com.landelio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.landelio.R;
import com.landelio.MCQSdk;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.List;

public class MCQHeaderViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * These five lists are parallel, and only addFragment appends to them, so index i holds page i
     * in each.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    private final List<Integer> mFragmentIconList = new ArrayList<>();
    private final List<String> mFragmentImageList = new ArrayList<>();
    private final List<Boolean> isUseImageResId = new ArrayList<>();
    private final ViewGroup nullParent = null;
    private Context context;


    public MCQHeaderViewPagerAdapter(FragmentManager manager, Context context) {
        // The second argument is the FragmentStatePagerAdapter behaviour flag, which sets how
        // off-screen fragments are handled during their lifecycle.
        super(manager, 1);
        this.context = context;
    }

    public void addFragment(Fragment fragment, String title, int iconResId, String imageUrl, boolean isUseImageId) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
        mFragmentIconList.add(iconResId);
        mFragmentImageList.add(imageUrl);
        isUseImageResId.add(isUseImageId);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // this allows for misc. notify calls like notifyDataSetChanged to work.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    @Override
    public Parcelable saveState() {
        // Returns null, so the adapter contributes no saved page state for restoring.
        return null;
    }

    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.mcq_custom_tab, null);
        TextView tv = v.findViewById(R.id.tabTextView);
        tv.setText(mFragmentTitleList.get(position));
        ImageView img =  v.findViewById(R.id.tabImageView);


        // The unselected tab's text and icon tint follow the SDK's day or night mode.
        if(MCQSdk.getInstance().isDayMode())
        {
            tv.setTextColor(Color.parseColor("#50000000"));
            img.setColorFilter(Color.parseColor("#80ffffff"), android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else
        {
            tv.setTextColor(Color.parseColor("#99ffffff"));
            img.setColorFilter(Color.parseColor("#80000000"), android.graphics.PorterDuff.Mode.SRC_ATOP);
        }

        // The icon resource wins when the flag is set and the id is non-zero. Otherwise the URL
        // decides: an empty URL falls back to the resource, even when the flag is set and the id
        // is 0. A non-empty URL loads through the mock image base URL, with a placeholder shown.
        if (isUseImageResId.get(position) && mFragmentIconList.get(position) != 0) {
            img.setImageResource(mFragmentIconList.get(position));
        } else {
            if (TextUtils.isEmpty(mFragmentImageList.get(position))) {
                img.setImageResource(mFragmentIconList.get(position));
            } else {
                MCQUtil.loadUserImage(mFragmentImageList.get(position), MCQUtil.getMockImageUrl(), img, R.drawable.ic_mcq_placeholder);
            }
        }
        return v;
    }

    /**
     * Same as getTabView but without the day or night tints, so the selected tab keeps the
     * layout's own colours.
     */
    public View getSelectedTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.mcq_custom_tab, nullParent);
        TextView tv = v.findViewById(R.id.tabTextView);
        tv.setText(mFragmentTitleList.get(position));
        ImageView img = v.findViewById(R.id.tabImageView);

        if (isUseImageResId.get(position) && mFragmentIconList.get(position) != 0) {
            img.setImageResource(mFragmentIconList.get(position));
        } else {
            if (TextUtils.isEmpty(mFragmentImageList.get(position))) {
                img.setImageResource(mFragmentIconList.get(position));
            } else {
                MCQUtil.loadUserImage(mFragmentImageList.get(position), MCQUtil.getMockImageUrl(), img, R.drawable.ic_mcq_placeholder);
            }
        }
        return v;
    }
}
