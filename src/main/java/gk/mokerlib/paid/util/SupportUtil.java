/*
 * Static helpers for a paid mock-test module: opening screens through intents, downloading and
 * starting mock tests, centred toasts, one shared progress dialog, image and ad loading, and small
 * parsing and formatting conversions. A test is opened through openMock. Inside the database
 * helper's callDBFunction it checks for a stored copy, then either starts that copy through
 * processTest, which resumes any pending result, or fetches it with downloadMockTest.
 * downloadMockTest stores the test and reports back through a DownloadMCQ callback. showDialog and
 * hideDialog share the static dialog field, so only one progress dialog is held at a time. The
 * package-private launch and inflate helpers only forward to private methods.
 */
package gk.mokerlib.paid.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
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

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.midanix.nativead.NativeAdsUIUtil;
import com.midanix.util.AdsPreferences;
import com.config.config.ConfigManager;
import com.config.util.ConfigUtil;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.Response;
import com.helper.util.StyleUtil;
import com.helper.widget.PopupProgress;
import com.login.LoginSdk;
import com.login.util.LoginClassUtil;
import com.login.util.LoginUtil;
import com.squareup.picasso.Picasso;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.MockerPaidSdk;
import com.landelio.activity.MCQBrowserActivity;
import gk.mokerlib.paid.activity.ExamDetailActivity;
import gk.mokerlib.paid.activity.ExamSelectionActivity;
import gk.mokerlib.paid.activity.MockLeaderBoardActivity;
import gk.mokerlib.paid.activity.MockTestInstructionActivity;
import gk.mokerlib.paid.activity.OfferDescriptionActivity;
import gk.mokerlib.paid.activity.PaidMCQActivity;
import gk.mokerlib.paid.activity.SubscriptionActivity;
import gk.mokerlib.paid.data.DataHolder;
import gk.mokerlib.paid.dialog.MockerDialogUtil;
import gk.mokerlib.paid.model.LanguageData;
import gk.mokerlib.paid.model.PaidMockResult;
import gk.mokerlib.paid.model.PaidMockTest;
import gk.mokerlib.paid.model.PaidResult;
import gk.mokerlib.paid.model.PaidSectionResult;
import gk.mokerlib.paid.model.TempResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Every member is static; the only state kept between calls is the shared progress dialog field.
 */
public class SupportUtil {

    /**
     * Holds the progress dialog last created by showDialog. It is static, so it is shared by every
     * caller and every activity until hideDialog clears it.
     */
    private static AlertDialog dialog;

    /**
     * Replaces whatever the container holds with a newly inflated ad layout and returns a holder
     * built on that container; loadNativeAds binds the ad through this holder.
     */
    static NativeUnifiedAdsViewHolder inflateNativeAd(RelativeLayout relativeLayout, int layout) {
        return SupportUtil.getNative(relativeLayout, layout);
    }

    static void launchMcq(PaidMockTest paidMockTest, Activity activity, String title, int cat_id, boolean isPracticeTest) {
        SupportUtil.openMcq(paidMockTest, activity, title, cat_id, isPracticeTest);
    }

    static void launchMcqInstruction(PaidMockTest paidMockTest, String title, int cat_id, Activity activity) {
        SupportUtil.openMcqInstruction(paidMockTest, title, cat_id, activity);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Called only from inside the database call started by openMcq, so processTest runs within
     * callDBFunction.
     */
    static void startMcqTest(PaidMockTest paidMockTest, Activity activity, String title, int cat_id, DbHelper dbObject, boolean isPracticeTest) {
        SupportUtil.processTest(paidMockTest, activity, title, cat_id, dbObject, isPracticeTest);
    }

    /**
     * Passes a null progress callback, so downloadMockTest shows the shared "Downloading Test..."
     * progress dialog instead.
     */
    public static void downloadMockTest(int mockTestId, DownloadMCQ downloadMCQ, Activity activity) {
        SupportUtil.downloadMockTest(activity, mockTestId, downloadMCQ, null);
    }

    /**
     * FROM_HTML_MODE_LEGACY keeps the paragraph spacing of the older single-argument fromHtml.
     */
    public static Spanned fromHtml(String source) {
        return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
    }

    public static int getColor(int colorId, Context context) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * The seconds are the remainder after whole minutes and are not zero-padded. For example,
     * 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so the result is "2 min : 5 sec".
     */
    public static String getFormattedTime(long timeInMillis) {
        return String.format("%d min : %d sec",
                TimeUnit.MILLISECONDS.toMinutes(timeInMillis),
                TimeUnit.MILLISECONDS.toSeconds(timeInMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMillis)));
    }

