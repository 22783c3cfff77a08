/*
 * Checks that the intent carries an MCQReportProperty under "cat_property"; if it does not, the
 * screen shows a toast and closes. Otherwise it sets up the action bar. On first creation it adds
 * MCQPerformanceFragment to the content container, passing the intent's whole extras bundle as the
 * fragment's arguments.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.midanix.PageAdsAppCompactActivity;
import com.landelio.R;
import com.landelio.fragment.MCQPerformanceFragment;
import com.landelio.model.MCQReportProperty;
import com.landelio.util.MCQUtil;

/**
 * Host of MCQPerformanceFragment: the intent's extras ("cat_property" = MCQReportProperty) become
 * the fragment's arguments.
 */
public class MCQPerformanceActivity extends PageAdsAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_play_opt);
        MCQReportProperty property = (MCQReportProperty) getIntent().getSerializableExtra("cat_property");
        // A missing extra ends the screen before any fragment is added, and the return skips the
        // rest of onCreate.
        if (property == null) {
            MCQUtil.showToastCentre(this, "Invalid report property");
            finish();
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A null or empty title keeps the action bar's default title.
            if (!TextUtils.isEmpty(property.getTitle())) {
                getSupportActionBar().setTitle(property.getTitle());
            }
        }
        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // here again would put a second copy in the container.
        if (savedInstanceState == null) {
            Fragment fragment = new MCQPerformanceFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled above just finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
