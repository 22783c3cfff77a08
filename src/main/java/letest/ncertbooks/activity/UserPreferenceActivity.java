/*
 * Hosts the category preference screen and decides how it is shown. launch checks for a stored
 * preference. If there is none, it adds a UserPreferenceFragment over the caller's content with
 * is_first_open set to true and a back-stack entry. Otherwise it starts this activity with the
 * flag false. The activity reads the flag from its extras, posts the fragment add to the main
 * thread and, 400 ms later, tints the overlay view. Back is refused while the flag is true or the
 * overlay view was not found.
 */
package letest.ncertbooks.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.helper.util.BaseUtil;

import letest.ncertbooks.R;
import letest.ncertbooks.fragments.UserPreferenceFragment;
import letest.ncertbooks.utils.UserPreferenceManager;

public class UserPreferenceActivity extends AppCompatActivity {

    private View overlayView;
    private boolean isFirstOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        getArguments();
        initFragment();
    }

    private void getArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFirstOpen = bundle.getBoolean("is_first_open");
        } else {
            Toast.makeText(this, "Invalid bundle", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void initFragment() {
        overlayView = findViewById(R.id.view_bg);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A container that already holds a fragment, such as one restored after
                // recreation, is left alone so a second copy is not stacked.
                if (getSupportFragmentManager().findFragmentById(R.id.container) != null)
                    return;
                Fragment fragment = new UserPreferenceFragment();
                // Passing the activity's extras through gives the fragment the same is_first_open
                // value.
                fragment.setArguments(getIntent().getExtras());
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.container, fragment);
                ft.commit();
            }
        };
        // Posting defers the transaction until onCreate has returned on the main looper.
        new Handler().post(runnable);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getOverlayView() != null) {
                    // #80000000 is black at about half opacity; alpha is set to 1 so the view's
                    // own alpha does not dim the tint further.
                    getOverlayView().setBackgroundColor(Color.parseColor("#80000000"));
                    getOverlayView().setAlpha(1.0f);
                }
            }
        }, 400);
    }

    private View getOverlayView() {
        return overlayView;
    }

    @Override
    public void onBackPressed() {
        // While is_first_open is true, the user must save before leaving.
        if (isFirstOpen || overlayView == null) {
            BaseUtil.showToast(this, "Please save preference first. ");
        } else {
            // The tint is cleared before the default back handling runs.
            overlayView.setAlpha(0.0f);
            super.onBackPressed();
        }
    }

    public static void launch(Activity activity) {

        // A null or empty stored preference counts as never saved.
        boolean isFirstOpen = TextUtils.isEmpty(UserPreferenceManager.getUserPreference(activity));
        if (isFirstOpen) {
            //fragment open
            if (activity instanceof AppCompatActivity) {
                Fragment fragment = new UserPreferenceFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_first_open", isFirstOpen);
                fragment.setArguments(bundle);
                FragmentTransaction ft = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
                // The fragment covers the caller's whole content area. The back-stack entry is
                // what the fragment pops after a first-time save.
                ft.add(android.R.id.content, fragment);
                ft.addToBackStack("UserPreferenceFragment");
                ft.commit();
            }
        } else {
            Intent intent = new Intent(activity, UserPreferenceActivity.class);
            // isFirstOpen is always false on this path, so back is allowed in the started
            // activity.
            intent.putExtra("is_first_open", isFirstOpen);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
}
