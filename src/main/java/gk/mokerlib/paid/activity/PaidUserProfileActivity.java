/*
 * Shows the user's profile in PaidUserProfileEditFragment inside a frame. open() is the entry
 * point that packs the edit and action-bar flags into the intent. onCreate shows or hides the
 * action bar from the second flag and passes both flags to the fragment under the same keys.
 * Unlike the other screens, it extends AppCompatActivity directly.
 */
package gk.mokerlib.paid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.fragment.PaidUserProfileEditFragment;

/**
 * The user's profile in the paid SDK, shown or edited in PaidUserProfileEditFragment.
 */
public class PaidUserProfileActivity extends AppCompatActivity {

    private static final String EXTRA_EDIT = "isOpenEditProfile";
    private static final String EXTRA_ACTION_BAR = "show_action_bar";

    /**
     * Both flags are always written here. A launch without open() reads both as false, which means
     * view mode with a hidden bar.
     */
    public static void open(Activity activity, boolean isEditProfile, boolean isShowActionBar) {
        Intent intent = new Intent(activity, PaidUserProfileActivity.class);
        intent.putExtra(EXTRA_EDIT, isEditProfile);
        intent.putExtra(EXTRA_ACTION_BAR, isShowActionBar);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paid_activity_frame);
        boolean isShowActionBar = getIntent().getBooleanExtra(EXTRA_ACTION_BAR, false);
        if (getSupportActionBar() != null) {
            // With the flag set, the bar shows an up arrow and the title "Profile". Otherwise the
            // bar is hidden, and the fragment receives the same flag in its arguments.
            if (isShowActionBar) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle("Profile");
            } else {
                getSupportActionBar().hide();
            }
        }
        // The fragment is added only on first creation, because the fragment manager restores it,
        // with its arguments, after recreation.
        if (savedInstanceState == null) {
            PaidUserProfileEditFragment fragment = new PaidUserProfileEditFragment();
            Bundle args = new Bundle();
            args.putBoolean(EXTRA_EDIT, getIntent().getBooleanExtra(EXTRA_EDIT, false));
            args.putBoolean(EXTRA_ACTION_BAR, isShowActionBar);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }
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
