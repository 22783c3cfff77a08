/*
 * Shows one attempt's result in a ViewPager. The boolean "type" extra selects between three tabs
 * (the server's result, comparison and leaderboard) and a single tab for the result computed on
 * the device. The tab strip is shown only for the three-tab case. The re-attempt and solution
 * buttons belong to the activity, and their clicks are forwarded to whichever result fragment is
 * attached. GlobalResultFragment reports test status back through onTestStatusUpdate, which
 * relabels the re-attempt button.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.adapter.ViewPagerAdapter;
import gk.mokerlib.paid.fragment.BaseFragment;
import gk.mokerlib.paid.fragment.GlobalResultFragment;
import gk.mokerlib.paid.fragment.PaidLeaderBoardFragment;
import gk.mokerlib.paid.fragment.PaidResultCompareFragment;
import gk.mokerlib.paid.fragment.PaidResultFragment;
import gk.mokerlib.paid.model.PaidResult;

/**
 * The result of one attempt ("data", a PaidResult). With "type" true the result is the server's
 * (GlobalResultFragment) and the comparison and leaderboard tabs follow; otherwise it is the one
 * computed on the device (PaidResultFragment).
 */
public class PaidResultActivity extends BaseAdAppCompatActivity implements GlobalResultFragment.OnTestStatus, View.OnClickListener {

    /**
     * This holds the instance created in onCreate. After recreation the pager may show a restored
     * instance instead, which is why onClick looks up the attached one.
     */
    private Fragment resultFragment;
    private TextView tvReAttempt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_result_tabs);
        PaidResult paidResult = (PaidResult) getIntent().getSerializableExtra("data");
        // Without a result there is nothing to show. The return matters because finish() does not
        // end onCreate.
        if (paidResult == null) {
            finish();
            return;
        }
        boolean isGlobal = getIntent().getBooleanExtra("type", false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(paidResult.getTitle() == null ? "Result" : paidResult.getTitle());
        }
        tvReAttempt = findViewById(R.id.tv_re_attempt);
        tvReAttempt.setOnClickListener(this);
        findViewById(R.id.tv_solution).setOnClickListener(this);

        Bundle args = new Bundle();
        args.putSerializable("data", paidResult);
        args.putBoolean("type", isGlobal);
        // The count only sizes the adapter's lists (3 or 1). The real page count comes from the
        // addFrag calls below.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), isGlobal ? 3 : 1);
        resultFragment = isGlobal ? new GlobalResultFragment() : new PaidResultFragment();
        adapter.addFrag(withArgs(resultFragment, args), "Result");
        if (isGlobal) {
            adapter.addFrag(withArgs(new PaidResultCompareFragment(), args), "Compare");
            adapter.addFrag(withArgs(new PaidLeaderBoardFragment(), args), "Leaderboard");
        }
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page alive. That way the Result fragment
        // stays attached, and clicks still reach it while the Leaderboard tab is showing.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // onPageSelected does not fire for the initial page when the adapter is set, so only pages
        // the user switches to are refreshed here.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // a tab loads when it is selected, as the SDK's other tab hosts do
                Object page = adapter.instantiateItem(viewPager, position);
                if (page instanceof BaseFragment) {
                    ((BaseFragment) page).onRefreshFragment();
                }
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(isGlobal ? View.VISIBLE : View.GONE);
    }

    /**
     * Each fragment gets its own copy of the Bundle, so one fragment changing its arguments does
     * not affect the others. The copy is shallow, so the PaidResult inside is the same object for
     * all tabs.
     */
    private static Fragment withArgs(Fragment fragment, Bundle args) {
        fragment.setArguments(new Bundle(args));
        return fragment;
    }

    @Override
    public void onTestStatusUpdate(String status) {
        // The status text replaces the re-attempt button's label.
        tvReAttempt.setText(status);
    }

    @Override
    public void onClick(View v) {
        boolean isReAttempt = v.getId() == R.id.tv_re_attempt;
        // After recreation, the pager can reuse fragments restored by the fragment manager, and
        // the one created in onCreate is never attached. In that case the first attached
        // GlobalResultFragment or PaidResultFragment takes its place.
        if (!resultFragment.isAdded()) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof GlobalResultFragment || fragment instanceof PaidResultFragment) {
                    resultFragment = fragment;
                    break;
                }
            }
        }
        // The click is routed by the fragment's actual class, not by the "type" extra. If neither
        // kind is found, the click does nothing.
        if (resultFragment instanceof GlobalResultFragment) {
            if (isReAttempt) ((GlobalResultFragment) resultFragment).onReAttemptClick();
            else ((GlobalResultFragment) resultFragment).onSolutionClick();
        } else if (resultFragment instanceof PaidResultFragment) {
            if (isReAttempt) ((PaidResultFragment) resultFragment).onReAttemptClick();
            else ((PaidResultFragment) resultFragment).onSolutionClick();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
