/*
 * Runs an action only for a logged-in user, choosing one of three paths. With valid login details
 * the callable runs, and any exception it throws is printed. With no user id a login dialog opens,
 * and a successful login opens the profile screen. Otherwise the SDK's initOperations runs and the
 * callable is not called.
 */
package gk.mokerlib.paid.util;

import android.app.Activity;
import android.text.TextUtils;

import com.helper.callback.Response;
import com.login.LoginSdk;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.dialog.MockerDialogUtil;

import java.util.concurrent.Callable;

public class Login {

    public static void handleLogin(Activity activity, Callable<Void> callable) {
        if (MockerPaidSdk.isValidLoginDetails()) {
            try {
                callable.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.isEmpty(LoginSdk.getInstance().getUserId())) {
            MockerDialogUtil.openDialogLogin(activity, new Response.Status<Boolean>() {
                @Override
                public void onSuccess(Boolean isLogin) {
                    SupportUtil.openProfile(activity, false);
                }
            });
        } else {
            MockerPaidSdk.getInstance(activity).initOperations();
        }
    }
}
