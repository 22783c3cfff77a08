/*
 * Shows a single PaidResultCompareSubFragment3 for one PaidResult, created the first time
 * onRefreshFragment is called. onCreateView only inflates the layout. init then finds the empty
 * view and, when the "data" argument is a PaidResult, hides that view and adds the sub-fragment
 * with the same argument into the container view.
 */
package gk.mokerlib.paid.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.helper.util.BaseUtil;

import gk.mokerlib.paid.R.id;
import gk.mokerlib.paid.R.layout;
import gk.mokerlib.paid.model.PaidResult;

public class PaidResultCompareFragment4 extends BaseFragment {

    private Activity activity;
    private View view;

    private View llNoData;
    private PaidResult paidResult;
    private boolean isLoaded = false;


    private void init() {
        initViews();
        initDataFromArgs();
    }

    private void initDataFromArgs() {
        if (getArguments() != null && getArguments().getSerializable("data") != null && getArguments().getSerializable("data") instanceof PaidResult) {
            paidResult = (PaidResult) getArguments().getSerializable("data");
            // Both operands are evaluated; the sub-fragment is added only when both the argument
            // and the empty view are present.
            if (paidResult != null & llNoData != null) {
                BaseUtil.showNoData(llNoData, ViewGroup.GONE);
                setupViewPager();
            }
        }
    }

    private void initViews() {
        if (view != null) {
            llNoData = view.findViewById(id.ll_no_data);
        } else if (activity != null)
            activity.finish();
    }

    private void setupViewPager() {
        // No ViewPager is used; the helper is passed null and never reads its parameter.
        setupViewPager(null);
    }


    public void addFragmentWithoutBackStack(Fragment fragment, int containerId) {
        // Uses the activity's fragment manager, not this fragment's child manager, and tags the
        // fragment with its simple class name. Each call adds one more instance, and isLoaded
        // limits init to a single call.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(containerId, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(layout.paid_frag_paid_home, container, false);
        activity = getActivity();
        return view;
    }


    @Override
    public void onRefreshFragment() {
        // isLoaded becomes true even if nothing was added, so setup is attempted only once.
        if (!isLoaded) {
            init();
            isLoaded = true;
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        Fragment fragment = new PaidResultCompareSubFragment3();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", paidResult);
        fragment.setArguments(bundle);
        addFragmentWithoutBackStack(fragment, id.container);
    }
}
