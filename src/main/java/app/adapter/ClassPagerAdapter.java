/*
 * Builds one pager page per ClassModel. It keeps the fragments and their tab titles in two
 * parallel lists, so index i in one matches index i in the other. setupFragments clears both lists
 * and rebuilds them, choosing a fragment class for each entry from its type, its id and the level
 * passed in. The FragmentStatePagerAdapter base then asks getCount, getItem and getPageTitle for
 * pages by index.
 */
package app.adapter;

import android.os.Bundle;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.fragments.CategoryFragment;
import letest.ncertbooks.fragments.ClassListFragment2;
import letest.ncertbooks.model.ClassModel;

public class ClassPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ClassPagerAdapter(FragmentManager fm) {
        // behavior 1: only the current fragment is resumed
        super(fm, 1);
    }

    public void setupFragments(List<ClassModel> list, int level, Bundle args) {
        // Rebuilding starts from empty, so a second call replaces the earlier pages instead of
        // appending to them.
        clearFragments();
        for (ClassModel classModel : list) {
            Fragment fragment;
            // A null args is replaced once, and that same new Bundle then serves as the template
            // for every later entry in the loop.
            if (args == null) {
                args = new Bundle();
            }
            // Each fragment gets its own clone, so keys added for one page stay out of the
            // template and out of other pages' arguments.
            Bundle fragmentArgs = (Bundle) args.clone();
            // Branch order matters: an entry of type 50 becomes the home fragment even when level
            // is 15 or its id matches the next check.
            if (classModel.getType() == 50) {
                fragment = HomeDashboard.createHomeFragment();
                fragmentArgs.putInt("langids", classModel.getId());
                fragmentArgs.putInt("type", classModel.getType());
                fragmentArgs.putString("tab_selected", classModel.getTitle());
                fragmentArgs.putString("tag_download", ClassesActivity.tagDownload);
                fragment.setArguments(fragmentArgs);
            } else if (level == 15 || classModel.getId() == 24776) {
                fragment = new CategoryFragment();
                fragmentArgs.putInt("cat_id", classModel.getId());
                fragmentArgs.putString("tab_selected", "ENGLISH");
                fragmentArgs.putBoolean("is_sub_category", true);
                fragment.setArguments(fragmentArgs);
            } else {
                fragment = new ClassListFragment2();
                fragmentArgs.putInt("langids", classModel.getId());
                fragmentArgs.putString("tab_selected", classModel.getTitle());
                fragmentArgs.putString("host_type", "translater_host");
                fragment.setArguments(fragmentArgs);
            }
            // The title is stored at the same index as the fragment, which getPageTitle relies on.
            addFrag(fragment, classModel.getTitle());
        }
    }

    /**
     * Both lists grow together; adding to only one would break the index pairing used by getItem
     * and getPageTitle.
     */
    public void addFrag(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public void clearFragments() {
        fragments.clear();
        titles.clear();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
