/*
 * Ad-supported notification list screen: onCreate loads the layout, then init places a banner in
 * the ad container, enables the up arrow, warns when offline and adds a NotificationFragment. The
 * options menu adds a share item, and the up arrow behaves like Back.
 */
package letest.ncertbooks.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import letest.ncertbooks.AdsBaseActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.fragments.NotificationFragment;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.SupportUtil;

public class NotificationListActivity extends AdsBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        init();
    }


    private void init() {
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.ad_container), this, "default");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The offline warning is only a toast; the fragment is added regardless of connectivity.
        if (!AppNetworkStatus.getInstance(this).isOnline()) {
            SupportUtil.customToast(this, "Check Internet connection to Download Files");
        }
        initFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return true;
    }

    private void initFragment() {
        // Skips adding when the container already holds a fragment, as after a configuration
        // change where the manager restores it.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null)
            return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container, NotificationFragment.newInstance());
        // The transaction is not added to the back stack, so Back leaves the screen.
        ft.commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.mnu_share:
                // Sharing passes an empty string, then continues into the default branch, so the
                // superclass also receives the item and its result is returned.
                SupportUtil.share("", this);
                // falls through
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
