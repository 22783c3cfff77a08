/*
 * Profile screen that gives its base class the profile fragment and puts entry behind login. open
 * does nothing when the application instance or its login SDK is null. With a completed login, it
 * starts this activity with the isOpenEditProfile and show_action_bar extras. Otherwise it starts
 * the login flow, passing false.
 */
package letest.ncertbooks.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.login.activity.BaseProfileActivity;

import letest.ncertbooks.McqApplication;
import letest.ncertbooks.fragments.UserProfileFragment;

public class UserProfileActivity extends BaseProfileActivity {

    @Override
    public Fragment getProfileFragment() {
        return UserProfileFragment.createDefault();
    }

    public static void open(Activity activity, boolean isOpenEditProfile, boolean showActionBar) {

        if (McqApplication.getInstance2() != null && McqApplication.getInstance2().getLoginSdk() != null) {

            if (McqApplication.getInstance2().getLoginSdk().isLoginComplete()) {

                Intent intent = new Intent(activity, UserProfileActivity.class);
                intent.putExtra("isOpenEditProfile", isOpenEditProfile);
                intent.putExtra("show_action_bar", showActionBar);
                activity.startActivity(intent);
            } else {

                McqApplication.getInstance2().openLoginFlow(false);
            }
        }
    }
}
