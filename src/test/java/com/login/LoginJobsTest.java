/*
 * Exercises the login SDK's user flows on a new application for each test, driving the real
 * screens through Robolectric. Outcomes are checked both in the SDK's state and in the records
 * that LocalServer holds. Sign-in by number and code goes through LoginTestSupport.signIn, and
 * later tests build on that signed-in state to edit the profile or delete the account. A wrong
 * code, by contrast, must leave the login screen open and registration incomplete.
 */
package com.login;

import static com.config.ConfigTestSupport.await;
import static com.login.LoginTestSupport.freshApp;
import static com.login.LoginTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.config.R;
import com.login.activity.LibLoginUserDataActivity;
import com.login.activity.LibLoginUserDeleteActivity;
import com.login.activity.LoginMobileActivity;
import com.login.util.LoginClassUtil;
import com.login.util.OnLoginCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Replaced in setUp before each test; screens are started from it and started intents are read
     * back from its shadow.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = freshApp();
    }

    @Test
    public void signInWithMobileNumberAndCodeCompletesLogin() throws Exception {
        List<String> results = new ArrayList<>();
        // Registered before signIn so that it receives that sign-in's outcome; each call appends
        // to the list, so a list holding exactly one success shows it fired once and never
        // reported failure.
        LoginSdk.getInstance().setLoginCallback(new OnLoginCallback() {
            @Override
            public void onLoginSuccess() {
                results.add("success");
            }

            @Override
            public void onLoginFailure(Exception e) {
                results.add("failure");
            }
        });

        signIn(app, "9876543210");

        assertEquals("[success]", results.toString());
        assertTrue(LoginSdk.getInstance().isUserLoginComplete());
        assertTrue(LoginSdk.getInstance().isMobileVerify());
        assertEquals("9876543210", LoginSdk.getUserPhoneNumber(app));
        // A non-empty Firebase id shows the number sign-in also produced a Firebase user.
        assertFalse(LoginSdk.getInstance().getUserFirebaseId().isEmpty());
        // the profile completion screen follows
        assertEquals(LibLoginUserDataActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodeKeepsTheUserSignedOut() throws Exception {
        LoginMobileActivity activity = LoginTestSupport.openMobileLogin(app).get();
        await(() -> activity.findViewById(R.id.layout_main).isShown());
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("9876500000");
        ((CheckBox) activity.findViewById(R.id.cb_accept)).setChecked(true);
        LoginTestSupport.clickAction(activity);
        // The server holds a code for this number only once the first click has sent the number.
        await(() -> LocalServer.api().otpFor("9876500000") != null);
        // Picks a code that differs from the issued one: 0000 unless that is the real code, and
        // 1111 in that case.
        String wrong = LocalServer.api().otpFor("9876500000").equals("0000") ? "1111" : "0000";
        ((com.otpview.OTPTextView) activity.findViewById(R.id.otp_view)).setOTP(wrong);
        LoginTestSupport.clickAction(activity);
        // The condition never turns true, so this call only lets pending work run before the
        // checks below.
        await(() -> false);

        assertFalse(activity.isFinishing());
        assertFalse(LoginSdk.getInstance().isRegComplete());
    }

    @Test
    public void profileEditSavesTheNameOnTheServer() throws Exception {
        signIn(app, "9876543211");
        LoginClassUtil.openUserProfileEdit(app);
        // openUserProfileEdit only requests the screen, so the test builds the activity itself
        // from the started intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        LibLoginUserDataActivity activity = Robolectric.buildActivity(LibLoginUserDataActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.login_et_name) != null);

        ((EditText) activity.findViewById(R.id.login_et_name)).setText("Asha Rao");
        ((CheckBox) activity.findViewById(R.id.lib_login_cb_accept)).setChecked(true);
        activity.findViewById(R.id.lib_login_tv_profile_save).performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        String uid = LoginSdk.getInstance().getUserFirebaseId();
        // The name is read from the server's user record keyed by the Firebase id, so it shows the
        // save reached the server.
        assertEquals("Asha Rao", LocalServer.api().user(uid).get("name").getAsString());
    }

    @Test
    public void deleteUserRemovesItOnTheServerAndLogsOut() throws Exception {
        LoginMobileActivity home = signIn(app, "9876543212");
        // Taken before deleting, because the server lookup at the end needs it after the user is
        // logged out.
        String uid = LoginSdk.getInstance().getUserFirebaseId();
        LoginSdk.deleteUser(home);
        // The delete screen is started from the given activity, so its intent is read from that
        // activity's shadow and not from the application's.
        Intent intent = shadowOf(home).getNextStartedActivity();
        LibLoginUserDeleteActivity activity = Robolectric.buildActivity(LibLoginUserDeleteActivity.class, intent).setup().get();

        activity.findViewById(R.id.btnShowPopup).performClick();
        // Presses the positive button of the confirmation popup that the previous click opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);

        assertFalse(LoginSdk.getInstance().isUserLoginComplete());
        // A null record means the server no longer holds the user.
        assertEquals(null, LocalServer.api().user(uid));
    }
}
