/*
 * Hosts the full premium plan list and hands its content to PMTGetPremiumUIUtil.handleActivity. It
 * passes along the launching intent's "source" extra, or "default" when that extra is missing or
 * empty, and adds an up button that goes back.
 */
package com.payment.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.config.R;
import com.payment.util.PMTGetPremiumUIUtil;

public class PMTPremiumListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pmt_activity_premium_list);
        String source = getIntent().getStringExtra("source");
        if(TextUtils.isEmpty(source))
            source="default";
        new PMTGetPremiumUIUtil(this, source).handleActivity();
        setupToolBar();
    }

    private void setupToolBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Zero elevation drops the action bar's shadow, so the bar sits flush with the list
        // content below it.
        getSupportActionBar().setElevation(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
