/*
 * Static helpers for content screens: WebView font sizing persisted through SharedPrefUtil, date
 * reformatting, resolving a media URI to a file path, opening ContentActivity for a category,
 * wrapping HTML in a themed page, and centred toasts. The font size is the only value kept between
 * calls, and it lives in shared preferences so it carries across screens.
 */
package letest.ncertbooks.result.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import letest.ncertbooks.result.ContentActivity;
import letest.ncertbooks.result.constant.AppConstant;
import letest.ncertbooks.utils.Logger;
import letest.ncertbooks.utils.pref.AppPreferences;
import letest.ncertbooks.NcertBooksApplication;

public class GeneralUtils {

    private static final String TAG = "GeneralUtils";

    /**
     * Steps the stored font size by one and applies it only while the new value is between 6 and
     * 71 inclusive. With nothing stored and a WebView default of 16, an increase saves and applies
     * 17. From 71, an increase gives 72, which is refused, so neither the preference nor the
     * WebView changes.
     */
    public static void changeWebViewFontSize(boolean isIncrease, WebView mWebView) {
        int fontSizeProgress = SharedPrefUtil.getInt(AppConstant.SharedPref.WEB_VIEW_FONT_SIZE);
        // A stored 0 means no size was ever saved, since 0 is the SharedPrefUtil.getInt default.
        if (fontSizeProgress == 0)
            fontSizeProgress = mWebView.getSettings().getDefaultFontSize();

        if (isIncrease) {
            if (++fontSizeProgress > 5 && fontSizeProgress < 72) {
                SharedPrefUtil.setInt(AppConstant.SharedPref.WEB_VIEW_FONT_SIZE, fontSizeProgress);
                mWebView.getSettings().setDefaultFontSize(fontSizeProgress);
            }

        } else {
            if (--fontSizeProgress > 5 && fontSizeProgress < 72) {
                SharedPrefUtil.setInt(AppConstant.SharedPref.WEB_VIEW_FONT_SIZE, fontSizeProgress);
                mWebView.getSettings().setDefaultFontSize(fontSizeProgress);
            }
        }

    }

    /**
     * Splits on commas without trimming, so "a, b" gives "a" and " b"; null or an empty string
     * returns null instead of an array.
     */
    public static String[] getArrayFromCommaSeperatedString(String url) {
        if (url != null && !url.equalsIgnoreCase("")) {
            return url.split(",");
        }
        return null;
    }

    /**
     * Reformats yyyy-MM-dd into the pattern dd MMMM, yyyy with an English month name; input that
     * fails to parse is logged and gives an empty string.
     */
    public static String getFormatedDateFromDate(String dateInString) {
        String formattedDate = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date date = formatter.parse(dateInString);
            SimpleDateFormat destFormat = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH);
            formattedDate = destFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Input carries a time, read with the 12-hour hh pattern; the time is parsed and then dropped,
     * leaving only dd MMMM, yyyy.
     */
    public static String getFormatedDateFromTimeStamp(String timeStamp) {
        String formattedDate = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
            Date date = formatter.parse(timeStamp);
            SimpleDateFormat destFormat = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH);
            formattedDate = destFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Reads a 24-hour timestamp and puts the time first in 12-hour form, so 14:05:00 becomes 02:05
     * PM followed by month, day and year.
     */
    public static String getFormatedDateWithTimeFromTimeStamp(String timeStamp) {
        String formattedDate = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date date = formatter.parse(timeStamp);
            SimpleDateFormat destFormat = new SimpleDateFormat("hh:mm a, MMMM dd, yyyy", Locale.ENGLISH);
            formattedDate = destFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Queries the media DATA column through a CursorLoader, whose loadInBackground runs on the
     * calling thread, and returns the first row's path, or null when no cursor comes back.
     */
    private static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String result = null;

        CursorLoader cursorLoader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();

        if (cursor != null) {
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        }
        return result;
    }

    @SuppressLint("NewApi")
    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        String filePath = "";


        // A media document ID has the form type:number, such as image:42; the part after the colon
        // is the row ID in the external images table.
        String wholeID = DocumentsContract.getDocumentId(uri);

// Split at colon, use second item in the array
        String id = wholeID.split(":")[1];

        String[] column = {MediaStore.Images.Media.DATA};

// where id is equal to
        String sel = MediaStore.Images.Media._ID + "=?";

        Cursor cursor = context.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{id}, null);


        int columnIndex = cursor.getColumnIndex(column[0]);

        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    /**
     * The category travels under the Notification.BOARD_CATEGORY_ID key, not CATEGORY_ID, so the
     * receiving screen must read that key.
     */
    public static void goToContentPage(Context context, int category_id) {

        Intent intent = new Intent(context, ContentActivity.class);
        intent.putExtra(AppConstant.Notification.BOARD_CATEGORY_ID, category_id);
        context.startActivity(intent);

    }

    /**
     * Wraps content in a full HTML page with the bundled font and colours. White on black is
     * chosen when AppPreferences.isDayMode returns false.
     */
    public static String htmlData(Context context, String content) {
        // fonts color
        String fntColor = "#000000";
        String bgColor = "#FFFFFF";

        // Colours follow AppPreferences.isDayMode, not the IS_NIGHT_MODE_ENABLE preference logged
        // below.
        boolean isNightMode = !AppPreferences.isDayMode(context);

        if (isNightMode) {
            fntColor = "#FFFFFF";
            bgColor = "#000000";
        }

        Logger.e(TAG, "IS_NIGHT_MODE_ENABLE: " + SharedPrefUtil.getBoolean(AppConstant.SharedPref.IS_NIGHT_MODE_ENABLE) + ", ==>bgColor : " + bgColor);

        // Content is inserted as is, without escaping, so it must already be HTML; the img rule
        // caps images at page width.
        String content2 = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" +
                "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">@font-face {\n    font-family: MyFont;" +
                "\n    src: url(\"file:///android_asset/fonts/desc.TTF\")}" +
                "body{color:" + fntColor + "; background-color:" + bgColor + " ;" +
                "font-family: MyFont;\n    font-size: medium;\n    text-align: justify;}" +
                "img{display: inline;height: auto;max-width: 100%;} td {padding: 6px 12px;}</style><head><body>" +
                content + "</body></html>";

        return content2;
    }


    /**
     * The view argument is ignored; the message appears as a centred short toast.
     */
    public static void showSnakeBar(View view, String msg) {
        showToast(msg);
    }

    public static void showToast(String msg) {
        Toast toast = Toast.makeText(NcertBooksApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
