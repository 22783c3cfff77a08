/*
 * Hosts the paid home screen. The action bar title comes from the SDK's home page title, with
 * "Mock Tests" as the fallback when that is empty. The frame gets the home fragment the SDK
 * supplies, or a new PaidHomeFragment. imagePath is a value other code stores on the activity and
 * reads back.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.fragment.PaidHomeFragment;

/**
 * The paid home: the packages of the SDK's parent id, in the home fragment the app set or in
 * PaidHomeFragment.
 */
public class PaidHomeActivity extends BaseAdAppCompatActivity {

    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_frame);
        MockerPaidSdk sdk = MockerPaidSdk.getInstance(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(TextUtils.isEmpty(sdk.getHomePageTitle()) ? "Mock Tests" : sdk.getHomePageTitle());
        }
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the old one, and adding again would stack a second copy in the frame.
        if (savedInstanceState == null) {
            Fragment fragment = sdk.getHomeFragment() != null ? sdk.getHomeFragment() : new PaidHomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }
    }

    /**
     * imagePath is not saved in instance state. After recreation it is null until something sets
     * it again.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
