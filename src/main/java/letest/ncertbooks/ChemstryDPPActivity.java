/*
 * Hosts a PublisherFragment in content_frame with the intent's extras and records a statistics
 * level for the given lang id and title. The click handler opens ClassesActivity for one of three
 * chemistry sections. The tag_download value read in initFragment is extended with each chosen
 * title, so the next screen gets the chain of choices.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.config.statistics.BaseStatsAdsActivity;
import com.config.statistics.model.StatisticsLevel;

import letest.ncertbooks.fragments.PublisherFragment;
import letest.ncertbooks.model.PublisherModel;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

public class ChemstryDPPActivity extends BaseStatsAdsActivity implements View.OnClickListener {
    private String title;
    String tagDownload;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        init();
    }
    private void init() {
        if (!AppNetworkStatus.getInstance(this).isOnline()) {
            SupportUtil.customToast(this, "Check Internet connection to Download Files");
        }
        initFragment();
        setupToolbar();
        final RelativeLayout layout_ads_chemistry = findViewById(R.id.layout_ads_chemistry);
        SupportUtil.initAds(layout_ads_chemistry, this, "dpp_mcq");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    private void initFragment() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // langids defaults to 0 and the title to "DPP" when absent.
            int langId = bundle.getInt("langids", 0);
            title = bundle.getString("title", "DPP");
            bundle.getString("image_url", null);
            bundle.getString("host_type", null);
            // Defaults to an empty string, so a missing tag turns into a chain that starts with
            // "->".
            tagDownload = bundle.getString("tag_download", "");
            addStatistics(new StatisticsLevel(langId, title));
            // Adds the fragment only when the frame is empty, so it is not added again after the
            // activity is recreated.
            if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
                final Fragment f = new PublisherFragment();
                f.setArguments(bundle);
                final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content_frame, f);
                // The transaction is not added to the back stack, so Back leaves the screen.
                transaction.commit();
            }
        } else {
            finish();
        }
    }
    private void setupToolbar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // With extras present the title defaults to "DPP", so the title and back arrow are
            // set; without extras the title stays null and the bar is left unchanged.
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }
    /**
     * Each of the three layouts maps to a fixed lang id and title, and other views are ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.inorganicLayout) {
            openClassesActivity(6093, "Chemistry Inorganic");
        } else if (id == R.id.organicLayout) {
            openClassesActivity(6097, "Chemistry Organic");
        } else if (id == R.id.physicalLayout) {
            openClassesActivity(6098, "Chemistry Physical");
        }
    }
    /**
     * tabs_show is set only when the home data has an entry for the id. The tag grows by one step
     * per screen; for example, tag "DPP" plus "Chemistry Organic" gives "DPP->Chemistry Organic".
     */
    private void openClassesActivity(int langId, String title) {
        final Intent intent = new Intent(this, ClassesActivity.class);
        intent.putExtra("langids", langId);
        PublisherModel data = null;
        if (HomeListData.getFullHomedata() != null && HomeListData.getFullHomedata().get(langId) != null) {
            data = HomeListData.getFullHomedata().get(langId);
        }
        if (data != null) {
            intent.putExtra("tabs_show", data.getIsTabsShow());
        }
        intent.putExtra("tag_download", tagDownload + "->" + title);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
