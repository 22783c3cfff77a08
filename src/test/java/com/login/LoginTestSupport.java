/*
 * Builds a clean app for login-dependent tests and drives the mobile sign-in screen the way a user
 * would. freshApp clears static singleton fields by reflection. It then points the app at
 * LocalServer, sets the provider context and a fixed device ID, registers Picasso's provider and
 * creates LoginSdk with a new ConfigManager. It must run before openMobileLogin or signIn, which
 * rely on that SDK. signIn enters the number and the code LocalServer issued, then waits for the
 * screen to finish. Tests in other packages reuse freshApp and signIn.
 */
package com.login;

import static com.config.ConfigTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.config.ConfigProvider;
import com.config.R;
import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.login.activity.LoginMobileActivity;
import com.login.util.LoginClassUtil;
import com.login.util.LoginSharedPrefUtil;
import com.otpview.OTPTextView;
import com.payment.util.PMTNetworkApi;
import com.payment.util.PMTPreferences;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import stubserver.LocalServer;

/**
 * Fresh singletons for each test, the app pointed at the stand-in server, the login SDK created as
 * the app creates it, and the mobile sign-in done through its screen.
 */
public final class LoginTestSupport {

    /**
     * The static fields are cleared before any setup below runs, so values left by an earlier test
     * in the same run are gone before this test creates its own.
     */
    public static Application freshApp() throws Exception {
        reset(ConfigManager.class, "configManager");
        reset(ConfigPreferences.class, "sharedPreferences");
        reset(LoginSdk.class, "ourInstance");
        reset(LoginSharedPrefUtil.class, "sharedPreferences");
        reset(PMTNetworkApi.class, "instance");
        reset(PMTPreferences.class, "pmtMetaDataModel");
        reset(PMTPreferences.class, "pmtPaymentStatusDialogMetaData");
        Application app = RuntimeEnvironment.getApplication();
        // The app is pointed at LocalServer before the SDK is created, so the SDK is set up only
        // after that redirection.
        LocalServer.pointAppAt(app);
        ConfigProvider.context = app;
        // A fixed ANDROID_ID gives every run the same device identifier.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Registers Picasso's content provider in the Robolectric environment for code that loads
        // images through Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // LoginSdk gets a ConfigManager built from fixed strings; the false and the two true flags
        // are passed as they stand.
        LoginSdk.getInstance(app, ConfigManager.getInstance(app, "security-code", "device-token", false))
                .setEnableFeatures(true, true);
        return app;
    }

    /**
     * getDeclaredField sees only fields declared on that exact class, not inherited ones, so a
     * renamed field fails setup with NoSuchFieldException. Passing null as the target works only
     * for static fields; an instance field would throw NullPointerException.
     */
    static void reset(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The screen LoginSdk.openLogin starts, built from the intent it sent. */
    public static ActivityController<LoginMobileActivity> openMobileLogin(Application app) {
        // getNextStartedActivity pops the intent from Robolectric's queue and returns null if
        // nothing was started. setup() then takes the screen through create, start and resume.
        LoginClassUtil.openLoginMobileActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(LoginMobileActivity.class, intent).setup();
    }

    /**
     * The same progress_button submits both steps, the number first and then the code.
     */
    public static void clickAction(Activity activity) {
        activity.findViewById(R.id.progress_button).performClick();
    }

    /** Number, terms, code from the server's SMS, as a user would; returns the finished screen. */
    public static LoginMobileActivity signIn(Application app, String mobile) throws Exception {
        LoginMobileActivity activity = openMobileLogin(app).get();
        View main = activity.findViewById(R.id.layout_main);
        // await polls until the main layout is visible, so typing starts only after the screen has
        // finished its own loading.
        await(() -> main.getVisibility() == View.VISIBLE);
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        ((CheckBox) activity.findViewById(R.id.cb_accept)).setChecked(true);
        // The first click sends the number; the OTP view appearing is the sign that the server
        // accepted it.
        clickAction(activity);
        OTPTextView otpView = activity.findViewById(R.id.otp_view);
        await(() -> otpView.getVisibility() == View.VISIBLE);
        // Reads the code LocalServer generated for this number, so no SMS is needed.
        otpView.setOTP(LocalServer.api().otpFor(mobile));
        clickAction(activity);
        // A finishing screen marks a completed sign-in, and the activity is returned as the
        // launcher for later steps.
        await(activity::isFinishing);
        return activity;
    }
}
