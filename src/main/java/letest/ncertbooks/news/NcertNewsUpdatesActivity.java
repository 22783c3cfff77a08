/*
 * Shows a news screen by placing a NewsFragment, built from the launching intent's extras, into
 * the layout's container, and titles the action bar from the "title" extra. onCreate inflates the
 * layout, then initFragment posts the fragment insertion to the current looper and sets up the
 * toolbar. Without extras the activity closes at once.
 */
package letest.ncertbooks.news;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midanix.PageAdsAppCompactActivity;

import letest.ncertbooks.R;
import news.NewsFragment;

public class NcertNewsUpdatesActivity extends PageAdsAppCompactActivity {

    /**
     * Set from the "title" extra before setUpToolBar runs, which reads it.
     */
    private String newsTitle;

    private void initFragment() {
        Bundle bundle = getIntent().getExtras();
        //Only when there is Bundle to load
        if (bundle != null) {
            newsTitle = bundle.getString("title");
            Runnable fragmentRunnable = new Runnable() {

                @Override
                public void run() {
                    // Skips adding when the container already holds a fragment, such as one the
                    // fragment manager restored after the activity was recreated, so two news
                    // fragments are never stacked.
                    if (getSupportFragmentManager().findFragmentById(R.id.flNcertNewsUpdatesActivityContainerLayout) != null)
                        return;
                    Fragment fragment = new NewsFragment();
                    //Setting Bundle to fragment
                    fragment.setArguments(bundle);
                    FragmentTransaction liveFragmentManager = getSupportFragmentManager().beginTransaction();
                    //Transaction to load the fragment
                    liveFragmentManager.add(R.id.flNcertNewsUpdatesActivityContainerLayout, fragment);
                    liveFragmentManager.commit();
                }
            };
            // Posting defers the transaction until the current message on this looper, including
            // onCreate, has finished.
            Handler fragmentHandler = new Handler(Looper.myLooper());
            fragmentHandler.post(fragmentRunnable);
            setUpToolBar();
        } else {
            // No extras means there is nothing to show, so the screen closes.
            finish();
        }

    }

    private void setUpToolBar() {
        //Gets Toolbar
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        //If toolbar is Available
        if(ab!=null){
            ab.setDisplayHomeAsUpEnabled(true);
            // A null or empty title leaves the existing action bar title in place.
            if(!TextUtils.isEmpty(newsTitle)){
                ab.setTitle(newsTitle);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first because the fragment is added into its container view.
        setContentView(R.layout.news_activity_layout);
        initFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Gets Clicked Menu Item Id
        int id = item.getItemId();

        //switch case to perform operation depending on Selected Menu Option
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
