/*
 * A category screen with two tabs. onCreate hands the intent and the "cat_property" key to
 * MCQPresenter. initUI builds a test-list fragment and a result-list fragment, each with its own
 * bundle made from the property, then puts them into a ViewPager linked to a TabLayout. Each tab
 * gets a custom view from the adapter, and the tab listener swaps between selected and plain views
 * as the selection moves.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.midanix.PageAdsAppCompactActivity;
import com.landelio.R;
import com.landelio.adapter.MCQHeaderViewPagerAdapter;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.fragment.MCQMockHeaderCategoryFragment;
import com.landelio.fragment.MCQResultListFragment;
import com.landelio.listeners.BaseListener;
import com.landelio.presenter.MCQPresenter;
import com.landelio.util.MCQNetworkApi;
import com.landelio.util.MCQTemplate;

/**
 * Category screen of the header design (1009): the same "cat_property" extra as
 * MCQMockCategoryActivity, with the header test list and the results as tabs that carry the
 * category's icon.
 */
public class MCQMockHeaderCategoryActivity extends PageAdsAppCompactActivity
        implements BaseListener.View, TabLayout.OnTabSelectedListener {

    private MCQPresenter presenter;
    private MCQHeaderViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MCQTemplate.get().getActivityLayoutCategory());
        // ViewModelProviders returns the same MCQPresenter across configuration changes of this
        // activity, but init is still called on every onCreate.
        presenter = ViewModelProviders.of(this).get(MCQPresenter.class);
        presenter.init(this, getIntent(), "cat_property");
    }

    @Override
    public void initUI() {
        // The toolbar title and both tabs' icons come from this property; each fragment gets the
        // object returned by getClone instead.
        MCQCategoryProperty property = presenter.getCategoryProperty();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(property.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        adapter = new MCQHeaderViewPagerAdapter(getSupportFragmentManager(), this);
        MCQMockHeaderCategoryFragment mockFragment = new MCQMockHeaderCategoryFragment();
        // Both fragments receive the same category query, and the loadUI flag is true only for the
        // test-list fragment.
        mockFragment.setArguments(getCategoryBundle(property, true));
        adapter.addFragment(mockFragment, "Latest", property.getImageResId(), property.getImageUrl(), property.isUseImageResId());
        MCQResultListFragment resultListFragment = new MCQResultListFragment();
        resultListFragment.setArguments(getCategoryBundle(property, false));
        adapter.addFragment(resultListFragment, "Result", property.getImageResId(), property.getImageUrl(), property.isUseImageResId());

        // setupWithViewPager builds the tabs from the adapter, so the loop below must come after
        // it. Tab 0 is the page shown first, which is why it alone gets the selected view.
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(i == 0 ? adapter.getSelectedTabView(i) : adapter.getTabView(i));
            }
        }
        tabLayout.addOnTabSelectedListener(this);
        // The banner ad goes into the ll_ad container once the tabs are ready.
        MCQNetworkApi.setSmartBannerAdsOnViewForChild((RelativeLayout) findViewById(R.id.ll_ad), this, "mcq_list");
    }

    private Bundle getCategoryBundle(MCQCategoryProperty property, boolean loadUI) {
        Bundle bundle = new Bundle();
        // For a category id of 12 the stored query is "cat_id=12". The setters are chained on
        // getClone's result, and whatever the chain returns is what goes into the bundle.
        bundle.putSerializable("cat_property", property.getClone().setQuery("cat_id" + "=" + property.getCatId()).setLoadUI(loadUI));
        return bundle;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Clearing and then setting the adapter's selected view for this position changes the
        // tab's look. onTabUnselected does the reverse, so the selected style follows the current
        // tab.
        tab.setCustomView(null);
        tab.setCustomView(adapter.getSelectedTabView(tab.getPosition()));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tab.setCustomView(null);
        tab.setCustomView(adapter.getTabView(tab.getPosition()));
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initUI simply finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
