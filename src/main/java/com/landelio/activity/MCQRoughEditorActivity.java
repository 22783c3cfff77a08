/*
 * Hosts a blank drawing surface for rough work, with a banner ad and an action-bar menu. The
 * surface is a SimpleDrawingView added inside the sdv_rough container. Clearing removes that view
 * and adds a fresh one rather than erasing strokes. Home finishes the activity, and Share calls
 * MCQUtil.share with an empty string.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.midanix.PageAdsAppCompactActivity;
import com.landelio.R;
import com.landelio.util.MCQUtil;
import com.landelio.util.ui.SimpleDrawingView;

public class MCQRoughEditorActivity extends PageAdsAppCompactActivity {
    RelativeLayout parentView;

    private void initView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Rough Work");
        }
        MCQUtil.initAds((RelativeLayout) findViewById(R.id.ll_ad), this, "mcq_attempt");

        parentView = findViewById(R.id.sdv_rough);
        invalidateView();
    }

    /**
     * Used both on first setup and for the clear action, so each call discards the previous
     * drawing along with its view.
     */
    private void invalidateView() {
        parentView.removeAllViews();
        SimpleDrawingView simpleDrawingView = new SimpleDrawingView(this);
        parentView.addView(simpleDrawingView);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_rough_edit);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rough, menu);
        return true;
    }

    /**
     * Items not handled here fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_share) {
            MCQUtil.share("", this);
            return true;
        }
        if (item.getItemId() == R.id.action_clear) {
            invalidateView();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
