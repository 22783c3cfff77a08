/*
 * Checks that a name saved on the server survives logout. The test signs in, saves the name with
 * updatePersonalDetail and waits for the callback. It logs out, checks that the name is empty, and
 * signs in again with the same number and the same app, without freshApp. The name can then only
 * come back from the server's copy, not from local state.
 */
package com.login;

import static com.config.ConfigTestSupport.await;
import static com.login.LoginTestSupport.freshApp;
import static com.login.LoginTestSupport.signIn;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.login.activity.LoginMobileActivity;
import com.login.util.LoginNetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** L1/L4: a name saved on the server comes back when the same number signs in again after logout. */
@RunWith(RobolectricTestRunner.class)
public class ProfileComesBackTest {

    @Test
    public void savedNameComesBackOnTheNextSignIn() throws Exception {
        Application app = freshApp();
        LoginMobileActivity activity = signIn(app, "9876543219");
        // Collects the outcome, "ok" or the failure message, so a failed save shows its error in
        // the assertion.
        List<String> saved = new ArrayList<>();
        LoginNetworkManager.updatePersonalDetail(activity, "Ravi Kumar", "", "", "host_login_otp", new com.helper.callback.Response.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                saved.add("ok");
            }

            @Override
            public void onFailure(Exception e) {
                saved.add(e.getMessage());
            }
        });
        await(() -> !saved.isEmpty());
        assertEquals("[ok]", saved.toString());

        LoginSdk.getInstance().logout();
        // String.valueOf and replace("null", "") make a null name and an empty name both compare
        // equal to "".
        assertEquals("", String.valueOf(LoginSdk.getInstance().getUserName()).replace("null", ""));
        signIn(app, "9876543219");

        assertEquals("Ravi Kumar", LoginSdk.getInstance().getUserName());
    }
}
