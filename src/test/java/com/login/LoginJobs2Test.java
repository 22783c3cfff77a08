package com.login;

import static com.login.LoginTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.config.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import start.AppStart;
import stubserver.LocalServer;

/**
 * The login jobs L2, L3, L5 and L8 from the start (the manifest's Application, then the splash),
 * the way the app reaches them, against the servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobs2Test {

    @After
    public void restoreServer() {
        LocalServer.api().setJsonData("login", null);
    }

    /** The login status the server answers from now on, changed as the test needs. */
    private static void serverLoginStatus(Consumer<JsonObject> change) {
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
        serverLoginStatus(status -> status.addProperty("login_type", 2));
        Activity login = AppStart.start();
        assertEquals(Arrays.asList("SplashActivity", "LoginMobileActivity", "LoginActivity"), AppStart.path);

        login.findViewById(R.id.tvCreateNewAccount).performClick();
        ((EditText) login.findViewById(R.id.email)).setText("asha@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("secret12");
        login.findViewById(R.id.bt_sign_up).performClick();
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
        String payload = new String(java.util.Base64.getUrlDecoder().decode(tokens.get(0).split("\\.")[1]));
        assertTrue(payload, payload.contains("\"sub\":\"" + uid + "\""));
        assertEquals(tokens.get(0), tokens.get(1));
    }
}
