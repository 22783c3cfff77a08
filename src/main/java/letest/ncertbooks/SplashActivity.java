/*
 * Decides where the app goes at launch. onCreate applies the day/night mode, initialises the
 * application, clears the last stats and the notification listeners. If the new mobile login
 * process is on and the launch carries no deep link, it runs the login check; otherwise it
 * navigates after a short delay. Every exit path ends in launchHomeDashboard, which forwards the
 * incoming intent, with its data and extras, to HomeDashboard, except a login failure, which
 * toasts and closes.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.config.statistics.LastStats;
import com.helper.util.BaseUtil;
import com.helper.util.Logger;
import com.login.LoginSdk;
import com.login.util.OnLoginCallback;

import letest.ncertbooks.utils.AppStyle;

public class SplashActivity extends MCQActivity {

    private void launchHomeDashboard() {
        try {
            // The original intent is reused rather than a new one, so deep-link data and
            // notification extras reach HomeDashboard.
            Intent intent = getPreviousIntent();
            Logger.e("intent.getData()", intent.getData() + " ");
            Logger.e("intent.getExtras()", intent.getExtras() + " ");
            intent.setClass(this, HomeDashboard.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Clears this splash and any activities below it in the same task after HomeDashboard
            // is started.
            finishAffinity();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void delayNavigation() {
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goHome(SplashActivity.this);
            }
        }, 500);
    }

    /**
     * True only when there is neither intent data nor a non-empty "notification_data" (in-house)
     * or "json_data" (OneSignal) extra.
     */
    private boolean isNoDeepLink() {
        return getPreviousIntent().getData() == null && (getPreviousIntent().getExtras() == null || TextUtils.isEmpty(getPreviousIntent().getExtras().getString("notification_data", ""))
                && TextUtils.isEmpty(getPreviousIntent().getExtras().getString("json_data", "")));
    }

    private void checkLogin() {
        // A user who already completed login goes straight on; otherwise the callback is set
        // before openLogin so the result can reach it.
        if (LoginSdk.getInstance().isUserLoginComplete()) {
            launchHomeDashboard();
        } else {
            LoginSdk.getInstance().setLoginCallback(new OnLoginCallback() {
                @Override
                public void onLoginSuccess() {
                    goHome(SplashActivity.this);
                }

                @Override
                public void onLoginFailure(Exception e) {
                    BaseUtil.showToast(SplashActivity.this, e.getMessage());
                    finishAffinity();
                }

                @Override
                public void onLoginSkipped() {
                    goHome(SplashActivity.this);
                }
            }).openLogin(this, true, false);
        }
    }

    private Intent getPreviousIntent() {
        // Falls back to an empty Intent, so callers can read data and extras without a null check.
        return getIntent() == null ? new Intent() : getIntent();
    }

    static void goHome(SplashActivity activity) {
        activity.launchHomeDashboard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        McqApplication.getInstance2().applyDayNightMode(this);
        super.onCreate(savedInstanceState);
        McqApplication.getInstance2().init();

        LastStats.clear(this);
        NcertBooksApplication.requireInstance().clearNotificationListeners();
        // Deep links skip the login check and always take the delayed path.
        if (AppStyle.isApplyNewLoginMobileProcess(this) && isNoDeepLink()) {
            checkLogin();
        } else {
            delayNavigation();
        }
    }
}
