/*
 * Checks that the launching intent carries a "cat_property" extra, and otherwise shows a toast and
 * finishes. When the extra is there, it hosts MCQPlayOptionFragment in R.id.content, with all
 * intent extras as the fragment's arguments. The fragment is added from a runnable posted to the
 * main looper. That runnable does nothing if the container already holds a fragment, so when the
 * fragment manager restores one on recreation no second copy is added. The action bar title comes
 * from the category property.
 */
package com.landelio.activity.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midanix.PageAdsAppCompactActivity;
import com.landelio.R;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.fragment.MCQPlayOptionFragment;
import com.landelio.util.MCQUtil;

public class MCQPlayOptionActivity extends PageAdsAppCompactActivity {


    /**
     * Taken from the category property, and kept as the action bar default when empty.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_play_opt);
        initDataFromArg();
        MCQUtil.initAds(findViewById(R.id.ll_ad), this, "mcq_list");
    }


    private void initDataFromArg() {
        // Both a missing intent and a missing extra end with the same toast and finish.
        if (getIntent() != null && getIntent().getSerializableExtra("cat_property") != null) {

            MCQCategoryProperty categoryProperty = (MCQCategoryProperty) getIntent().getSerializableExtra("cat_property");

            if (categoryProperty != null) {
                title = categoryProperty.getTitle();
                initFragment();
            } else {
                MCQUtil.showToastCentre(this, "Invalid category property");
                finish();
            }
        } else {
            MCQUtil.showToastCentre(this, "Invalid category property");
            finish();
        }
    }

    private void initFragment() {
        // The whole extras bundle, including cat_property, becomes the fragment arguments; with no
        // extras the screen finishes.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Skips the add when a fragment is already attached to the container.
                    if (getSupportFragmentManager().findFragmentById(R.id.content) != null) {
                        return;
                    }
                    Fragment fragment = new MCQPlayOptionFragment();
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.content, fragment);
                    fragmentTransaction.commit();
                }
            };
            // Posting runs the transaction after onCreate returns, on the main thread.
            new Handler(Looper.getMainLooper()).post(runnable);
            // The toolbar is set up right away and does not wait for the posted fragment.
            setUpToolBar();
        } else {
            finish();
        }
    }

    private void setUpToolBar() {
        ActionBar toolBar = getSupportActionBar();
        if (toolBar != null) {
            toolBar.setDisplayHomeAsUpEnabled(true);
            if (!TextUtils.isEmpty(title)) {
                toolBar.setTitle(title);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mcq_menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        // Share is called with an empty string.
        if (id == R.id.action_share) {
            MCQUtil.share("", this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
