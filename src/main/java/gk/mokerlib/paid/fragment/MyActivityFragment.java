/*
 * Hosts three tabbed pages in a ViewPager: a MyMockTestFragment page titled Global, and two
 * PaidResultListFragment pages told apart by a "type" argument. The pager is built on the first
 * onResume after the view is inflated. onStart passes the root view to
 * SupportUtil.handleLoginView. Selecting a page calls onRefreshFragment on it when it is a
 * BaseFragment, which lets a page reload data it may have missed.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.ViewPagerAdapter;
import gk.mokerlib.paid.util.SupportUtil;

public class MyActivityFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Stays null until the pager is built. The page listener that reads it is registered only
     * after it is set.
     */
    ViewPagerAdapter adapter;
    private Activity activity;
    private View view;
    private boolean isLoaded = false;

    //empty constructor
    public MyActivityFragment() {
    }

    private void init() {
        if (view != null)
            setupViewPager();
    }

    // Setup View pager with tab
    private void setupViewPager() { // Pager set on view pager
        // The pager is built only when the layout contains the no-data view, the pager and the
        // tabs. Otherwise the fragment shows nothing more.
        if (view.findViewById(R.id.ll_no_data) != null &&
                view.findViewById(R.id.viewpager) != null &&
                view.findViewById(R.id.tabs) != null) {
            view.findViewById(R.id.ll_no_data).setVisibility(View.GONE);

            ViewPager viewPager = view.findViewById(R.id.viewpager);
            setupViewPager(viewPager);

            TabLayout tabs = view.findViewById(R.id.tabs);
            tabs.setupWithViewPager(viewPager);
            // The listener is added after the adapter is attached, so onPageSelected can always
            // read the adapter.
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_my_act, container, false);
        isLoaded = false;
        activity = getActivity();
        if (view.findViewById(R.id.ll_no_data) != null)
            view.findViewById(R.id.ll_no_data).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The instanceof test also rejects null.
        Fragment fragment = adapter.getItem(position);
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onRefreshFragment();
        }
    }

    @Override
    public void onRefreshFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager is built only on the first resume of each inflated view, so returning to the fragment does not add
        // duplicate tabs or listeners.
        if (!isLoaded) {
            init();
            isLoaded = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SupportUtil.handleLoginView(getContext(), view);
    }

    // Setup View pager add the fragment on it
    private void setupViewPager(ViewPager viewPager) {

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        adapter = new ViewPagerAdapter(getChildFragmentManager(), 3);

        // The Resume Test page gets type true and should_load true. The Practice Result page gets
        // only type false.
        Bundle args = new Bundle();
        args.putBoolean("type", true);
        args.putBoolean("should_load", true);

        BaseFragment frag = new MyMockTestFragment();
        // The Global page receives this fragment's own arguments, so a parent_ids value given here
        // reaches MyMockTestFragment.
        frag.setArguments(getArguments());

        adapter.addFrag(frag, "Global");

        Fragment fragment = new PaidResultListFragment();
        adapter.addFrag(fragment, "Resume Test");
        fragment.setArguments(args);

        Bundle args2 = new Bundle();
        args2.putBoolean("type", false);

        fragment = new PaidResultListFragment();
        adapter.addFrag(fragment, "Practice Result");
        fragment.setArguments(args2);

        viewPager.setAdapter(adapter);
        // With three pages and a limit of 3, no page is destroyed when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
    }
}
