/*
 * Builds a tabbed mock-test screen: a ViewPager in this fragment with Latest, Category and Result
 * pages, bound to a TabLayout found in the host activity's layout. Each page gets its own argument
 * bundle built from a category property whose id is parsed from a string resource. When a page is
 * selected, the adapter's fragment at that position is asked to refresh if it is an
 * MCQBaseFragment.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import analytics.TaggedFragment;

import com.google.android.material.tabs.TabLayout;
import com.landelio.adapter.MCQViewPagerAdapter;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.fragment.MCQBaseFragment;
import com.landelio.fragment.MCQMockCategoryFragment;
import com.landelio.fragment.MCQMockCategoryListFragment;
import com.landelio.fragment.MCQResultListFragment;

public class MockTabsFragment extends TaggedFragment implements ViewPager.OnPageChangeListener {
    private Activity activity;
    private MCQViewPagerAdapter pagerAdapter;
    private View rootView;

    /**
     * Sets the query to "cat_id=" plus the id, so id 25 gives "cat_id=25", copies the id and image
     * settings, and sets loadUI, which only the Latest page gets as true.
     */
    private Bundle buildArguments(boolean loadUi) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cat_property",
                getCategoryProperty().getClone().setQuery("cat_id=" + getCategoryProperty().getCatId())
                        .setCatId(getCategoryProperty().getCatId())
                        .setImageResId(getCategoryProperty().getImageResId())
                        .setImageUrl(getCategoryProperty().getImageUrl())
                        .setLoadUI(loadUi));
        return bundle;
    }

    private void initViews() {
        // The TabLayout is looked up in the activity rather than rootView, so the host layout must
        // contain it; onCreateView calls this only when an activity is attached.
        ViewPager viewPager = (ViewPager) this.rootView.findViewById(2131297996);
        viewPager.addOnPageChangeListener(this);
        setupViewPager(viewPager);
        ((TabLayout) this.activity.findViewById(2131297657)).setupWithViewPager(viewPager);
    }

    private boolean shouldShowLatest() {
        // Always true, so the Latest tab is always added.
        return true;
    }

    public static MockTabsFragment newInstance() {
        return new MockTabsFragment();
    }

    /**
     * Tabs appear in addFrag order: Latest, then Category when the property is a sub-category,
     * which getCategoryProperty always sets, then Result; an offscreen limit of 3 keeps up to
     * three pages on each side alive.
     */
    private void setupViewPager(ViewPager viewPager) {
        this.pagerAdapter = new MCQViewPagerAdapter(getChildFragmentManager());
        Fragment mCQMockCategoryListFragment = new MCQMockCategoryListFragment();
        Fragment mCQResultListFragment = new MCQResultListFragment();
        Bundle arguments = buildArguments(true);
        if (shouldShowLatest()) {
            MCQMockCategoryFragment mCQMockCategoryFragment = new MCQMockCategoryFragment();
            mCQMockCategoryFragment.setArguments(arguments);
            this.pagerAdapter.addFrag(mCQMockCategoryFragment, "Latest");
        }
        Bundle arguments2 = buildArguments(false);
        if (getCategoryProperty().isSubCat()) {
            mCQMockCategoryListFragment.setArguments(arguments2);
            this.pagerAdapter.addFrag(mCQMockCategoryListFragment, "Category");
        }
        mCQResultListFragment.setArguments(buildArguments(false));
        this.pagerAdapter.addFrag(mCQResultListFragment, "Result");
        viewPager.setAdapter(this.pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * A new property is built on each call; the string resource must parse as a decimal integer or
     * parseInt throws NumberFormatException, and getString needs the fragment attached.
     */
    public MCQCategoryProperty getCategoryProperty() {
        MCQCategoryProperty mCQCategoryProperty = new MCQCategoryProperty();
        mCQCategoryProperty.setCatId(Integer.parseInt(getString(2131886393)));
        mCQCategoryProperty.setSubCat(true);
        mCQCategoryProperty.setSeeAnswer(false);
        mCQCategoryProperty.setHost("translater_host");
        return mCQCategoryProperty;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.activity = getActivity();
        this.rootView = layoutInflater.inflate(2131493025, viewGroup, false);
        if (this.activity != null) {
            initViews();
        }
        return this.rootView;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        MCQViewPagerAdapter mCQViewPagerAdapter = this.pagerAdapter;
        if (mCQViewPagerAdapter != null) {
            // Asks the adapter for the fragment at the selected position and refreshes it only if
            // it is an MCQBaseFragment.
            Fragment item = mCQViewPagerAdapter.getItem(i);
            if (item != null && (item instanceof MCQBaseFragment)) {
                ((MCQBaseFragment) item).onRefreshFragment();
            }
        }
    }
}
