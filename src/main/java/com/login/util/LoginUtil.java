/*
 * Static helpers shared by the login screens: preference access, image loading through the SDK's
 * Picasso, and one progress dialog kept in a static field. saveData writes the Firebase user's
 * fields under fixed preference keys and then marks the login complete in LoginSdk.
 */
package com.login.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;

import com.config.R;
import com.config.util.ConfigUtil;
import com.google.firebase.auth.FirebaseUser;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.login.model.LibLoginModelLoginUser;
import com.login.model.LoginProperty;
import com.squareup.picasso.RequestCreator;

/**
 * Static helpers of the login screens. Stored values are read and written through
 * LoginSharedPrefUtil; the Kotlin helpers are in LibLoginUtil.
 */
public class LoginUtil {

    /**
     * Only one dialog exists at a time: showing a new one first dismisses the old one, and
     * hideProgressDialog clears the reference.
     */
    private static ProgressDialog progressDialog;

    public static LibLoginModelLoginUser getUserDetail() {
        return LoginSharedPrefUtil.getUserDetail();
    }

    public static String getUserFirebaseId(Context context) {
        return LoginSharedPrefUtil.getUserFirebaseId(context);
    }

    public static void updatePref(String key, String value) {
        LoginSharedPrefUtil.setString(key, value);
    }

    public static boolean isEmptyOrNull(String value) {
        // Whitespace counts as empty, so "  " returns true, as does null.
        return value == null || TextUtils.isEmpty(value.trim());
    }

    public static String getDeviceId() {
        return ConfigUtil.getDeviceId(LoginSdk.getInstance().getContext());
    }

    /**
     * The stored exam selection (JSON list of UserPreferenceSelectModel), empty when none.
     */
    public static String getUserExam(Context context) {
        return LoginSharedPrefUtil.getUserExamSelection(context);
    }

    public static String getUserExam(Activity activity, LoginProperty property) {
        return getUserExam(activity);
    }

    /**
     * A photo url that is a full address is kept; a file name is put after the server's image path.
     */
    public static String getImagePath(String userImagePath, String photoUrl) {
        // With userImagePath "/img/" and photoUrl "a.png" the result is "/img/a.png". A null or
        // blank photo url, one starting with http, or a blank image path returns photoUrl
        // unchanged.
        if (isEmptyOrNull(photoUrl) || photoUrl.startsWith("http") || isEmptyOrNull(userImagePath)) {
            return photoUrl;
        }
        return userImagePath + photoUrl;
    }

    /**
     * Keeps the Firebase user in the login preferences; the server registration follows.
     */
    public static void saveData(FirebaseUser user, String email, String provider) {
        if (user == null) {
            return;
        }
        updatePref("userUid", user.getUid());
        // The given email wins when it is not blank; otherwise the Firebase account email is kept,
        // which may itself be null.
        updatePref("userEmail", isEmptyOrNull(email) ? user.getEmail() : email);
        updatePref("userName", user.getDisplayName());
        // Stores an empty string rather than null when the account has no photo.
        updatePref("photoUrl", user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString());
        updatePref("login_provider", provider);
        // Marks the login complete only after all the values are stored.
        LoginSdk.getInstance().setLoginComplete(true);
    }

    public static void loadUserImage(String url, ImageView imageView) {
        loadUserImage(url, imageView, R.drawable.lib_login_ic_profile_thumbnail);
    }

    public static void loadUserImage(String url, ImageView imageView, int placeHolder) {
        loadUserImage(url, imageView, placeHolder, true);
    }

    public static void loadUserImage(String url, ImageView imageView, int placeHolder, boolean isCircle) {
        if (imageView == null) {
            return;
        }
        // A blank url skips Picasso and shows the placeholder at once; otherwise the placeholder
        // also stands in while loading and on error.
        if (isEmptyOrNull(url)) {
            imageView.setImageResource(placeHolder);
            return;
        }
        RequestCreator request = LoginSdk.getInstance().getPicasso().load(url).placeholder(placeHolder).error(placeHolder);
        if (isCircle) {
            // Only the loaded image goes through CircleTransform.
            request.transform(new CircleTransform());
        }
        request.into(imageView);
    }

    public static void showToastCentre(Context context, String message) {
        BaseUtil.showToastCentre(context, message);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static void showProgressDialog(Context context, String message) {
        hideProgressDialog();
        // A dialog is created only for an Activity that is not finishing, since it needs a window;
        // with any other context nothing is shown.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public static void hideProgressDialog() {
        // Any exception from dismiss is printed, and the reference is still cleared afterwards.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }

    public static void showAlertEmailVerify(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Verify your email")
                .setMessage("Please open the link in the verification email we sent you, then login again.")
                .setPositiveButton("OK", null)
                .show();
    }
}