    /**
     * Builds a two-stop light tint from a colour: its RGB part is kept and its alpha is replaced
     * with 0x20 for the top stop and 0x05 for the bottom stop. If parsing throws, the fixed pale
     * defaults set above are returned.
     */
    public static int[] getGradientColorValue(int colorValue) {
        int gradiantColorTop = Color.parseColor("#E9EDF8");
        int gradientColorBottom = Color.parseColor("#F9FAFD");
        try {
            // Masking with 0xffffff drops the alpha, and toHexString drops leading zeros. The
            // switch restores them so that parseColor gets six digits. For example, 0xFF00ABCD
            // gives "abcd", which is padded to "00abcd" and yields "#2000abcd" and "#0500abcd".
            String colorWithOutAlpha = Integer.toHexString(colorValue & 0xffffff);
            if (colorWithOutAlpha.length() < 6) {
                switch (colorWithOutAlpha.length()) {
                    case 3:
                        colorWithOutAlpha = "000" + colorWithOutAlpha;
                        break;
                    case 4:
                        colorWithOutAlpha = "00" + colorWithOutAlpha;
                        break;
                    case 5:
                        colorWithOutAlpha = "0" + colorWithOutAlpha;
                        break;
                }
            }
            gradiantColorTop = Color.parseColor("#20" + colorWithOutAlpha);
            gradientColorBottom = Color.parseColor("#05" + colorWithOutAlpha);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new int[]{gradiantColorTop, gradientColorBottom};
    }

    private static NativeUnifiedAdsViewHolder getNative(RelativeLayout relativeLayout, int layout) {
        LayoutInflater inflater =
                (LayoutInflater) LayoutInflater.from(relativeLayout.getContext());
        // Inflating with a null parent means the ad layout's root layout params are not taken from
        // the container.
        View adView = inflater.inflate(layout, null, false);
        // Clears any previously bound ad so that repeated loads do not stack views. The holder is
        // built on the container, so it finds the ad's child views inside the new layout.
        relativeLayout.removeAllViews();
        relativeLayout.addView(adView);
        return new NativeUnifiedAdsFullViewHolder(relativeLayout);
    }

    /**
     * The first state that matches wins. A selected item uses colorPrimaryDark by day and white at
     * night, and an unselected item uses themeTextColorLite in both modes.
     */
    public static ColorStateList getNavColor(Context context) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{-android.R.attr.state_selected}, // not selected
        };

        int[] colors;
        // 2 is AppCompatDelegate.MODE_NIGHT_YES. Any other default mode, including follow-system,
        // gets the day colours here.
        if (AppCompatDelegate.getDefaultNightMode() != 2) {
            colors = new int[]{
                    getColor(R.color.colorPrimaryDark,context),
                    getColor(R.color.themeTextColorLite,context)
            };
        } else {
            colors = new int[]{
                    getColor(android.R.color.white,context),
                    getColor(R.color.themeTextColorLite,context)
            };
        }

