/*
 * Backs a ViewPager with fragments and titles kept in two parallel lists, which addFrag fills in
 * tab order. It is built with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page
 * reaches the resumed state. getItemPosition lets the pager discard pages that a later
 * refreshDataSet and new addFrag calls took out of the list.
 */
package gk.mokerlib.paid.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of fragments with their titles. count is the expected number of pages;
 * refreshDataSet drops the pages so the caller can add the new ones.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    /**
     * count only sets the initial capacity of both lists. getCount always reports how many
     * fragments were actually added.
     */
    public ViewPagerAdapter(FragmentManager manager, int count) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragments = new ArrayList<>(count);
        titles = new ArrayList<>(count);
    }

    public void addFrag(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public void refreshDataSet(int count) {
        fragments.clear();
        titles.clear();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * A fragment still in the list keeps its index. One no longer present returns POSITION_NONE,
     * so when the adapter is notified of a change the pager destroys that page. For example, after
     * refreshDataSet every old fragment gives POSITION_NONE.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
