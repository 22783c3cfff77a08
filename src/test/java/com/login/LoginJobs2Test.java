package com.login;

import static com.config.ConfigTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.login.activity.LibLoginResultStateLogin;
import com.login.activity.LibLoginResultStateLoginUserDetails;
import com.login.activity.LibLoginUserDataActivity;
import com.login.activity.LibPrimeUsersActivity;
import com.login.util.LoginClassUtil;
import com.login.util.OnLoginCallback;
import com.otpview.OTPTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import letest.ncertbooks.HomeDashboard;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.fragments.UserProfileFragment;
import start.AppStart;
import stubserver.LocalServer;

/**
 * The login jobs L2, L3, L5, L6 and L8 from the manifest's Application (L2 and L3 through the splash,
 * L5 and L8 signed in by number as the splash's login does, L6 opened as a caller would), the way the app reaches them, against
 * the servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobs2Test {

    /**
     * Resets the login data after each test so a status one test changed is not what the next test
     * reads.
     */
    @After
    public void restoreServer() {
        LocalServer.api().setJsonData("login", null);
    }

    /** The login status the server answers from now on, changed as the test needs. */
    private static void serverLoginStatus(Consumer<JsonObject> change) {
        // The change is applied to the current answer, so only the keys the test names differ from
        // the seed.
        JsonObject status = LocalServer.api().jsonData("login");
        change.accept(status);
        LocalServer.api().setJsonData("login", status);
    }

    /**
     * L2: a login status that is not the mobile type hands the splash's login on to LoginActivity;
     * an e-mail account is made there, verified, signed in and registered on the server, and the
     * app goes on to its home.
     */
    @Test
    public void emailAccountMadeAtTheSplashLoginIsRegisteredAndGoesHome() throws Exception {
        // Any type other than the mobile one sends the splash's login on to LoginActivity.
        serverLoginStatus(status -> status.addProperty("login_type", 2));
        Activity login = AppStart.start();
        assertEquals(Arrays.asList("SplashActivity", "LoginMobileActivity", "LoginActivity"), AppStart.path);

        login.findViewById(R.id.tvCreateNewAccount).performClick();
        ((EditText) login.findViewById(R.id.email)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("secret12");
        login.findViewById(R.id.bt_sign_up).performClick();
        // The send-mail button showing marks the account as made and awaiting verification.
        await(() -> login.findViewById(R.id.b_send_mail).getVisibility() == View.VISIBLE);
        login.findViewById(R.id.bLogin).performClick();
        await(login::isFinishing);

        assertTrue(LoginSdk.getInstance().isRegComplete());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("asha@example.com", LocalServer.api().user(uid).get("email").getAsString());
        assertEquals("letest.ncertbooks.HomeDashboard",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * L3: nothing in the code asks for the ID token (README); asked of the started app's login SDK,
     * a guest is signed in anonymously and gets that user's token, and the same token again while
     * it is fresh.
     */
    @Test
    public void guestIsSignedInAnonymouslyAndGetsItsIdToken() throws Exception {
        AppStart.start();
        assertFalse(LoginSdk.getInstance().isUserLoginComplete());
        List<String> tokens = new ArrayList<>();
        LoginSdk.getInstance().getAccessToken((success, token) -> tokens.add(success ? token : "failed"), 1);
        await(() -> tokens.size() == 1);
        LoginSdk.getInstance().getAccessToken((success, token) -> tokens.add(success ? token : "failed"), 2);
        await(() -> tokens.size() == 2);

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The token's payload is its second dot-separated part, base64url encoded; its "sub" claim
        // must be the signed-in user's uid.
        String payload = new String(java.util.Base64.getUrlDecoder().decode(tokens.get(0).split("\\.")[1]));
        assertTrue(payload, payload.contains("\"sub\":\"" + uid + "\""));
        // While fresh, the second request gives back the same token, not a new one.
        assertEquals(tokens.get(0), tokens.get(1));
    }

    /**
     * L8: the login status names the user's class for prime, so the profile tab shows the prime
     * card; the user signed in by number gives an e-mail through the Google screen, which makes a
     * prime user, and the card (with the server's member count) then opens the server's list of prime members.
     */
    @Test
    public void primeCardOfAPrimeClassMakesAPrimeUserAndListsTheMembers() throws Exception {
        serverLoginStatus(status -> {
            JsonObject prime = new JsonObject();
            prime.addProperty("status", 1);
            // 102 must be the class picked from the dialog below, as the server's class_id
            // asserted later shows.
            prime.add("classIds", JsonParser.parseString("[102]"));
            status.getAsJsonObject("lib_login_metadata_data_profile_metadata").add("feature_prime", prime);
        });
        McqApplication app = startedApp();
        LoginTestSupport.signIn(app, "9876543230");
        // the profile's data page that follows the sign-in: Class 10
        LibLoginUserDataActivity data = Robolectric.buildActivity(LibLoginUserDataActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> data.findViewById(R.id.progress_layout).getVisibility() == View.GONE);
        data.findViewById(R.id.login_v_select_class).performClick();
        RecyclerView classes = ShadowDialog.getLatestDialog().findViewById(R.id.login_dlg_rv_user_select);
        await(() -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 2);
        // row lays the list out first; without a layout pass no view holder is bound and the
        // lookup would return null.
        row(classes, 1).performClick();

        HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class, new Intent(app, HomeDashboard.class)).setup().get();
        home.findViewById(letest.ncertbooks.R.id.tv_button4).performClick();
        await(() -> profileView(home) != null);
        TextView button = profileView(home).findViewById(R.id.layout_ads).findViewById(R.id.lib_prime_tv_prime_activate);
        assertEquals("APPLY PRIME NOW", button.getText().toString());
        // the card's count, fetched from the server as nothing was cached yet: the seed's prime member
        TextView count = profileView(home).findViewById(R.id.layout_ads).findViewById(R.id.lib_prime_tv_users_count);
        // The count is fetched in the background, so it is awaited until non-empty.
        await(() -> count.length() > 0);
        assertEquals("1", count.getText().toString());
        button.performClick();
        Dialog prime = ShadowDialog.getLatestDialog();
        prime.findViewById(R.id.bSignUpGPlus).performClick();
        // the Google screen (outside the app) signs the account in and answers
        Intent google = shadowOf(home).getNextStartedActivityForResult().intent;
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ravi@example.com", "google-account");
        shadowOf(home).receiveResult(google, Activity.RESULT_OK, new Intent());
        // The prime dialog closes once the Google result is handled and the user is made prime.
        await(() -> !prime.isShowing());

        assertTrue(LoginSdk.getInstance().isUserPrime(home));
        assertEquals("ravi@example.com", LocalServer.api().user(LoginSdk.getInstance().getUserFirebaseId()).get("email").getAsString());
        assertEquals(102, LocalServer.api().user(LoginSdk.getInstance().getUserFirebaseId()).get("class_id").getAsInt());
        // The same button now reads as a prime user's and opens the member list.
        assertEquals("VIEW PRIME NOW", button.getText().toString());
        button.performClick();
        LibPrimeUsersActivity members = Robolectric.buildActivity(LibPrimeUsersActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = members.findViewById(R.id.recyclerView);
        // the seed's prime member and this user
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * L5: the login status asks for the home's profile card; its tap opens the profile edit, whose
     * verify card opens the bottom sheet: it sends a code to the user's number, the typed code is
     * checked on the server and the card goes away.
     */
    @Test
    public void homeProfileCardLeadsToTheVerifyMobileSheetThatChecksTheCode() throws Exception {
        serverLoginStatus(status -> status.getAsJsonObject("lib_login_metadata_data_profile_metadata")
                .addProperty("is_sticky_home_page_profile_status", true));
        McqApplication app = startedApp();
        LoginTestSupport.signIn(app, "9876543240");
        while (shadowOf(app).getNextStartedActivity() != null) ;
        HomeDashboard home = Robolectric.buildActivity(HomeDashboard.class, new Intent(app, HomeDashboard.class)).setup().get();
        View profileCard = home.findViewById(R.id.lib_login_card_profile_status_container);
        await(profileCard::isShown);
        profileCard.performClick();
        LibLoginUserDataActivity edit = Robolectric.buildActivity(LibLoginUserDataActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> edit.findViewById(R.id.progress_layout).getVisibility() == View.GONE);

        edit.findViewById(R.id.lib_login_cv_profile_verify_number).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        await(() -> sheet.findViewById(R.id.lib_login_ll_main_content).getVisibility() == View.VISIBLE);
        ((OTPTextView) sheet.findViewById(R.id.otp_view)).setOTP(LocalServer.api().otpFor("9876543240"));
        sheet.findViewById(R.id.progress_button).performClick();
        await(() -> !sheet.isShowing());

        assertEquals("Congratulations! Your mobile number is now verified.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, edit.findViewById(R.id.lib_login_cv_profile_verify_number).getVisibility());
    }

    /**
     * L6: nothing in the code opens the state login (README); opened as a caller would, a guest
     * signs in through the Google screen, is registered on the server and handed on to the user
     * details page, which reports to the caller's callback when closed.
     */
    @Test
    public void stateLoginRegistersTheGoogleAccountAndHandsTheCallbackToTheDetailsPage() throws Exception {
        McqApplication app = startedApp();
        List<String> outcome = new ArrayList<>();
        LoginClassUtil.openLoginResultState(app, new OnLoginCallback() {
            @Override public void onLoginSuccess() { outcome.add("success"); }
            @Override public void onLoginFailure(Exception e) { outcome.add("failure"); }
            @Override public void onLoginSkipped() { outcome.add("skipped"); }
        });
        LibLoginResultStateLogin login = Robolectric.buildActivity(LibLoginResultStateLogin.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> login.findViewById(R.id.lib_login_ll_ui_container).getVisibility() == View.VISIBLE);
        login.findViewById(R.id.bSignUpGPlus).performClick();
        // the Google screen (outside the app) signs the account in and answers
        Intent google = shadowOf(login).getNextStartedActivityForResult().intent;
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("meera@example.com", "google-account");
        shadowOf(login).receiveResult(google, Activity.RESULT_OK, new Intent());
        // Both are awaited: the screen may finish before the server holds the new user.
        await(() -> login.isFinishing() && LocalServer.api().user(LoginSdk.getInstance().getUserFirebaseId()) != null);

        assertEquals("meera@example.com", LocalServer.api().user(LoginSdk.getInstance().getUserFirebaseId()).get("email").getAsString());
        LibLoginResultStateLoginUserDetails details = Robolectric.buildActivity(LibLoginResultStateLoginUserDetails.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> details.findViewById(R.id.lib_login_iv_close).hasOnClickListeners());
        details.findViewById(R.id.lib_login_iv_close).performClick();
        // Closing the details page reports only "skipped": once, and neither success nor failure.
        assertEquals(Arrays.asList("skipped"), outcome);
    }

    /** The manifest's Application set up as the splash sets it up. */
    private static McqApplication startedApp() {
        McqApplication app = McqApplication.getInstance2();
        // The server and auth key are set before init so init starts with them in place.
        LocalServer.pointAppAt(app);
        app.getSharedPreferences(FirebaseRemoteConfig.PREFS_NAME, Context.MODE_PRIVATE).edit().putString("auth_key", "local-auth-key").commit();
        app.init();
        return app;
    }

    private static View profileView(HomeDashboard home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserProfileFragment && fragment.getView() != null) return fragment.getView();
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // An exact 1080 x 4000 measure is tall enough for both class rows to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
