/*
 * Static helpers shared across the app's screens: many build an Intent with extras and start an
 * activity, while others map app beans into MCQ SDK beans, format dates, numbers and roman
 * numerals, check connectivity, toggle no-data views and inflate native ad containers.
 * Notification payloads converge on handleNotificationJson: a tapped push goes to
 * runDatabaseFunctionAsync and is relaunched through SplashActivity as json_data, an in-house
 * payload is Gson-parsed into NotificationData whose extra-params string becomes a JSONObject, and
 * a foreground push shows a dialog whose OK button routes it. Routing reads the optional type
 * field first and then checks four link keys on their own, so one payload can start two screens.
 * Several helpers read global state from the AppManager and McqApplication singletons, including
 * the current activity, the ads, MCQ and login SDKs, and a flag that handleNotification(Activity)
 * reads before setting.
 */
package letest.ncertbooks.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.config.config.ConfigManager;
import com.config.util.ConfigUtil;
import com.helper.util.BaseDynamicUrlCreator;
import com.helper.util.BaseUtil;
import com.login.util.CircleTransform;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginUtil;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQTest;
import com.notification.ConfigNotificationUtil;
import com.onesignal.notifications.IDisplayableNotification;
import com.onesignal.notifications.INotification;
import com.payment.util.PMTPreferences;
import com.payment.util.PMTUtil;
import com.pelvivik.PDFViewer;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import letest.ncertbooks.AppManager;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.BrowserActivity;
import letest.ncertbooks.DailyUpdateFullDesActivity;
import letest.ncertbooks.ImportantInfoDesActivity;
import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.McqApplication;
import letest.ncertbooks.MenuConfig;
import letest.ncertbooks.R;
import letest.ncertbooks.SplashActivity;
import letest.ncertbooks.SubCategoryTreeActivity;
import letest.ncertbooks.mcq.model.MockHomeBean;
import letest.ncertbooks.model.CategoryBean;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.model.ClassModel;
import letest.ncertbooks.model.HomeBean;
import letest.ncertbooks.model.HomeBeanData;
import letest.ncertbooks.model.HomeBeanEntity;
import letest.ncertbooks.model.MockTestBean;
import letest.ncertbooks.model.PublisherModel;
import letest.ncertbooks.news.NcertNewsUpdatesActivity;
import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.result.utils.NetworkUtils;
import letest.ncertbooks.result.utils.SocialUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportUtil extends BaseUtil {

    /**
     * Package-private; NativeAdLoadRunnable in this package calls it. Delegates to the layout-id
     * overload of getNative, which replaces rl_native_ad's children with the inflated layout and
     * wraps the container in a NativeUnifiedAdsFullViewHolder.
     */
    static NativeUnifiedAdsViewHolder createNativeAd(RelativeLayout rl_native_ad, int layout) {

        return getNative(rl_native_ad, layout);

    }


    /**
     * Opens the publisher's developer page, trying the market scheme first and the store web page
     * only when no activity resolves that URI; a failure of the second attempt is just printed. A
     * null context does nothing.
     */
    public static void accountAppOpens(Context context) {
        if (context != null) {

            Uri uri = Uri.parse("market://developer?id=" + context.getString(R.string.publisher_id));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed when context is not an Activity; the next flags keep the store
            // out of this app's history and open it in its own document task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {

                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/developer?id=" + context.getString(R.string.publisher_id))));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

   /**
    * The activity only supplies the context for loading the drawable; actionBar must be non-null.
    */
   public static void actionBarColor(Activity activity, ActionBar actionBar) {

        actionBar.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_action_bar));

    }

    /**
     * Formats the current date as yyyy-MM-dd, parses it back to midnight of that day, then formats
     * it as day-month-year with dashes; an empty string is returned only if that round trip fails
     * to parse.
     */
    public static String TodayTime() {

        String todayTime = "";
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");

        Date date = null;
        try {
            date = inputFormat.parse(inputFormat.format(new Date()));
            todayTime = outputFormat.format(date);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return todayTime;

    }

    /**
     * Starts BrowserActivity with the url and name extras only when a network is available,
     * otherwise shows the no-internet toast; a null activity does nothing.
     */
    public static void callBrowserActivity(Activity activity, String url, String title) {
        if (activity != null) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                Intent i = new Intent(activity, BrowserActivity.class);
                i.putExtra("url", url);
                i.putExtra("name", title);
                activity.startActivity(i);
            } else {
                NetworkUtils.showToastInternet(activity);
            }
        }
    }

    /**
     * Fills in defaults before handing the category to the MCQ SDK: an empty or null host becomes
     * translater_host, and the type is overwritten to 7 on every call.
     */
    public static void callMcqListActivity(Activity activity, CategoryProperty model) {
        if (activity != null) {
            if (TextUtils.isEmpty(model.getHost()))
                model.setHost("translater_host");
            model.setType(7);
           McqApplication.getInstance2().getMcqSdk().openMockCategory(activity, model);
        }

    }

    /**
     * Copies the question, four options, answer and both descriptions into the SDK bean, with
     * parent_id becoming the category id. Returns null for null input; SDK fields not set here,
     * such as the subcategory id, keep whatever the new bean starts with.
     */
    public static MCQBaseMockTestBean convertMCQListToMCQSdkData(MockTestBean mockTestBean) {
        if (mockTestBean == null) {
            return null;
        }
        MCQBaseMockTestBean bean = new MCQBaseMockTestBean();
        bean.setId(mockTestBean.getId());
        bean.setCategoryId(mockTestBean.getParent_id());
        bean.setDescription(mockTestBean.getDescription());
        bean.setSmall_description(mockTestBean.getSmall_description());
        bean.setOptionQuestion(mockTestBean.getOptionQuestion());
        bean.setOptionA(mockTestBean.getOptionA());
        bean.setOptionB(mockTestBean.getOptionB());
        bean.setOptionC(mockTestBean.getOptionC());
        bean.setOptionD(mockTestBean.getOptionD());
        bean.setOptionAns(mockTestBean.getOptionAns());
        return bean;
    }

    /**
     * Converts a yyyy-MM-dd string to dd-MMM-yyyy, with the month as a short name in the default
     * locale. Null, the text null in any letter case, or a string that fails parsing all yield an
     * empty string.
     */
    public static String convertTime(String timestamp) {
        String convertedTime = "";

        if (timestamp != null && !timestamp.equalsIgnoreCase("null")) {
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Strict parsing rejects out-of-range fields, so a month of 13 throws ParseException
            // instead of rolling over into the next year.
            inputFormat.setLenient(false);
            DateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy");
            outputFormat.setLenient(false);

            Date date = null;
            try {
                date = inputFormat.parse(timestamp);
                convertedTime = outputFormat.format(date);
                System.out.println(outputFormat.format(date));
            } catch (ParseException e) {

                e.printStackTrace();
            }

        }

        return convertedTime;
    }

    /**
     * Puts the text on the system clipboard under the label Copied Text and confirms with a short
     * toast; context must be non-null.
     */
    public static void copyText(Context context, String textToCopy) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", textToCopy);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "Text is Copied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a HomeBeanEntity from the publishers and only logs it as JSON through Gson; nothing
     * is returned or stored. Each publisher becomes one HomeBeanData, all placed under a single
     * HomeBean.
     */
    public static void createHomeJson(ArrayList<PublisherModel> publishers) {
        HomeBeanEntity homeBeanEntity = new HomeBeanEntity();
        // The version comes from the version_code string resource; a non-numeric value throws
        // NumberFormatException here.
        homeBeanEntity.setVersion(Integer.parseInt(AppManager.getInstance().getResources().getString(R.string.version_code)));

        HomeBean homeBean = new HomeBean();
        int size = publishers.size();
        ArrayList<HomeBeanData> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {

            HomeBeanData data = new HomeBeanData();
            PublisherModel model = publishers.get(i);

            data.setId(model.getServerId());
            data.setTitle(model.getPublisherName());
            data.setTabsDisplay(model.getIsTabsShow());
            // Rank is the zero-based list index, so the first publisher gets rank 0 and the third
            // gets rank 2.
            data.setRank(i);
            data.setType(1005);
            data.setHost("translater_host");

            list.add(data);

        }
        homeBean.setSubCategory(list);

        ArrayList<HomeBean> homeBeans = new ArrayList<>(size);
        homeBeans.add(homeBean);
        homeBeanEntity.setHomeBean(homeBeans);

        Logger.e(ConfigManager.getGson().toJson(homeBeanEntity));


    }

    public static void customToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the MCQ test handler to download questions for a grand category, passing both limits
     * and a fixed 20, and forwards the handler's success flag and message unchanged to the
     * caller's callback.
     */
    public static void downloadMCQWithGrandCatID(String grandCatID, String mockShortName, int Limit, int Limit2, MCQTest.DownloadWithQuery downloadWithQuery) {

        McqApplication.getInstance2().getTestHandler().downloadMCQCategoryForGrandCatID(grandCatID, mockShortName, Limit, Limit2, 20, new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean isSuccess, String msg) {
                downloadWithQuery.openMCQ(isSuccess, msg);
            }


        });

    }

    /**
     * isHost is true only when host equals gk_main_host, ignoring case; host must be non-null.
     * Both the raw host and that flag go to the test handler.
     */
    public static void downloadNormalMcqQue20(String host, int catId, String catName, MCQTest.DownloadWithQuery downloadWithQuery) {
        boolean isHost = host.equalsIgnoreCase("gk_main_host");
        McqApplication.getInstance2().getTestHandler().handleNormalMcqQue20(host, isHost, catId, catName, downloadWithQuery);


    }

    // Base64 of the SHA hash of the app's signing certificate.
    public static String getSecurityCode(Context context) {
        String hash = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Each signature overwrites hash, so with several signing certificates the result is
            // the last one's digest; a lookup or digest failure is swallowed and leaves null.
            for (Signature signature : packageInfo.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                hash = Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);

            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

        }
        return hash;
    }

    /**
     * Returns the raw SHA-256 digest of the first signing certificate and logs it in URL-safe
     * Base64; returns null when there are no signatures or the lookup or digest fails.
     */
    public static byte[] getSecurityCodeByte(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signature = (info.signatures);
            if (signature.length > 0) {
                for (Signature sig : signature) {
                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                    md.update(sig.toByteArray());
                    byte[] fff = md.digest();

                    Logger.e("printHashKey ff", Base64.encodeToString(fff, Base64.URL_SAFE));
                    return fff;
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

        }

        return null;
    }

    /**
     * Sends the user to the store listing of a PDF viewer app, falling back to the web listing
     * when no activity handles the market URI. An ActivityNotFoundException from the fallback
     * reaches the caller.
     */
    public static void downloadPdfReader(Context context) {
        String appPackageName = "com.google.android.apps.pdfviewer";
        Uri uri = Uri.parse("market://details?id=" + appPackageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

   private Drawable findDrawableByName(Context context, String resourceName) {
        Resources resources = context.getResources();
        final int resourceId = resources.getIdentifier(resourceName, "drawable", context.getPackageName());
        return resources.getDrawable(resourceId);
    }

    /**
     * Groups beans by subcategory id into a SparseArray of lists, keeping input order within each
     * group. Example: ids 3, 5, 3 give key 3 holding the first and third beans and key 5 holding
     * the second. An empty list gives an empty array.
     */
    public static SparseArray<List<MCQBaseMockTestBean>> getListFilterWithSubcat(List<MCQBaseMockTestBean> entireArrayList) {
        SparseArray<List<MCQBaseMockTestBean>> filter = new SparseArray<>();
        for (MCQBaseMockTestBean model : entireArrayList) {
            if (filter.get(model.getSubCatId()) == null) {
                filter.put(model.getSubCatId(), new ArrayList<>());
            }

            filter.get(model.getSubCatId()).add(model);

        }
        return filter;
    }

    /**
     * Looks up a drawable id by resource name in this package; returns 0 for null input and also
     * when getIdentifier finds no such drawable.
     */
    public static int findImageResourceByName(Context context, String imageIcon) {
        if (context == null || imageIcon == null) {
            return 0;
        }
        Resources resources = context.getResources();
        return resources.getIdentifier(imageIcon, "drawable", context.getPackageName());
    }

    /**
     * Reads a whole asset file as UTF-8 text, sizing the buffer from available(). On IOException
     * it returns the exception's toString() instead of file content.
     */
    public static String getAssets(Context context, String fileName) {
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    /**
     * Copies marking, timing, answer visibility, title and id from the app's mock home bean into
     * the SDK's bean; homeBean must be non-null.
     */
    public static MCQMockHomeBean getMCQMockHomeBean(MockHomeBean homeBean) {
        MCQMockHomeBean mockLeaderBoardModel = new MCQMockHomeBean();
        mockLeaderBoardModel.setNegativeMarking(homeBean.getNegativeMarking());
        mockLeaderBoardModel.setTestMarks(homeBean.getTestMarkes());
        mockLeaderBoardModel.setSeeAnswer(homeBean.isSeeAnswer());
        mockLeaderBoardModel.setTestTime(homeBean.getTestTime());
        mockLeaderBoardModel.setQuestMarks(homeBean.getQuestMarks());
        mockLeaderBoardModel.setTitle(homeBean.getTitle());
        mockLeaderBoardModel.setId(homeBean.getId());
        return mockLeaderBoardModel;
    }

    private static void callNewMcqSubCatActivity(int position, int subcatId, String title, Activity activity) {
    }

    /**
     * Does nothing when no property exists for the position, since callMcqListActivity calls
     * model.getHost() without a null check.
     */
    private static void callNewMcqCatActivity(int id, Activity activity) {
        CategoryProperty item = getMcqCategoryProperties(id);

        if (item != null)
            callMcqListActivity(activity, item);

    }

    /**
     * Returns null when position is negative or past the end of menuCodes. The other
     * MenuConfig arrays are assumed to be at least as long as menuCodes.
     */
    private static CategoryProperty getMcqCategoryProperties(int position) {
        CategoryProperty model = null;

        if (position >= 0 && MenuConfig.menuCodes.length > position) {
            model = new CategoryProperty();

            model.setImageResId(MenuConfig.menuIcons[position]);

            model.setTitle(MenuConfig.menuTitles[position]);
            model.setId(MenuConfig.menuCodes[position]);
            model.setMockWithDirection(true);
            model.setSubCat(MenuConfig.menuVisible[position]);
            model.setSeeAnswer(MenuConfig.menuEnabled[position]);

        }
        return model;
    }

    /**
     * Reads one meta-data value from the manifest's application element and returns its
     * toString(); a missing key yields an empty string, as does a failed package lookup.
     */
    public static String getManifestMetaData(Context context, String metaKey) {

        String value = "";

        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            Object object = applicationInfo.metaData.get(metaKey);

            if (object != null) {
                value = object.toString();
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Opens this app's own store listing through the market scheme, then through the https web
     * page if no activity handles that URI.
     */
    public static void updateApp(Context context) {


        final String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }

    /**
     * Same store-then-web flow as updateApp for this package, with NEW_TASK and the document flags
     * on the first intent so it can start from a non-activity context.
     */
    public static void rateUs(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Shares content as plain text followed by a blank line and a download line holding the app
     * name and its web store link; any exception, including no share target, is printed and
     * ignored.
     */
    public static void share(String content, Context context) {
        try {


            StringBuilder desc = new StringBuilder();

            desc.append(content);

            desc.append("\n\n");

            desc.append("Download " + context.getString(R.string.app_name) + " app. \nLink : http://play.google.com/store/apps/details?id=" + context.getPackageName());

            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra(Intent.EXTRA_TEXT, desc.toString());
            i.setType("text/plain");
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Greedy conversion: for each value from largest to smallest, subtract it as often as it fits
     * and append its symbol. Example: 944 takes CM (44 left), XL (4 left), IV (0 left), giving
     * CMXLIV. Zero or negative input yields an empty string.
     */
    public static String integerToRoman(int num) {
        // Subtractive pairs such as 900 and 4 sit in the table so the greedy loop never emits four
        // repeated symbols.
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] symbols = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        StringBuilder roman = new StringBuilder();

        for (int i = 0; i < values.length; i++) {
            while (num >= values[i]) {
                num -= values[i];
                roman.append(symbols[i]);
            }
        }
        return roman.toString();
    }

    /**
     * Null, empty or non-numeric text and values outside the int range all return 0. Example: "12"
     * gives 12, while "12a" gives 0.
     */
    public static int parseInt(String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                return 0;
            }
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Legacy mode separates block elements such as paragraphs with blank lines; this Html.fromHtml
     * overload needs API 24 or higher.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static boolean isEmptyOrNull(String value) {
        if (value == null || TextUtils.isEmpty(value)) {
            return true;
        }
        return false;
    }

    /**
     * True when this app's package name is listed in AppConstant.gradientToolbarColorPackages, by
     * exact, case-sensitive match.
     */
    public static boolean isApplyGradientToolbarBackgroundColor(Activity activity) {


        return Arrays.asList(AppConstant.gradientToolbarColorPackages).contains(activity.getPackageName());

    }

    /**
     * Extras id and cat_id are the same keys handleNotificationJson sets for types 2 and 6.
     */
    public static void openDailyUpdatesActivity(Context context, int updateId, int catId) {
        Intent intent = new Intent(context, DailyUpdateFullDesActivity.class);
        intent.putExtra("id", updateId);
        intent.putExtra("cat_id", catId);
        context.startActivity(intent);
    }

    /**
     * cat_ids goes in as a string under cat_id, unlike the int cat_id used elsewhere in this
     * class, so the receiving screen must read it as a string.
     */
    public static void openUpdatesActivity(Activity activity, String cat_ids, String title, int isBookmark) {
        Intent intent = new Intent(activity, NcertNewsUpdatesActivity.class);
        intent.putExtra("cat_id", cat_ids);
        intent.putExtra("title", title);
        intent.putExtra("isbookmark", isBookmark);
        activity.startActivity(intent);
    }

    /**
     * The dynamic link is registered only when the application flag is already set, and the flag
     * is set afterwards, so registration runs on a call only if earlier code already set it. An
     * in-house payload in the notification_data extra is then routed via
     * handleInHouseNotificationJson.
     */
    public static void handleNotification(Activity activity) {


        if (McqApplication.getInstance2().isFlagEnabled()) {
            registerDynamicUrl(activity);
        }
        McqApplication.getInstance2().setFlagEnabled(true);

        String data = activity.getIntent().getStringExtra("notification_data");


        if (data != null) {
            handleInHouseNotificationJson(data);


        }
    }

    /**
     * Registers only when BaseDynamicUrlCreator.isValidIntent accepts the activity; a resolved
     * link opens its screen through DynamicUrlCreator.openActivity, and an error is only logged.
     */
    public static void registerDynamicUrl(Activity activity) {
        if (BaseDynamicUrlCreator.isValidIntent(activity)) {
            new DynamicUrlCreator(activity).register(new BaseDynamicUrlCreator.DynamicUrlResult() {
                @Override
                public void onDynamicUrlResult(Uri dynamicLink, String dynamicUrl) {

                    DynamicUrlCreator.openActivity(activity, dynamicLink, dynamicUrl);
                }

                @Override
                public void onError(Exception e) {
                    Log.d("DynamicUrlCreator", "onError" + e.toString());
                }
            });
        }
    }

    /**
     * Shows a foreground notification as a non-cancelable dialog, posted through runOnUiThread
     * because dialogs must be built on the UI thread; nothing happens when AppManager has no
     * current activity.
     */
    public static void handleForegroundNotificationUI(IDisplayableNotification notification) {
        if (AppManager.getInstance() != null && AppManager.getInstance().getActivity() != null) {
            Runnable showDialog = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The activity is read again inside the runnable, so the dialog attaches
                        // to whichever activity is current when it runs.
                        AlertDialog.Builder builder = new AlertDialog.Builder(AppManager.getInstance().getActivity(), 2131951952);
                        builder.setMessage(notification.getBody()).setCancelable(false)
                                .setPositiveButton("OK", (dialog, which) -> {
                                    dialog.dismiss();
                                    dialog.cancel();
                                    // Only OK with additional data acts: the ids and data go to
                                    // runDatabaseFunctionAsync first, then the data is routed
                                    // through handleNotificationJson on the current activity;
                                    // Cancel only closes the dialog.
                                    if (notification.getAdditionalData() != null) {
                                        AppManager.requireInstance().runDatabaseFunctionAsync(notification.getNotificationId(), notification.getAndroidNotificationId(), notification.getAdditionalData());
                                        SupportUtil.handleNotificationJson(AppManager.getInstance().getActivity(), notification.getAdditionalData());
                                    }
                                })
                                .setNegativeButton("Cancel", (dialog, which) -> {
                                    dialog.dismiss();
                                    dialog.cancel();
                                });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle(notification.getTitle());
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            try {
                AppManager.getInstance().getActivity().runOnUiThread(showDialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the in-house payload JSON with Gson into NotificationData and hands it on; empty
     * input returns at once and any parse or routing exception is printed and dropped.
     */
    public static void handleInHouseNotificationJson(String data) {

        if (TextUtils.isEmpty(data))
            return;

        try {
            ConfigNotificationUtil.NotificationData notificationData = ConfigManager.getGson().fromJson(data, ConfigNotificationUtil.NotificationData.class);
            handleInHouseNotificationClick(notificationData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The extra-params field holds a JSON string; it is parsed into a JSONObject and routed on the
     * current AppManager activity. A null item or empty params do nothing.
     */
    public static void handleInHouseNotificationClick(ConfigNotificationUtil.NotificationData item) {

        if (item == null)
            return;


        if (TextUtils.isEmpty(item.getMobile_extra_paramas()))
            return;

        try {
            JSONObject additionalData = new JSONObject(item.getMobile_extra_paramas());
            handleNotificationJson(AppManager.getInstance().getActivity(), additionalData);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records the tapped notification, then restarts from SplashActivity with the payload as a
     * JSON string (extra json_data); the home screen it goes on to routes it.
     */
    public static void handleNotificationClick(INotification result) {


        JSONObject additionalData = result.getAdditionalData();


        // This call runs before the relaunch, so it happens even when additionalData is null and
        // no screen opens.
        AppManager.requireInstance().runDatabaseFunctionAsync(result.getNotificationId(), result.getAndroidNotificationId(), additionalData);

        openNotificationActivity(additionalData);
    }

    /**
     * Starts SplashActivity from the AppManager context, so NEW_TASK is set; CLEAR_TOP removes
     * activities above an existing SplashActivity in that task. A null payload is only logged.
     */
    private static void openNotificationActivity(JSONObject additionalData) {
        if (additionalData != null) {

            Intent intent = new Intent(AppManager.requireInstance(), SplashActivity.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("json_data", additionalData.toString());
            AppManager.requireInstance().startActivity(intent);
        } else {

            com.helper.util.Logger.e("Notification", "Notification Data is Null");
        }

    }

    /**
     * Routes a payload in two passes. First, a nonzero type picks one screen: 1 MCQ subject, 2 and
     * 6 a daily update, 7 a book chapter list, 5 an MCQ category, and any other value a daily
     * update or important info chosen by cat_id. Second, the first non-empty key among
     * board_category_id, app_id, web_url and web_outer_url opens content, the store or a link.
     * data must be non-null.
     */
    public static void handleNotificationJson(Activity activity, JSONObject data) {


        if (data.optInt("type", 0) != 0) {

            int type = data.optInt("type", 0);

            if (type == 1) { // code for normal mcq from notification

                // Only payloads marked from_notification open the subject list; the CategoryBean
                // comes from the current activity's own intent extras, not from data, and may be
                // null.
                if (data.optBoolean("from_notification", false)) {
                    handleMCQNotification(data.optString("title"),
                            data.optInt("cat_id", 0), (CategoryBean) activity.getIntent().getSerializableExtra("notification"), activity);
                }

            } else if (type == 2) {
                int id = data.optInt("id", 0);
                int catId = data.optInt("cat_id", 0);
                // A missing or zero id leaves type 2 without a screen, though the link keys below
                // are still checked.
                if (id > 0) {
                    Intent intent = new Intent(activity, DailyUpdateFullDesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", id);
                    intent.putExtra("cat_id", catId);
                    activity.startActivity(intent);
                }

            } else if (type == 7) {
                handleNotificationPdfChapterList(activity, data);
            } else if (type == 6) {
                int id = data.optInt("id", 0);
                int catId = data.optInt("cat_id", 0);
                int pref_id = data.optInt("pref_id", 0);
                // Type 6 also needs a positive pref_id that
                // UserPreferenceManager.isCategoryIdExistsInList accepts, the same test
                // isNotificationValid applies.
                if (id > 0 && pref_id > 0 && UserPreferenceManager.isCategoryIdExistsInList(AppManager.getInstance(), pref_id)) {
                    Intent intent = new Intent(activity, DailyUpdateFullDesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", id);
                    intent.putExtra("cat_id", catId);
                    activity.startActivity(intent);
                }
            } else if (type == 5) {
                if (data.optBoolean("from_notification", false)) {
                    // A missing mcq_type becomes -1 and does nothing. So does any value other than
                    // 0 or 1. The position defaults to -1, for which getMcqCategoryProperties
                    // returns null.
                    int notCatType = data.optInt("mcq_type", -1);
                    if (notCatType != -1) {
                        int res = data.optInt("position", -1);
                        if (notCatType == 0) {
                            callNewMcqCatActivity(res, activity);


                        } else if (notCatType == 1) {
                            String title = data.optString("title");
                            int id = data.optInt("sub_cat_id", 0);

                            callNewMcqSubCatActivity(res, id, title, activity);
                        }
                    }
                }
            } else {
                // Fallback for other types: id must be nonzero, then cat_id 999 opens the daily
                // update screen and 4952, 4951 or 7315 open ImportantInfoDesActivity with an empty
                // description; any other cat_id opens nothing.
                int id = data.optInt("id", 0);
                if (id != 0) {
                    int catId = data.optInt("cat_id", 0);

                    if (catId == 999) {
                        Intent intent = new Intent(activity, DailyUpdateFullDesActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", id);
                        intent.putExtra("cat_id", catId);
                        activity.startActivity(intent);
                    } else if (catId == 4952 || catId == 4951 || catId == 7315) {
                        Intent intent = new Intent(activity, ImportantInfoDesActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("des", "");
                        intent.putExtra("title", data.optString("title"));
                        intent.putExtra("id", id);
                        activity.startActivity(intent);

                    }
                }
            }
        }
        // These keys are checked even when type is absent or its branch already started a screen;
        // only the first non-empty one in this order is used.
        if (!TextUtils.isEmpty(data.optString("board_category_id"))) {
            String board_category_id = data.optString("board_category_id");
            Intent intent = new Intent(activity, ContentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // A non-numeric board_category_id is printed and no ContentActivity starts.
                intent.putExtra("board_category_id", Integer.parseInt(board_category_id));
                activity.startActivity(intent);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(data.optString("app_id"))) {
            String appId = data.optString("app_id");
            SocialUtil.openAppInPlayStore(activity, appId);
        } else if (!TextUtils.isEmpty(data.optString("web_url"))) {
            String web_url = data.optString("web_url");
            SocialUtil.openLinkInWebView(activity, web_url, "Notification");
        } else if (!TextUtils.isEmpty(data.optString("web_outer_url"))) {
            String web_url = data.optString("web_outer_url");
            SocialUtil.openLinkInBrowser(activity, web_url);
        }
    }

    /**
     * Type 7: cat_id and title become the subject id and name passed to BooksActivity.
     */
    private static void handleNotificationPdfChapterList(Activity activity, JSONObject data) {
        int catId = data.optInt("cat_id", 0);
        String catName = data.optString("title");
        SupportUtil.openBooksActivity(activity, catId, catName);
    }

    /**
     * Opens one subject as not miscellaneous and without the recent-downloads view; the subject
     * name is reused as tag_download.
     */
    private static void openBooksActivity(Activity activity, int catId, String catName) {
        Intent intent = new Intent(activity, BooksActivity.class);

            intent.putExtra("subjectId", catId);
            intent.putExtra("subjectName", catName);
            intent.putExtra("miscellaneous", false);
            intent.putExtra("isShowRecentDownloaded", false);

        intent.putExtra("tag_download", catName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * from_notification is set true unconditionally here, and the CategoryBean travels as a
     * Serializable extra.
     */
    private static void handleMCQNotification(String title, int catId, CategoryBean notification, Activity activity) {
        Intent intent = new Intent(activity, MCQSubjectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("cat_id", catId);
        intent.putExtra("from_notification", true);
        intent.putExtra("notification", notification);
        activity.startActivity(intent);
    }

    /**
     * Empty string when AppManager has no instance; otherwise the daily_update_ids string
     * resource.
     */
    public static String getDailyUpdateIds() {
        return AppManager.getInstance() == null ? "" : AppManager.getInstance().getString(R.string.daily_update_ids);
    }

    /**
     * Resolves the color against the context's theme, so theme-dependent color resources take the
     * current theme's values.
     */
    public static int getColor(int id, Context context) {

        return ResourcesCompat.getColor(context.getResources(), id, context.getTheme());

    }

    /**
     * Passes cat_id, host_type and title extras to SubCategoryTreeActivity; a null activity does
     * nothing.
     */
    public static void openSubCategoryTreeActivity(Activity activity, int cat_id, String catName, String hostType) {

        if (activity != null) {
            Intent intent = new Intent(activity, SubCategoryTreeActivity.class);
            intent.putExtra("cat_id", cat_id);
            intent.putExtra("host_type", hostType);
            intent.putExtra("title", catName);
            activity.startActivity(intent);
        }

    }

    /**
     * Package-name checks ignore case; this one accepts three packages, the English check two of
     * those and the Hindi check one. A null context returns false.
     */
    public static boolean isAppNCERTMain(Context context) {
        return context != null && (context.getPackageName().equalsIgnoreCase("letest.ncertbooks") || context.getPackageName().equalsIgnoreCase("latest.ncert.hindi.books") || context.getPackageName().equalsIgnoreCase("com.ncertsolution_ncertbooks"));
    }

    public static boolean isAppNCERTEnglish(Context context) {

        return context != null && (context.getPackageName().equalsIgnoreCase("letest.ncertbooks") || context.getPackageName().equalsIgnoreCase("com.ncertsolution_ncertbooks"));
    }

    public static boolean isAppClass10(Context context) {
        return context != null && context.getPackageName().equalsIgnoreCase("tenth.class.cbse");
    }

    public static boolean isAppPunjabBoard(Context context) {
        return context != null && context.getPackageName().equalsIgnoreCase("punjabboard.books");
    }

    public static boolean isAppNCERTHindi(Context context) {
        return context != null && context.getPackageName().equalsIgnoreCase("latest.ncert.hindi.books");
    }

    /**
     * context must be non-null here, unlike the sibling checks.
     */
    public static boolean isAppCAT(Context context) {
        return context.getPackageName().equalsIgnoreCase("com.catexam");
    }

    public static void initAds(RelativeLayout rl, Activity activity) {
        initAds(rl, activity, "default");
    }

    /**
     * Attaches an adaptive banner to rl; if the ads SDK does not exist yet, ads are initialized
     * once and the banner is retried, and it is skipped when the SDK is still null.
     */
    public static void initAds(RelativeLayout rl, Activity activity, String screenName) {
        if (AppManager.getInstance().getAdsSdk() != null) {
            AppManager.getInstance().getAdsSdk().setAdoptiveBannerAdsOnView(rl, activity, screenName);
        } else {
            AppManager.requireInstance().initAds();
            if (AppManager.getInstance().getAdsSdk() != null) {
                AppManager.getInstance().getAdsSdk().setAdoptiveBannerAdsOnView(rl, activity, screenName);
            }
        }
    }

    public static void insertMCQListInSDK(List<MCQBaseMockTestBean> list, int catId, int subCatId, int grandCatId, MCQTest.DownloadWithQuery downloadWithQuery) {
    }

    /**
     * Returns the last path segment of an http or https URL, otherwise the input unchanged, null
     * included. Example: a URL ending in /books/ch1.pdf gives ch1.pdf; one ending with a slash
     * gives the segment before it, since split drops trailing empty strings.
     */
    public static String getDownloadFileName(String fileUrl) {
        String fileName = fileUrl;

        if (!TextUtils.isEmpty(fileUrl) && fileUrl.startsWith("http") && fileUrl.contains("/")) {

            String[] split = fileUrl.split("/");
            fileName = split[split.length - 1];
        }
        return fileName;
    }

    /**
     * Exact, case-sensitive match of defaultApp against AppConstant.PACKAGE_SELF_STUDY_CONFIG.
     */
    public static boolean isSelfStudyConfig(String defaultApp) {

        return Arrays.asList(AppConstant.PACKAGE_SELF_STUDY_CONFIG).contains(defaultApp);

    }

    public static boolean isLoginNotSupported() {
        return false;
    }

    /**
     * True when there is no active network or it is neither connected nor connecting; a missing
     * ConnectivityManager also counts as not connected.
     */
    @TargetApi(19)
    public static boolean isNotConnected(Context mContext) {

        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        return !(activeNetwork != null && activeNetwork.isConnectedOrConnecting());


    }

   public static void loadUserImage(String imageUrl, ImageView imageView) {
        loadUserImage(imageUrl, imageView, R.drawable.default_profile_icon_two);
    }

    /**
     * Relative paths get getUserImageUrl prepended, while absolute http and https URLs are used as
     * they are. Picasso loads an 80 by 80 center-cropped circle, showing defaultRes while loading;
     * empty or null URLs show defaultRes directly.
     */
    public static void loadUserImage(String imageUrl, ImageView imageView, int defaultRes) {

        if (!isEmptyOrNull(imageUrl)) {

            String url = imageUrl;

            if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://"))
                url = getUserImageUrl() + imageUrl;

            Picasso.get().load(url).resize(80, 80).centerCrop().placeholder(defaultRes).transform(new CircleTransform()).into(imageView);
        } else {
            imageView.setImageResource(defaultRes);
        }

    }

    public static String getUserImageUrl() {
        return "https://learnhub.example/paid/users/images/";
    }

    /**
     * True only where isAppNCERTEnglish holds for the AppManager context.
     */
    public static boolean isPaymentSubscribeFeatureApp() {
        return isAppNCERTEnglish(AppManager.getInstance());
    }

    /**
     * Selected items are white and unselected ones semi-dark gray; the negated state_selected
     * entry matches any state without selection.
     */
    public static ColorStateList getNavColor(Context context) {

        int[][] navColorStateList = new int[][]{
                new int[]{android.R.attr.state_selected}
                , new int[]{-android.R.attr.state_selected}
        };

        int[] colors = new int[]{
                ContextCompat.getColor(context, R.color.colorWhite),
                ContextCompat.getColor(context, R.color.gray_semi_dark)

        };
        return new ColorStateList(navColorStateList, colors);

    }

    /**
     * Same mapping as getNavColor, with the primary color for the selected state.
     */
    public static ColorStateList getNavColorPrimary(Context context) {

        int[][] navColorStateList = new int[][]{
                new int[]{android.R.attr.state_selected}
                , new int[]{-android.R.attr.state_selected}
        };

        int[] colors = new int[]{
                ContextCompat.getColor(context, R.color.colorPrimary),
                ContextCompat.getColor(context, R.color.gray_semi_dark)

        };
        return new ColorStateList(navColorStateList, colors);

    }

    /**
     * Opens the rank-calculation page in BrowserActivity without the network check that
     * callBrowserActivity makes.
     */
    public static void openPolicy(Activity activity) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        String url = "https://learnhub.example/lederboard-privacy-policy";
        intent.putExtra("url", url);
        intent.putExtra("name", "Leader Board Rank Calculation");
        activity.startActivity(intent);
    }

    /**
     * Checks connectivity first and shows this class's no-internet toast instead of opening the
     * SDK leaderboard when offline; a null activity does nothing.
     */
    public static void openMockLeaderBoard(Activity activity) {
        if (activity != null) {
            if (isNotConnected(activity)) {
                showToastInternet(activity);
            } else {
                McqApplication.getInstance2().getMcqSdk().openLeaderBoard(activity);
            }
        }
    }

    /**
     * Opens the premium list on the current activity, passing the string cat or default.
     */
    public static void openPayActivity(boolean isAppCat) {

        if (isAppCat) {
            PMTUtil.openPremiumListActivity(AppManager.requireInstance().getActivity(), "cat");
        } else {
            PMTUtil.openPremiumListActivity(AppManager.requireInstance().getActivity(), "default");
        }

    }

   /**
    * The card is hidden when the payment feature is disabled or the user is subscribed, and shown
    * otherwise; a null view is ignored.
    */
   public static void pmtShowHideHomeCard(View rv_mcq_card_home, Activity activity) {
        if (rv_mcq_card_home != null) {
            if (PMTPreferences.isPMTFeatureDisable(activity)) {
                rv_mcq_card_home.setVisibility(View.GONE);
            } else
                rv_mcq_card_home.setVisibility(PMTPreferences.isUserSubscribe(activity) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Routes a raw JSON payload only while the inherited isConnected check passes; empty text does
     * nothing and malformed JSON is printed.
     */
    public static void handleNotification(Activity activity, String data) {

        if (isConnected(activity)) {
            if (!TextUtils.isEmpty(data)) {


                try {

                    JSONObject jsonObject = new JSONObject(data);

                    handleNotificationJson(activity, jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Downstream bandwidth estimate in kbps that NetworkCapabilities reports for the active
     * network.
     */
    public static int getNetworkSpeed(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getNetworkCapabilities(cm.getActiveNetwork()).getLinkDownstreamBandwidthKbps();
    }

    public static String getNetworkDesc(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getNetworkCapabilities(cm.getActiveNetwork()).toString();
    }

    /**
     * Message used by showNoData, telling a lost connection apart from an empty result.
     */
    private static String getNoDataMessage(Context context) {
        return !ConfigUtil.isConnected(context) ? "No Internet Connection" : "No Data";
    }

    /**
     * Width in pixels of the default display, taken from the window manager's metrics.
     */
    public static int getScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 1 for the Hindi package, 2 for every other app.
     */
    public static int getDataHolderType(Context context) {

        return isAppNCERTHindi(context) ? 1 : 2;

    }

    public static boolean isEnableStatsInCurrentFlavour(Context context) {

        return true;
    }

    /**
     * Only type 6 payloads are filtered: they pass when pref_id is positive and accepted by
     * isCategoryIdExistsInList; every other type, including a missing one, is valid.
     */
    public static boolean isNotificationValid(JSONObject data) {
        if (data.optInt("type", 0) != 6) {
            return true;
        }
        int pref_id = data.optInt("pref_id", 0);
        return pref_id > 0 && UserPreferenceManager.isCategoryIdExistsInList(AppManager.getInstance(), pref_id);
    }

    public static ArrayList<ClassModel> getClassModels(String[] titles, int[] calssIds) {
        return getClassModels(titles, calssIds, true);
    }

    /**
     * Pairs titles[i] with calssIds[i]; the loop runs over titles, so calssIds must be at least as
     * long. Null or empty arrays give an empty list.
     */
    public static ArrayList<ClassModel> getClassModels(String[] titles, int[] calssIds, boolean isEncodeTitle) {
        if (titles != null && titles.length > 0 && calssIds != null && calssIds.length > 0) {
            int size = titles.length;
            ArrayList<ClassModel> classModels = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                ClassModel model = new ClassModel();
                model.setId(calssIds[i]);
                model.setTitle(titles[i]);
                classModels.add(model);
            }
            return classModels;
        } else
            return new ArrayList<>();
    }

    /**
     * Joins with commas by prefixing each element and then cutting the leading comma. Example: {3,
     * 7} builds ,3,7 and returns 3,7; an empty array returns an empty string.
     */
    public static String getCommaSeprateList(int[] list) {
        String data = "";
        for (int element : list) {
            data += "," + element;

        }
        return data.isEmpty() ? data : data.substring(1);
    }

    /**
     * One-time migration for a user with a non-empty login SDK user id: clears the stored id,
     * email, name, uid and photo preferences and resets the login and registration flags, then
     * sets a marker preference so later calls skip it.
     */
    public static void migrateUserProfileSelfStudyToTopCoaching() {

        if (McqApplication.getInstance2().getLoginSdk() != null && !SupportUtil.isEmptyOrNull(McqApplication.getInstance2().getLoginSdk().getUserId())) {

            if (!LoginSharedPrefUtil.getBoolean("MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING")) {


                LoginUtil.updatePref("auto_id", null);

                LoginUtil.updatePref("userEmail", null);
                LoginUtil.updatePref("userName", null);
                LoginUtil.updatePref("userUid", null);
                LoginUtil.updatePref("photoUrl", null);
                McqApplication.getInstance2().getLoginSdk().setLoginComplete(false);
                McqApplication.getInstance2().getLoginSdk().setRegComplete(false);


                LoginSharedPrefUtil.setBoolean("MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING", true);
            }
        }
    }

    /**
     * Both overloads forward to PDFViewer with host translater_host; only this one passes
     * isFreeContent.
     */
    public static void openPdfDownloadActivity(Activity activity, int subjectId, String subjectName, String data, String position, String publisherId, String isFreeContent, boolean isImportant, boolean isShowAds, int freePaidType) {

        PDFViewer.openPdfDownloadActivity(activity, subjectId, subjectName, data, position, publisherId, isFreeContent, isImportant, isShowAds, freePaidType, "translater_host");
    }

    public static void openPdfDownloadActivity(Activity activity, int subjectId, String subjectName, String data, String position, String publisherId, boolean isImportant, boolean isShowAds, int freePaidType) {

        PDFViewer.openPdfDownloadActivity(activity, subjectId, subjectName, data, position, publisherId, isImportant, isShowAds, freePaidType, "translater_host");
    }

    /**
     * Removes existing children before adding the freshly inflated layout, so repeated loads leave
     * one ad view; inflating with a null parent means the layout root's params are not applied to
     * the container.
     */
    private static NativeUnifiedAdsViewHolder getNative(RelativeLayout rl_native_ad, int nativeLayout) {

        View view;
        LayoutInflater inflater = LayoutInflater.from(rl_native_ad.getContext());
        view = inflater.inflate(nativeLayout, null, false);
        rl_native_ad.removeAllViews();
        rl_native_ad.addView(view);
        return new NativeUnifiedAdsFullViewHolder(rl_native_ad);

    }

    /**
     * Same replacement as the other overload, but the container is wrapped in the plain
     * NativeUnifiedAdsViewHolder.
     */
    private static NativeUnifiedAdsViewHolder getNative(RelativeLayout rl_native_ad, Context context) {
        View view = LayoutInflater.from(context).inflate(2131493329, null, false);
        rl_native_ad.removeAllViews();
        rl_native_ad.addView(view);
        return new NativeUnifiedAdsViewHolder(rl_native_ad);
    }

    public static void loadNativeAd(Activity activity, RelativeLayout rl_native_ad, boolean isSmall, int delayTime) {
    }

    /**
     * Makes the container visible, hides one child if present and shows the text view with the
     * connectivity-aware message; missing children are skipped.
     */
    public static void showNoData(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            TextView tvNoData = (TextView) view.findViewById(2131297820);
            if (view.findViewById(2131297425) != null) {
                view.findViewById(2131297425).setVisibility(View.GONE);
            }
            if (tvNoData != null) {
                tvNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(getNoDataMessage(view.getContext()));
            }
        }
    }

    /**
     * Reverse of showNoData: shows the other child and hides the message text.
     */
    public static void showNoDataProgress(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            TextView tvNoData = (TextView) view.findViewById(2131297820);
            if (view.findViewById(2131297425) != null) {
                view.findViewById(2131297425).setVisibility(View.VISIBLE);
            }
            if (tvNoData != null) {
                tvNoData.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Centered short toast; a null context does nothing.
     */
    public static void showToastCentre(Context context, String message) {
        if (context != null) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Same centered toast with a fixed message, but with no null check on context.
     */
    public static void showToastInternet(Context context) {
        Toast toast = Toast.makeText(context, "No internet connection.", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastWrongData(Context context) {
        showToastCentre(context, "Error, Sorry please try later");
    }
}
