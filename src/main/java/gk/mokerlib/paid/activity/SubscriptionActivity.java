/*
 * Shows subscription details by hosting an OffersFragment, created with a "type" argument of true,
 * in the frameLayout container under a toolbar titled Subscription Details; the home button
 * finishes the activity.
 */
package gk.mokerlib.paid.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.fragment.OffersFragment;

public class SubscriptionActivity extends BaseAdAppCompatActivity {

    private void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar must run first, so the following getSupportActionBar calls act on
        // this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Subscription Details");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.paid_activity_sub_cat);

        setupToolbar();
        Fragment fragment = new OffersFragment();
        Bundle bun = new Bundle();
        bun.putBoolean("type", true);
        fragment.setArguments(bun);
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
