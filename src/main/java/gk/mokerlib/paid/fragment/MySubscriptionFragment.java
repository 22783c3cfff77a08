/*
 * Hosts two tabs, the user's packages and mock tests, in a ViewPager linked to a TabLayout.
 * onCreateView builds the pager once. onStart passes the root view to SupportUtil.handleLoginView
 * each time the fragment starts.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.ViewPagerAdapter;
import gk.mokerlib.paid.util.SupportUtil;

/**
 * A simple {@link Fragment} subclass.
 */
public class MySubscriptionFragment extends Fragment {

    private View view;
    private Activity activity;

    public MySubscriptionFragment() {
    }

    private void setupViewPager() {

        //Hiding no data view;
        View v = view.findViewById(R.id.ll_no_data);
        v.setVisibility(View.GONE);

        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // The adapter must be set on the pager before the TabLayout is linked, because the tabs
        // are built from the adapter's pages.
        setupViewPager(viewPager);

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.paid_frag_my_subscription, container, false);
        activity = getActivity();

        setupViewPager();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        SupportUtil.handleLoginView(getContext(), view);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The count 2 equals the number of pages added below.
        int limit = 2;
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), limit);

        Fragment fragment1 = new MyPackageFragment();
        adapter.addFrag(fragment1, "Package");

        Fragment fragment2 = new MyMockTestFragment();
        adapter.addFrag(fragment2, "Mock Test");

        viewPager.setAdapter(adapter);
    }

}