        return new ColorStateList(states, colors);
    }

    /*
      return  pageId
     */
    private static String getPageIdFromFBUrl(String facebookUrl) {
        if (!TextUtils.isEmpty(facebookUrl) && facebookUrl.contains("https://www.facebook.com/")) {
            String urlToProcess = null;
            urlToProcess = facebookUrl.replace("https://www.facebook.com/", "");
            String[] parts = urlToProcess.split("/");
            if (parts != null && parts.length > 0) {
                String extractedValue = parts[0];
                parts = extractedValue.split("-");
                if (parts != null && parts.length > 0) {
                    return parts[parts.length - 1];
                }
            }
        }
        return null;
    }

    /**
     * Copies the resume state (positions, timestamps, section results) of a stored PaidResult into
     * the TempResult that processTest places in DataHolder for the MCQ screen.
     */
    private static TempResult getResult(PaidResult paidResult) {
        TempResult result = new TempResult();
        result.setMockId(paidResult.getMockId());
        result.setPractice(paidResult.isPracticeTest());
        result.setId(paidResult.getId());
        result.setEndTimeStamp(paidResult.getEndTimeStamp());
        result.setSectionCount(paidResult.getSectionCount());
        result.setStartTimeStamp(paidResult.getStartTimeStamp());
        result.setTimeTaken(paidResult.getTimeTaken());
        result.setPaidMockTestResults(paidResult.getPaidMockTestResults());
        result.setLastSectionPos(paidResult.getLastSectionPos());
        result.setLastQuePos(paidResult.getLastQuePos());
        return result;
    }

    /**
     * Truncates to whole seconds, so 1999 ms gives "1".
     */
    public static String getSecondFromMillis(long milis) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milis);
        return seconds + "";
    }

    /**
     * ArrayList.clone copies only the list, so the elements are the same objects as in ds.
     * Clearing their pie data therefore changes the caller's items as well. A null ds throws.
     */
    public static ArrayList<PaidSectionResult> getSectionResults(ArrayList<PaidSectionResult> ds) {
        ArrayList<PaidSectionResult> paidSectionResults = (ArrayList<PaidSectionResult>) ds.clone();
        for (PaidSectionResult data : paidSectionResults) {
            data.setPieData(null);
        }
        return paidSectionResults;
    }

    /**
     * Base for user image URLs; image names are appended directly, which is why it ends with a
     * slash.
     */
    public static String getUserImageUrl() {
        return "https://mockhub.example/paid/users/images/";
    }

    /**
     * Shows the login prompt row while the SDK's login details are invalid and hides it otherwise.
     * It does nothing when the view or the row is missing.
     */
    public static void handleLoginView(Context context, View view) {
        if (view != null) {
            View loginVw = view.findViewById(R.id.rl_login);
            if (loginVw != null) {
                if (!MockerPaidSdk.isValidLoginDetails()) {
                    loginVw.setVisibility(View.VISIBLE);
                } else {
                    loginVw.setVisibility(View.GONE);
                }
            }
        }
    }

    public static void hideDialog() {
        try {
            // The field is reset only when the dialog was showing. A dialog created but already
            // dismissed stays referenced until showDialog replaces it.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the "default" ad placement.
     */
    public static void initAds(RelativeLayout rlBanner, Activity activity) {
        initAds(rlBanner, activity, "default");
    }

    public static boolean isConnected(Context s) {
        return ConfigUtil.isConnected(s);
    }

    public static boolean isDayMode() {
        return AppCompatDelegate.getDefaultNightMode() != 2;
    }

    /**
     * True for null or zero length; a string of only spaces counts as non-empty.
     */
    public static boolean isEmptyOrNull(String string) {
        if (string == null || TextUtils.isEmpty(string))
            return true;
        else
            return false;
    }

    /**
     * True only when running under that exact package name.
     */
    public static boolean isEnglish(Context context) {
        return context.getPackageName().equals("gk.currentaffairs.india");
    }

    public static boolean isLoginNotNull() {
        return LoginSdk.getInstance().isLoginComplete();
    }

    /**
     * Returns the rank unchanged only when it contains a slash and the part before the first slash
     * parses to a positive number; otherwise it returns "?". For example, "12/500" is kept,
     * "0/500" gives "?", "3.7/10" truncates to 3 and is kept, and "abc/5" parses to 0 and gives
     * "?".
     */
    public static String isValidRank(String rank) {
        if (!TextUtils.isEmpty(rank) && rank.contains("/")) {
            String[] arrRank = rank.split("/");
            int rankValue = stringToInt(arrRank[0]);
            if (rankValue > 0) {
                return rank;
            }
        }
        return "?";
    }

    /**
     * The URL is built by plain concatenation, so baseUrl must carry its trailing separator. The
     * method silently skips when the url, the base or the view is missing.
     */
    public static void loadImage(Context context, ImageView img, String url, String baseUrl) {
        if (!isEmptyOrNull(url) && !isEmptyOrNull(baseUrl) && img != null) {
            try {
                Picasso.get()
                        .load(baseUrl + url)
                        .into(img);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, so this must be called on a looper
     * thread such as the main thread. The binding runs 10 ms later, and the container is checked
     * again at that time.
     */
    public static void loadNativeAds(Activity context, final RelativeLayout rlNativeAd, final int layout, final boolean isRatio) {
        if (context != null && AdsPreferences.isAdsEnabled(context) && AdsSDK.getInstance() != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rlNativeAd != null)
                        NativeAdsUIUtil.bindUnifiedNativeAd(context, inflateNativeAd(rlNativeAd, layout), isRatio);
                }
            }, 10);

        }
    }

    public static void loadUserImage(Context context, String image, ImageView imageView) {
        loadUserImage(context, image, imageView, R.drawable.place__holder);
    }

    /**
     * Image loading for user pictures is delegated entirely to the login library's helper.
     */
    public static void loadUserImage(Context context, String image, ImageView imageView, int place_holder) {
        LoginUtil.loadUserImage(image, imageView, place_holder);
    }


    /**
     * Tries the market: scheme first. If no app handles it, the same page is opened as an https
     * URL. An exception from that second start is not caught.
     */
    public static void openAppInPlayStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Only shows a centred generic error toast, and does nothing when the activity is null.
     */
    public static void openDialogMCQDownload(boolean hasUserSubscribed, Activity activity) {
        if (activity != null) {
            showToastCentre(activity, "Error , Please try later...");
        }
    }

    /**
     * Choosing "Proceed" opens the profile with isCalledFromProfile false.
     */
    public static void openDialogStateRank(Activity context) {
        MockerDialogUtil.openDialog(context,
                "State Rank Missing",
                "You have not updated your state. Please update your State in Profile.", "Proceed", "Close", new Response.Status<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        SupportUtil.openProfile(context, false);
                    }
                });
    }

    /**
     * Opens the exam detail screen with no title and passes isPractice as the "type" extra.
     */
    public static void openExamDetail(Context context, int categoryId, boolean isPractice) {
        SupportUtil.openExamDetail(context, categoryId, null, isPractice);
    }

    /**
     * Uses the SDK's parent id and an empty title; the result comes back under request code 1012.
     */
    public static void openExamPage(Activity activity) {
        SupportUtil.openExamPage(activity, MockerPaidSdk.getInstance().getParentId(), "");
    }

    public static void openExamPageWithoutResult(Context context, boolean isClearTop) {
        Intent intent = new Intent(context, ExamSelectionActivity.class);
        // the exams of the current parent id, as openExamPage(Activity) passes them
        intent.putExtra("cat_id", MockerPaidSdk.getInstance(context).getParentId());
        // A start from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, and that
        // flag is only added when isClearTop is set.
        if (isClearTop)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openFacebookIntent(Context context, String pageUrl) {
        try {
            String pageId = getPageIdFromFBUrl(pageUrl);
            if (!TextUtils.isEmpty(pageId)) {

                // throws if the Facebook app is not installed
                context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
                context.startActivity(fbIntent);
            } else if (!TextUtils.isEmpty(pageUrl)) {
                Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl));
                context.startActivity(fbIntent);
            }
        } catch (Exception e) {
            Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl));
            context.startActivity(fbIntent);
        }
    }

    public static void openLangDialog(Activity activity, OnCustomResponse onCustomResponse) {
        // Opens the language dialog with no preselected language data.
        openLangDialog(activity, null, onCustomResponse);
    }

    /**
     * The browser screen reads the address from "data" and the heading from "Title", the same keys
     * that openPolicy uses.
     */
    public static void openLinkInWebView(Context context, String url, String title) {
        final Intent intent = new Intent(context, MCQBrowserActivity.class);
        intent.putExtra("data", url);
        intent.putExtra("Title", title);
        context.startActivity(intent);
    }

    public static void openLoginDialog(Activity context, boolean isCalledFromProfile) {
        // After a successful login in the dialog, the profile flow continues through openProfile
        // with the same flag.
        MockerDialogUtil.openDialogLogin(context, new Response.Status<Boolean>() {
            @Override
            public void onSuccess(Boolean mobileNumber) {
                openProfile(context, isCalledFromProfile);
            }
        });
    }

    private static void openMcq(final PaidMockTest paidMockTest, final Activity activity,
                                final String title, final int cat_id, final boolean isPracticeTest) {
        // processTest runs inside the helper's callDBFunction, so its resume lookups go through
        // the same database call wrapper as openMock.
        final DbHelper dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                startMcqTest(paidMockTest, activity, title, cat_id, dbHelper, isPracticeTest);
                return null;
            }
        });
    }

    /**
     * openMock calls this with a null test after putting the downloaded test into DataHolder, so
     * the instruction screen can receive the test either way.
     */
    private static void openMcqInstruction(PaidMockTest paidMockTest, String title, int cat_id, Activity activity) {
        final Intent intent = new Intent(activity, MockTestInstructionActivity.class);
        intent.putExtra("data", paidMockTest);
        intent.putExtra("Title", title);
        intent.putExtra("cat_id", cat_id);
        activity.startActivity(intent);
    }

    /**
     * A stored copy is used only when it exists, has a non-null cat1 and at least one question; it
     * then goes straight to the test screen. In every other case the test is downloaded, and on
     * success it goes to the instruction screen through DataHolder instead.
     */
    public static void openMock(final int mockTestId, final Activity activity, final String title, final int cat_id, final boolean isPracticeTest) {
        final DbHelper dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                boolean isMockDownloaded = dbHelper.isPaidMockDownloaded(mockTestId);
                // Defined before the branch so that both download paths share it. A failed
                // download is ignored here, because downloadMockTest already shows the error
                // toast.
                DownloadMCQ downloadMCQ = new DownloadMCQ() {
                    @Override
                    public void onResult(boolean isDownloadSuccess, PaidMockTest paidMockTest) {
                        if (isDownloadSuccess) {
                            DataHolder.setPaidMockTest(paidMockTest);
                            SupportUtil.launchMcqInstruction(null, title, cat_id, activity);
                        }
                    }
                };
                if (isMockDownloaded) {
                    PaidMockTest paidMockTest = dbHelper.fetchPaidMock(mockTestId);
                    if (paidMockTest != null && paidMockTest.getCat1() != null && paidMockTest.getNoOfQuestions() > 0) {
                        launchMcq(paidMockTest, activity, title, cat_id, isPracticeTest);
                    } else {
                        downloadMockTest(mockTestId, downloadMCQ, activity);
                    }
                } else {
                    downloadMockTest(mockTestId, downloadMCQ, activity);
                }
                return null;
            }
        });
    }

    /**
     * Does nothing at all unless the login SDK reports login complete. After that it checks the
     * SDK's login details and then connectivity, showing a matching toast for each failure.
     */
    public static void openMockLeaderBoard(Activity activity) {
        if (LoginSdk.getInstance().isLoginComplete()) {
            if (!MockerPaidSdk.isValidLoginDetails()) {
                SupportUtil.showToastCentre(activity, "Please login first");
            } else if (!SupportUtil.isConnected(activity)) {
                SupportUtil.showToastInternet(activity);
            } else {
                activity.startActivity(new Intent(activity, MockLeaderBoardActivity.class));
            }
        }
    }

    public static void openPolicy(Activity activity) {
        final Intent intent = new Intent(activity, MCQBrowserActivity.class);
        intent.putExtra("data", "https://mockhub.example/lederboard-privacy-policy");
        intent.putExtra("Title", "Leader Board Privacy Policy");
        activity.startActivity(intent);
    }

    /**
     * A user with a complete login goes to the profile edit screen. Otherwise the host app's login
     * callback registered with the SDK opens its profile window. A null activity is ignored.
     */
    public static void openProfile(Activity context, boolean isCalledFromProfile) {
        if (context != null) {
            if (LoginSdk.getInstance().isUserLoginComplete()) {
                LoginClassUtil.openUserProfileEdit(context);
            } else {
                MockerPaidSdk.getInstance().getLoginCallback().openProfileWindow(context, isCalledFromProfile);
            }
        }
    }

    public static void openSubscriptionPlan(Context context) {
        context.startActivity(new Intent(context, SubscriptionActivity.class));
    }

    /**
     * The title travels in the "data" extra, not in "Title".
     */
    public static void openSubscriptionPlanDesc(Context context, String title, int cat_id) {
        final Intent intent = new Intent(context, OfferDescriptionActivity.class);
        intent.putExtra("data", title);
        intent.putExtra("cat_id", cat_id);
        context.startActivity(intent);
    }

    public static void openUpdateDialog(String newlyUpdatedText, boolean isForceUpdate, final Activity context) {
        // The positive button leads to the app's own store page through rateUs.
        MockerDialogUtil.openDialog(context, "New update is now available.", "Update", "Skip", new Response.Status<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                SupportUtil.rateUs(context);
            }
        });
    }

    /**
     * When a result for this test is still pending, it is fetched, reconciled with the current
     * test by updatePaidResult and converted to a TempResult for resuming. Otherwise the test is
     * marked as attempted, using an empty string for practice and the id as text for a real test.
     */
    private static void processTest(PaidMockTest paidMockTest, Activity activity,
                                    String title, int cat_id, DbHelper dbHelper, boolean isPracticeTest) {
        try {
            TempResult result = null;
            //Code to resume
            if (dbHelper.isPaidResultPending(paidMockTest.getId())) {
                PaidResult paidResult = dbHelper.fetchPaidResumeResult(paidMockTest.getId());
                paidResult = dbHelper.updatePaidResult(paidResult, paidMockTest);
                result = getResult(paidResult);
            } else {
                paidMockTest.setHasUserAttempted(isPracticeTest ? "" : paidMockTest.getId() + "");
            }
            Intent intent = new Intent(activity, PaidMCQActivity.class);
            int contentId = paidMockTest.getId();
            // Runs on both paths, so a fresh start stores null and clears any earlier resume state
            // in DataHolder. Only the test id is passed in the intent.
            DataHolder.setTempResult(result);
            intent.putExtra("data", contentId);
            intent.putExtra("IS_PRACTICE_TEST", isPracticeTest);
            intent.putExtra("Title", title);
            intent.putExtra("cat_id", cat_id);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void rateUs(Context context) {
        openAppInPlayStore(context, context.getPackageName());
    }

    public static void setColorFilter(Drawable drawable, int color) {
        if (drawable != null) {
            // API 29 added BlendModeColorFilter; older versions use the PorterDuff overload. Both
            // tint with SRC_ATOP, and a null drawable is ignored.
            if (Build.VERSION.SDK_INT >= 29) {

                drawable.setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_ATOP));

            } else {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public static void setFullScreenActivity(Window window) {
        // Makes the status bar translucent before hiding it with FLAG_FULLSCREEN.
        setTranslucentStatus(window);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setStatusBarColor(Activity activity) {
        StyleUtil.setStatusBarColor(activity, true, R.color.themeBackgroundCardColor);
    }

    public static void setTranslucentStatus(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void share(String packageName, Context context) {
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        // The first argument becomes the start of the shared text, followed by this text and the
        // calling app's own package id. For example, "Hi" gives "Hi \nDownload <app name> app.
        // \nLink : ...details?id=<own package>".
        String profileShare = " \nDownload " + context.getString(R.string.app_name)
                + " app. "
                + "\nLink : http://play.google.com/store/apps/details?id=";
        packageName += profileShare;
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        packageName += appPackageName;
        i.putExtra(Intent.EXTRA_TEXT, packageName);
        i.setType("text/plain");
        context.startActivity(i);
    }

    /**
     * Shares a PDF by stream URI using an ACTION_SEND intent typed application/pdf.
     */
    public static void share(Context context, Uri uri) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("application/pdf");
        i.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(i);
    }

    public static void sharePackage(String packageName, Context context, String packageTitle) {
        String profileShare = context.getString(R.string.app_name);

        // Here packageName is the link itself, placed after "Link : " below the app name and the
        // package title.
        profileShare += "\n" +
                "Click here on link to see the " + packageTitle + " Test Series " +
                "\nLink : " + packageName;
        packageName = profileShare;
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, packageName);
        i.setType("text/plain");
        context.startActivity(i);
    }

    /**
     * Progress dialog text is the message argument, shown through PopupProgress.
     */
    public static void showDialog(String message, Context context) {
        // Only one progress dialog at a time is held in the static field; a second call while one
        // is showing is ignored, even with a different message.
        if (dialog == null || !dialog.isShowing()) {
            try {
                dialog = PopupProgress.newInstance(context, message).show(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips a null context or an empty message; the toast is centred on screen.
     */
    public static void showToastCentre(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showToastInternet(Context context) {
        if (context != null) {
            String message = "No internet connection. ";
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Returns 0 for null, empty or unparseable input, so callers cannot tell a real zero from bad
     * input.
     */
    public static float stringToFloat(String s) {
        try {
            if (!isEmptyOrNull(s)) {
                return Float.parseFloat(s);
            } else {
                return 0;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Parses through float and then truncates toward zero, so "7.9" gives 7, "-2.5" gives -2 and
     * "x" gives 0.
     */
    public static int stringToInt(String s) {
        return (int) stringToFloat(s);
    }

    /**
     * Rounds to two decimals only when more than two digits follow the first dot. For example,
     * "3.14159" gives "3.14", "3.1" and "5" are returned unchanged, and "a.bcd" parses to 0 and
     * gives "0.00".
     */
    public static String stringToValidFloat(String value) {
        String resultVal = value;
        if (!TextUtils.isEmpty(resultVal) && resultVal.contains(".")) {
            String tmpStr = resultVal.split("\\.")[1];
            if (tmpStr.length() > 2) {
                float tmpFlt = stringToFloat(resultVal);
                resultVal = String.format(Locale.US, "%.2f", tmpFlt);
            }
        }
        return resultVal;
    }

    /**
     * Locale.US keeps the dot as the decimal separator whatever the device locale.
     */
    public static String stringToValidFloat(Double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default locale and time zone; a new formatter
     * is made on each call.
     */
    public static long currentTimeMillis(String date) {
        long timeInMillis = 0;
        final String OLD_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT, Locale.getDefault());
        timeInMillis = SupportUtil.currentTimeMillis(sdf, date);
        return timeInMillis;
    }

    /**
     * Returns 0 when parsing fails, which callers cannot tell apart from the epoch itself.
     */
    public static long currentTimeMillis(SimpleDateFormat sdf, String date) {
        long timeInMillis = 0;
        try {
            Date mDate = sdf.parse(date);
            timeInMillis = mDate.getTime();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMillis;
    }

    /**
     * Returns without calling downloadMCQ or showing anything when the SDK's login details are
     * invalid. Otherwise the caller's progress callback is used if given, and the shared dialog if
     * not. The category_id argument is sent to the server as the "id" value.
     */
    public static void downloadMockTest(Activity activity, int category_id, DownloadMCQ downloadMCQ, Response.Progress progress) {
        if (!MockerPaidSdk.isValidLoginDetails()) {
            return;
        }
        if (progress != null)
            progress.onStartProgressBar();
        else
            SupportUtil.showDialog("Downloading Test...", activity);

        // Sized for the three request values put below.
        Map<String, String> values = new HashMap<>(3);
        values.put("application_id", MockerPaidSdk.getInstance(activity).getContext().getPackageName());
        values.put("id", category_id + "");
        values.put("user_id", LoginSdk.getInstance().getUserId());

        MockerPaidSdk.getInstance(activity).getConfigManager().getData(0,
                "gk_paid",
                "download-mock-test-v2",
                values,
                new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean isComplete, String response) {
                        // Progress is stopped before the outcome is examined, so the indicator
                        // closes on success, server failure, an empty reply and bad JSON alike.
                        if (progress != null)
                            progress.onStopProgressBar();
                        else
                            SupportUtil.hideDialog();
                        if (isComplete) {
                            if (!SupportUtil.isEmptyOrNull(response)) {
                                try {
                                    PaidMockResult paidMockResult = ConfigManager.getGson().fromJson(response, PaidMockResult.class);
                                    if (paidMockResult != null) {
                                        // Only a status of true counts as success. The test is
                                        // handed to the helper for insertion and then returned to
                                        // the caller; every other path reports false with a null
                                        // test and shows the error toast.
                                        if (paidMockResult.isStatus()) {
                                            final DbHelper dbHelper = MockerPaidSdk.getInstance(activity).getDBObject();
                                            dbHelper.callDBFunction(new Callable<Void>() {
                                                @Override
                                                public Void call() throws Exception {
                                                    dbHelper.insertPaidMock(paidMockResult.getPaidMockTest());
                                                    return null;
                                                }
                                            });
                                            downloadMCQ.onResult(true, paidMockResult.getPaidMockTest());
                                        } else {
                                            // Both subscription branches report the same failure
                                            // to the caller and differ only in the order of the
                                            // callback and the toast.
                                            if (paidMockResult.isHasUserSubscribed()) {
                                                SupportUtil.openDialogMCQDownload(true, activity);
                                                downloadMCQ.onResult(false, null);
                                            } else {
                                                downloadMCQ.onResult(false, null);
                                                SupportUtil.openDialogMCQDownload(false, activity);
                                            }
                                        }
                                    } else {
                                        downloadMCQ.onResult(false, null);
                                        SupportUtil.openDialogMCQDownload(false, activity);
                                    }
                                } catch (JsonSyntaxException e) {
                                    downloadMCQ.onResult(false, null);
                                    e.printStackTrace();
                                    SupportUtil.openDialogMCQDownload(false, activity);
                                }
                            } else {
                                downloadMCQ.onResult(false, null);
                                SupportUtil.openDialogMCQDownload(false, activity);
                            }
                        } else {
                            downloadMCQ.onResult(false, null);
                            SupportUtil.openDialogMCQDownload(false, activity);
                        }
                    }
                });
    }

    /**
     * Returns the colour resource as "#" followed by hex digits without alpha; for example,
     * 0xFF336699 gives "#336699". If lookup fails, it returns black by day and white at night.
     */
    public static String getColor(Context context, int color) {
        try {
            return "#" + Integer.toHexString(SupportUtil.getColor(color, context) & 0xffffff);
        } catch (Exception e) {
            e.printStackTrace();
            if (isDayMode())
                return "#000000";
            else
                return "#ffffff";
        }
    }

    /**
     * Shows an adaptive banner only when the ads SDK instance exists and ads are enabled for this
     * activity.
     */
    public static void initAds(RelativeLayout rlBanner, Activity activity, String adPlacement) {

        if (AdsSDK.getInstance() != null) {
            if (activity != null && AdsSDK.isAdsEnable(activity)) {
                AdsSDK.getInstance().setAdoptiveBannerAdsOnView(rlBanner, activity, adPlacement);
            }
        }

    }

    /**
     * Same as the four-argument loadImage, but shows the placeholder while the image loads.
     */
    public static void loadImage(Context context, ImageView img, String url, String baseUrl, int placeholder) {
        if (!isEmptyOrNull(url) && !isEmptyOrNull(baseUrl) && img != null) {
            try {
                Picasso.get()
                        .load(baseUrl + url)
                        .placeholder(placeholder)
                        .into(img);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always adds FLAG_ACTIVITY_NEW_TASK so that any context can start the screen. The package
     * name goes in "Title" and the flag in "type".
     */
    public static void openExamDetail(Context context, int categoryId, String packageName, boolean isTypeTrue) {
        final Intent intent = new Intent(context, ExamDetailActivity.class);
        intent.putExtra("data", categoryId);
        intent.putExtra("Title", packageName);
        intent.putExtra("type", isTypeTrue);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The chosen exam comes back to the activity's onActivityResult under request code 1012.
     */
    public static void openExamPage(Activity activity, int homeId, String title) {
        Intent intent = new Intent(activity, ExamSelectionActivity.class);
        intent.putExtra("cat_id", homeId);
        intent.putExtra("Title", title);
        activity.startActivityForResult(intent, 1012);
    }

    /**
     * Receives the value that the language dialog reports on success.
     */
    public interface OnCustomResponse {
        void onCustomResponse(boolean isSubmitted);
    }

    /**
     * Called with true and the downloaded test on success, and with false and null on every
     * reported failure.
     */
    public interface DownloadMCQ {
        void onResult(boolean isDownloadSuccess, PaidMockTest paidMockTest);
    }

    /**
     * Starts exam selection with no extras, returning under the caller's request code.
     */
    public static void openExamPage(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ExamSelectionActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openLangDialog(Activity activity, LanguageData languageData, OnCustomResponse onCustomResponse) {
        // The dialog's Boolean is passed straight to the callback, so onCustomResponse must not be
        // null.
        MockerDialogUtil.openDialogLanguageChange(activity, languageData, new Response.Status<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                onCustomResponse.onCustomResponse(value);
            }
        });
    }
}
