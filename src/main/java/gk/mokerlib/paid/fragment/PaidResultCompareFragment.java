/*
 * Builds a tabbed comparison of one PaidResult, one page per metric, the first time
 * onRefreshFragment is called. onCreateView only inflates the layout. init then finds the empty
 * view and, when the "data" argument is a PaidResult, hides that view. It also fills a ViewPager
 * with PaidResultCompareSubFragment pages linked to a scrollable TabLayout. Selecting a page calls
 * onRefreshFragment on that page.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.helper.util.BaseUtil;

import gk.mokerlib.paid.R.id;
import gk.mokerlib.paid.R.layout;
import gk.mokerlib.paid.adapter.ViewPagerAdapter;
import gk.mokerlib.paid.model.PaidResult;

public class PaidResultCompareFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private Activity activity;
    private View view;

    private View llNoData;
    ViewPagerAdapter adapter;
    private PaidResult paidResult;
    private boolean isLoaded = false;


    /**
     * TYPE and TYPE_TITLE are read by the same index, so both must keep the same length and order;
     * TYPE.length also sets the page count.
     */
    private final String[] TYPE = {"score", "accuracy", "correct", "attempt", "incorrect", "time"};
    private final String[] TYPE_TITLE = {"Score", "Accuracy", "Correct Answer", "Attempted Question", "Incorrect Answer", "Time Taken"};

    private void init() {
        initViews();
        initDataFromArgs();
    }

    private void initDataFromArgs() {
        if (getArguments() != null && getArguments().getSerializable("data") != null && getArguments().getSerializable("data") instanceof PaidResult) {
            paidResult = (PaidResult) getArguments().getSerializable("data");
            // The non-short-circuit & evaluates both sides; pages are built only when both the
            // argument and the empty view are present.
            if (paidResult != null & llNoData != null) {
                BaseUtil.showNoData(llNoData, ViewGroup.GONE);
                setupViewPager();
            }
        }
    }

    private void initViews() {
        if (view != null) {
            // With no inflated view, the host activity is finished instead.
            llNoData = view.findViewById(id.ll_no_data);
        } else if (activity != null)
            activity.finish();
    }

    private void setupViewPager() {
        ViewPager mViewPager = view.findViewById(id.viewpager);
        mViewPager.addOnPageChangeListener(this);
        setupViewPager(mViewPager);
        TabLayout tabLayout = view.findViewById(id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Each tab gets the custom layout, with its text taken from the adapter's title at the
        // same index.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && adapter != null) {
                tab.setCustomView(layout.paid_layout_tab_compare);
                if (tab.getCustomView() != null) {
                    ((TextView) tab.getCustomView().findViewById(id.tv_title)).setText(adapter.getPageTitle(i));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(layout.paid_frag_paid_compare, container, false);
        activity = getActivity();
        return view;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        Fragment fragment = adapter.getItem(i);
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onRefreshFragment();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onRefreshFragment() {
        // isLoaded is set even when init built nothing, so setup runs at most once for each
        // fragment instance.
        if (!isLoaded) {
            init();
            isLoaded = true;
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getChildFragmentManager(), TYPE.length);
        for (int i = 0; i < TYPE.length; i++) {
            Fragment fragment = new PaidResultCompareSubFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", paidResult);
            bundle.putString("type", TYPE[i]);
            bundle.putString("Title", TYPE_TITLE[i]);
            // Only the first type, "score", gets the Category flag.
            if (TYPE[i].equalsIgnoreCase(TYPE[0])) {
                bundle.putBoolean("Category", true);
            }
            fragment.setArguments(bundle);
            adapter.addFrag(fragment, TYPE[i].toUpperCase());
        }
        viewPager.setAdapter(adapter);
        // With the limit equal to the page count, no page is destroyed while moving between tabs.
        viewPager.setOffscreenPageLimit(TYPE.length);
    }
}
