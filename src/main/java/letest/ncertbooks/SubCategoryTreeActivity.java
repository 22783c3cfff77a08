/*
 * Shows a category tree screen that passes all launch extras to a ClassListFragment3 in the home
 * container. initFragment reads the title, posts the fragment transaction to the main looper when
 * the container is empty, and sets up the toolbar. It finishes the activity when there are no
 * extras. Up acts like Back.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import letest.ncertbooks.fragments.ClassListFragment3;
import letest.ncertbooks.utils.SupportUtil;

public class SubCategoryTreeActivity extends AdsBaseActivity {

    private String title;

    /**
     * Fragment
     */
    private void initFragment() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title");
            Runnable mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = new ClassListFragment3();
                    fragment.setArguments(extras);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.home_container, fragment);
                    fragmentTransaction.commit();
                }
            };
            // The container check runs before posting, at onCreate time, so a fragment restored
            // after recreation stops a second one from being queued.
            if (getSupportFragmentManager().findFragmentById(R.id.home_container) == null) {
                Handler mHandler = new Handler(Looper.myLooper());
                mHandler.post(mPendingRunnable);
            }

            setUpToolBar();
        } else {
            finish();
        }
    }

    /**
     * Toolbar
     */
    private void setUpToolBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            SupportUtil.actionBarColor(SubCategoryTreeActivity.this, actionBar);
            // Without a title, the action bar keeps its default title.
            if (!TextUtils.isEmpty(title))
                actionBar.setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        initFragment();

        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adLayout);
        SupportUtil.initAds(adLayout, this, "subject");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is consumed here and handled as Back, so the super call is skipped for it.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
