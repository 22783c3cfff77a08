/*
 * Static helpers shared by the MCQ screens: most forward to BaseUtil, MCQSdk or MCQNetworkApi, and
 * the rest build intents, toasts, window flags and bean objects. The only state held across calls
 * is the static progress dialog, which showDialog sets and hideDialog clears. Text-to-number
 * helpers return 0 instead of throwing on empty or bad input, while getDateInteger still throws.
 * Profile images go through the SDK's Picasso instance, with relative paths turned into full URLs
 * first. Category helpers copy or build MCQCategoryProperty objects and pick a download host for a
 * category.
 */
package com.landelio.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.helper.util.BaseUtil;
import com.helper.util.FileUtils;
import com.login.LoginSdk;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.activity.MCQBookmarkViewActivity;
import com.landelio.activity.MCQBrowserActivity;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQLoginCallback;
import com.login.util.CircleTransform;
import com.helper.widget.PopupProgress;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public  class MCQUtil {
    /**
     * Shared by showDialog and hideDialog, so only one progress popup is tracked at a time,
     * whichever screen opened it.
     */
    static private AlertDialog dialog;

    public static void openBugReportActivity(Context context, String screenShotPath, int type) {
        MCQSdk.getInstance().openBugReportActivity(context, screenShotPath, type);
    }

    public static String getValidString(String value) {
        return value;
    }

    public static void setStatusBarColor(Activity activity, boolean status) {
        // When status is false nothing is changed and the window keeps its current status bar.
        if (status) {
            // Light status bar with dark icons
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Status bar colours only take effect while the window draws the system bar
            // backgrounds, so this flag comes before setStatusBarColor.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.mcq_ss_color_action_bar));
        }
    }

    public static boolean isEmptyOrNull(String str) {
        // True for null and for "", but false for whitespace such as " ".
        return (str == null || TextUtils.isEmpty(str));
    }

    public static Spanned fromHtml(String html) {
        return BaseUtil.fromHtml(html);
    }

    /**
     * Dismisses only a dialog that is still showing. A dialog that was closed some other way keeps
     * its reference until showDialog replaces it.
     */
    public static void hideDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing while the held dialog is still showing, so calling it twice in a row shows one
     * popup, not two. Any failure while building the popup is logged, and the field is unchanged.
     */
    public static void showDialog(Context context, String message) {
        if (null == dialog || !dialog.isShowing()) {
            try {
                dialog = PopupProgress.newInstance(context, message).show();
            } catch (Exception e) {
                Logger.d(Logger.getClassPath(MCQUtil.class, "showDialog"), e.toString());
            }
        }
    }


    public static boolean isConnected(Context context) {
        return BaseUtil.isConnected(context);
    }

    public static void setTranslucentStatus(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Despite the name, this gives the status bar a solid header colour; the flag above is
        // what lets setStatusBarColor apply.
        window.setStatusBarColor(ContextCompat.getColor(window.getContext(), R.color.mcq_header_status_bar_color));
    }

    public static boolean isDayMode() {
        // Only an explicit MODE_NIGHT_YES counts as night, so follow-system or unset modes report
        // day even when the device is dark.
        return AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES;
    }

    public static void openPolicy(Activity context) {
        // Any failure while opening the in-app browser falls back to an external browser, and that
        // fallback uses the fixed URL, not the one stored in preferences.
        try {
            Intent intent = new Intent(context, MCQBrowserActivity.class);
            intent.putExtra("Title", "Leader Board Privacy Policy");
            // The stored "privacy_policy" preference wins, and the fixed URL is used only when
            // none is saved.
            intent.putExtra("data", getPrivacyPolicyUrl(context));
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.d(Logger.getClassPath(MCQUtil.class, "openPolicy"), e.toString());
            openExternalBrowser(context, "https://mcqhost.example/privacy-policy");
        }
    }


    /**
     * The toast is shown before finish, and the trace strings are only logged, never shown to the
     * user.
     */
    public static void showErrorToastAndFinish(String message, Activity activity, String... trances) {
        showToastCentre(activity, message);
        Logger.d(trances);
        activity.finish();
    }

    public static void showErrorToastAndFinish(Activity activity, String... trances) {
        showErrorToastAndFinish("Error, please try later.", activity, trances);
    }

    /**
     * Removes every CRLF pair and every "<p>" and "</p>"; a lone "\n" stays, null comes back as
     * null, and "</p>" is only stripped when the text also contains "<p>".
     */
    public static String removePadding(String tempString) {
        if (tempString != null) {
            if (tempString.contains("\r\n")) {
                tempString = tempString.replaceAll("\r\n", "");
            }
            if (tempString.contains("<p>")) {
                tempString = tempString.replaceAll("<p>", "").replaceAll("</p>", "");
            }
        }
        return tempString;
    }

    public static void openExternalBrowser(Activity context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void share(String appName, Context context) {
        // The message is appName followed straight away by the download line, so callers add their
        // own spacing; for example "Quiz " gives "Quiz Download ... Link : ...id=" with the
        // package name appended below.
        final String mAppName = context.getString(R.string.app_name);
        final String mAppStartUrl = "http://play.google.com/store/apps/details?id=";
        String strMsg = appName;
        strMsg += "Download " + mAppName + " app. \n" + "Link : " + mAppStartUrl;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, strMsg + context.getPackageName());
        intent.setType("text/plain");
        context.startActivity(intent);
    }


    public static void showToastCentre(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastInternet(Context activity) {
        Toast toast = Toast.makeText(activity, "No internet connection. ", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showNoData(View view, int visibility) {
        BaseUtil.showNoData(view, visibility);
    }

    public static String getValidString(int value) {
        return value + "";
    }

    public static String getValidString(double value) {
        return value + "";
    }

    /**
     * Null or empty text gives 0 without logging; text that cannot be parsed is logged and also
     * gives 0, so "3.5" gives 3.5 and "abc" gives 0.
     */
    public static double stringToDouble(String value) {
        double d = 0;
        try {
            if (!isEmptyOrNull(value)) {
                d = Double.parseDouble(value);
            }
        } catch (NumberFormatException nfe) {
            Logger.d(Logger.getClassPath(MCQUtil.class, "stringToDouble"), nfe.toString());
        }
        return d;
    }

    public static float stringToFloat(String value) {
        float d = 0;
        try {
            if (!isEmptyOrNull(value)) {
                d = Float.parseFloat(value);
            }
        } catch (NumberFormatException nfe) {
            Logger.d(Logger.getClassPath(MCQUtil.class, "stringToFloat"), nfe.toString());
        }
        return d;
    }

    /**
     * Goes through float parsing and then truncates toward zero: "7.9" gives 7, "-2.5" gives -2,
     * and large values lose precision, so "16777217" gives 16777216.
     */
    public static int stringToInt(String value) {
        return (int) stringToFloat(value);
    }

    public static void initAds(RelativeLayout adContainer, Activity context, String from) {
        MCQNetworkApi.setSmartBannerAdsOnView(adContainer, context, from);
    }

    /**
     * Level 5 gives (20 - 5) * 2 = 30, level 20 gives 0, and any level above 20 gives a negative
     * result.
     */
    public static int getTimeForPlayLevel(int level) {

        return (20 - level) * 2;
    }


    /**
     * Unlike stringToInt, this throws NumberFormatException on null, empty or non-digit text.
     */
    public static int getDateInteger(String date) {
        return Integer.parseInt(date);
    }

    private static NativeUnifiedAdsViewHolder getNative(RelativeLayout adContainer, int layout) {

        // The layout is inflated without a parent, then replaces every existing child of the
        // container; the holder wraps the container, not the inflated view.
        View adView = LayoutInflater.from(adContainer.getContext()).inflate(layout, null, false);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        return new NativeUnifiedAdsFullViewHolder(adContainer);
    }

    public static String getQuery(int catId) {
        return "cat_id=" + catId;
    }

    public static void generateGASub(String subject, String className) {
        Map<String, String> args = new HashMap<>();
        args.put("Main category", subject);
        args.put("Main category", className);
    }

    public static void loadUserImage(Context context, String photoUrl, ImageView imageView) {
        loadUserImage(context, photoUrl, imageView, MCQTemplate.get().getProfileDrawable(), null);
    }

    public static String getPrivacyPolicyUrl(Context context) {
        return MCQPreferences.getString(context, "privacy_policy", "https://mcqhost.example/privacy-policy");
    }


    public static void loadUserImage(Context context, String photoUrl, ImageView imageView, String rootPath) {
        loadUserImage(context, photoUrl, imageView, MCQTemplate.get().getProfileDrawable(), rootPath);
    }

    public static void loadUserImage(Context context, String photoUrl, ImageView imageView, int resource, String rootPath) {
        if (!MCQUtil.isEmptyOrNull(photoUrl)) {
            if (!(photoUrl.startsWith("http://") || photoUrl.startsWith("https://") || photoUrl.startsWith("file://"))) {
                if (!MCQUtil.isEmptyOrNull(rootPath)) {
                    photoUrl = rootPath + photoUrl;
                } else if (MCQNetworkApi.isValidLoginDetails()) {
                    photoUrl = LoginSdk.getInstance().getUserImage() + photoUrl;
                }
            }
            if (MCQSdk.getInstance().isEnableDebugMode()) {
                Logger.d("photoUrl = " + photoUrl);
            }

            try {
                // The image is fetched at 240 by 240, centre-cropped and cut into a circle, with
                // the resource shown until it loads; any exception here is printed and the view is
                // left as it was.
                MCQSdk.getInstance().getPicasso()
                        .load(photoUrl).resize(240, 240).centerCrop()
                        .placeholder(resource)
                        .transform(new CircleTransform())
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imageView.setImageResource(resource);
        }
    }

    public static String getMockImageUrl() {
        return "https://mcqhost.example/uploads/crudfiles/";
    }

    public static void setFullScreenActivity(Window window) {
        try {
            // Exceptions from either flag are printed and the window keeps whatever flags were
            // already applied.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareResultScreenShot(Context context, File file, boolean update) {
        try {
            String sub = "http://play.google.com/store/apps/details?id=";
            // The body is the store link with this app's package name appended, and the file is
            // turned into a content Uri by FileUtils before sharing.
            String shareBody = "\nChick here to open : \n" + sub + context.getPackageName();
            Uri uri =  FileUtils.getUriFromFile(context,file);
            intentShare(context, uri, shareBody, update);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void intentShare(Context context, Uri uri, String shareBody, boolean update) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // Text is only attached when the body is non-empty, but the stream is always attached and
        // the type is always application/pdf.
        if (!TextUtils.isEmpty(shareBody)) {
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        }
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);

        sharingIntent.setType("application/pdf");
        // NEW_TASK lets this start from a context that is not an activity.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (update) {
            // When update is true the chooser is limited to one package; if that package is
            // missing, startActivity throws, the exception is printed, and nothing opens.
            sharingIntent.setPackage("com.whatsapp");
        }
        try {
            context.startActivity(sharingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MCQTestProperty getTestProperty(int testId, String testName, boolean isSolution,
                                                  MCQMockHomeBean mockBean, MCQResultDataBean dataBean,
                                                  MCQCategoryProperty property) {
        return new MCQTestProperty()
                .setTestId(testId)
                .setTestTitle(testName)
                .setSolution(isSolution)
                .setMockBean(mockBean)
                .setResultDataBean(dataBean)
                .setCategoryProperty(property);
    }


    public static MCQTestProperty getResultProperty(int corrected, int noOfQue, int wrongAns,
                                                    String testTitle,
                                                    long resultId, boolean isUpdate, boolean isPlay,
                                                    boolean quesSelectedMaintain,
                                                    MCQMockHomeBean mockBean,
                                                    MCQResultDataBean resultDataBean,
                                                    MCQCategoryProperty categoryProperty) {
        // quesSelectedMaintain is stored through setResultMaintain, and all three beans are passed
        // on as given.
        return new MCQTestProperty().setCorrectAns(corrected)
                .setNumberOfQue(noOfQue)
                .setWrongAns(wrongAns)
                .setTestTitle(testTitle)
                .setResultId(resultId)
                .setUpdate(isUpdate)
                .setPlay(isPlay)
                .setResultMaintain(quesSelectedMaintain)
                .setMockBean(mockBean)
                .setResultDataBean(resultDataBean)
                .setCategoryProperty(categoryProperty);
    }


    public static String getColor(Context context, int color) {
        return BaseUtil.getColorValue(context, color);
    }

    public static MCQMockHomeBean getMockHomeBean(String title, int id, int totalQue, int totalPer) {
        MCQMockHomeBean mockHomeBean = new MCQMockHomeBean();
        mockHomeBean.setTitle(title);
        mockHomeBean.setId(id);
        // totalPer is stored as the question marks and totalQue as the test time, so callers must
        // pass values in that order.
        mockHomeBean.setQuestMarks(totalPer);
        mockHomeBean.setTestTime(totalQue);
        return mockHomeBean;
    }

    public static MCQCategoryProperty getCatProperty(String host, int catId) {
        MCQCategoryProperty property = new MCQCategoryProperty();
        property.setHost(host);
        property.setCatId(catId);
        return property;
    }

    public static MCQCategoryProperty getCatProperty(MCQCategoryProperty property, int catId) {
        return getCatProperty(property, catId, null);
    }

    /**
     * A non-null property is replaced by its getClone() result before catId is set, and a null one
     * becomes a fresh property. The query is only overwritten when non-null, so the two-argument
     * overload keeps whatever query the clone already had.
     */
    public static MCQCategoryProperty getCatProperty(MCQCategoryProperty property, int catId, String query) {
        MCQCategoryProperty categoryProperty;
        if (property != null) {
            categoryProperty = property.getClone();
        } else {
            categoryProperty = new MCQCategoryProperty();
        }
        categoryProperty.setCatId(catId);
        if (query != null) {
            categoryProperty.setQuery(query);
        }
        return categoryProperty;
    }

    public static void openLangDialog(Context context, MCQBookmarkViewActivity activity) {

    }

    public static void loadUserImage(String photoUrl, String rootPath, ImageView imageView, int resource) {
        if (!MCQUtil.isEmptyOrNull(photoUrl)) {
            if (!photoUrl.startsWith("http://") && !photoUrl.startsWith("https://")) {
                photoUrl = rootPath + photoUrl;
            }
            try {

                MCQSdk.getInstance().getPicasso()
                        .load(photoUrl).resize(80, 80).centerCrop()
                        .placeholder(resource)
                        .transform(new CircleTransform())
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imageView.setImageResource(resource);
        }
    }

    public static void openLoginPage(Activity context, MCQLoginCallback.LoginSuccessful successful) {
        // If the SDK or its login callback is missing, nothing happens and the successful callback
        // is never called.
        if (MCQSdk.getInstance() != null && MCQSdk.getInstance().getLoginCallback() != null) {
            MCQSdk.getInstance().getLoginCallback().openLoginWindow(context, successful);
        }
    }

    public static void setupToolBar(ActionBar actionBar, String name) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(name);
        }
    }

    public static String getCatHostForDownloading(String host, int catId) {
        // The per-category host is used only when the SDK exists, mixed content is enabled, the
        // host map exists and its entry for catId is non-empty; with a map of {5: "h2"}, catId 5
        // gives "h2" and catId 6 gives host.
        return MCQSdk.getInstance() != null && MCQSdk.getInstance().isMixContentInSingleCategory()
                && MCQCustomData.getInstance().getCatHostMap() != null && !TextUtils.isEmpty(MCQCustomData.getInstance().getCatHostMap().get(catId)) ?
                MCQCustomData.getInstance().getCatHostMap().get(catId) : host;
    }

    /**
     * Returns the resolved colour int, while getColor(Context, int) returns BaseUtil's string
     * value.
     */
    public static int getColor(int x, Context context) {
        return ContextCompat.getColor(context, x);
    }
}
