/*
 * Hosts a subject list screen that takes its arguments from the launching intent. initFragment
 * reads the title and the "tag_download" extra, then posts a task to the main looper that adds a
 * SubjectListFragment to the home container with the whole extras bundle as its arguments. The
 * toolbar is set up right after, using the title read from the same bundle, and an ad layout is
 * filled once the fragment work has been scheduled.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import letest.ncertbooks.fragments.SubjectListFragment;
import letest.ncertbooks.utils.SupportUtil;

public class NewSubjectsActivity extends AdsBaseActivity {

    private String title;

    /**
     * Fragment
     */
    private void initFragment() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title");
            String tag = extras.getString("tag_download");
            // A null or empty tag shows a toast and finishes the activity; finish() does not
            // return, so the rest of this method still runs.
            if (tag == null || tag.equals("")) {
                Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                finish();
            }
            extras.putString("tag_download", tag);
            Runnable mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    // If the container already holds a fragment, for example one restored after
                    // recreation, nothing is added, so the list never appears twice.
                    if (getSupportFragmentManager().findFragmentById(R.id.home_container) != null)
                        return;
                    Fragment fragment = new SubjectListFragment();
                    fragment.setArguments(extras);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.home_container, fragment);
                    fragmentTransaction.commit();
                }
            };
            // Posting defers the transaction until after onCreate returns, on the looper of the
            // calling thread.
            Handler mHandler = new Handler(Looper.myLooper());
            mHandler.post(mPendingRunnable);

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
            SupportUtil.actionBarColor(NewSubjectsActivity.this, actionBar);
            // An empty or null title leaves the action bar's default title in place.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_classes, menu);
        return true;
    }

}
