package com.helper.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.helper.R;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.widget.PopupProgress;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers shared by the app and its libraries: the no-data view (a container holding a
 * {@code player_progressbar} and a {@code tv_no_data} text), progress dialog, toasts, network
 * state, links, text and time formatting.
 */
public class BaseUtil {

    public static final String NO_DATA = "No data found";
    public static final String NO_INTERNET = "No internet connection";
    public static final String TAP_TO_RETRY = "Tap to retry";
    /**
     * Only one dialog is kept: showDialog dismisses the previous one first.
     */
    private static AlertDialog dialog;

    /**
     * VISIBLE shows the container with its message (no data, or no connection when offline) and
     * hides the progress; any other value hides the container.
     */
    public static void showNoData(View view, int visibility) {
        if (view != null) showNoData(view, isConnected(view.getContext()) ? NO_DATA : NO_INTERNET, visibility);
    }

    public static void showNoData(View view, String message, int visibility) {
        if (view == null) return;
        view.setVisibility(visibility);
        // Clears a tap left by showNoDataRetry, so the plain message is not tappable.
        view.setOnClickListener(null);
        view.setClickable(false);
        setNoDataViews(view, false, message);
    }

    public static void showNoDataProgress(View view) {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(null);
        view.setClickable(false);
        setNoDataViews(view, true, null);
    }

    public static void showNoDataRetry(View view, NetworkListener.Retry retry) {
        showNoDataRetry(view, retry, null);
    }

    /**
     * Shows the retry message; a tap shows the progress (or tells the given progress callback to
     * start) and calls the retry.
     */
    public static void showNoDataRetry(View view, NetworkListener.Retry retry, Response.Progress progress) {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        // Offline text example: "No internet connection. Tap to retry".
        setNoDataViews(view, false, isConnected(view.getContext()) ? TAP_TO_RETRY : NO_INTERNET + ". " + TAP_TO_RETRY);
        // The first step of the tap clears this listener, so further taps do nothing until
        // showNoDataRetry is called again.
        view.setOnClickListener(v -> {
            if (progress != null) {
                // With an outside progress callback the container is hidden, because the caller
                // shows its own progress.
                showNoData(view, View.GONE);
                progress.onStartProgressBar();
            } else {
                showNoDataProgress(view);
            }
            if (retry != null) retry.retry();
        });
    }

    private static void setNoDataViews(View view, boolean isProgress, String message) {
        // Either child may be missing; the other is still updated.
        View progress = view.findViewById(R.id.player_progressbar);
        if (progress != null) progress.setVisibility(isProgress ? View.VISIBLE : View.GONE);
        View text = view.findViewById(R.id.tv_no_data);
        if (text instanceof TextView) {
            text.setVisibility(isProgress ? View.GONE : View.VISIBLE);
            // A null message keeps the text already shown.
            if (message != null) ((TextView) text).setText(message);
        }
    }

    public static void showDialog(Context context, String message, boolean isCancelable) {
        try {
            hideDialog();
            dialog = PopupProgress.newInstance(context, message).setCancelable(isCancelable).show();
        } catch (Exception e) {
            Logger.e("showDialog", String.valueOf(e));
        }
    }

    public static void hideDialog() {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            Logger.e("hideDialog", String.valueOf(e));
        }
        // Cleared even when dismiss throws, so a dead dialog is not dismissed again.
        dialog = null;
    }

    public static void showToast(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message))
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastCentre(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static boolean isConnected(Context context) {
        if (context == null) return false;
        // Reports that the active network is connected, not that a server is reachable.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isValidUrl(String url) {
        // Only http and https; Patterns.WEB_URL alone also accepts a bare host name without a
        // scheme.
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))
                && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isEmptyOrNull(String s) {
        // Whitespace and the text "null" in any case count as empty.
        return s == null || TextUtils.isEmpty(s.trim()) || s.trim().equalsIgnoreCase("null");
    }

    /**
     * The helper library has no browser screen of its own: the link opens in the device's
     * browser, with the title passed along as the intent's title.
     */
    public static void openLinkInAppBrowser(Context context, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        startLink(context, intent);
    }

    /**
     * Opens the link in Chrome when it is installed, else in any browser.
     */
    public static void openLinkInBrowserChrome(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Pinned to Chrome; when it is missing startActivity throws ActivityNotFoundException and
        // the intent is retried with no package.
        intent.setPackage("com.android.chrome");
        try {
            startLink(context, intent);
        } catch (ActivityNotFoundException e) {
            intent.setPackage(null);
            // With no browser at all this second try throws to the caller.
            startLink(context, intent);
        }
    }

    private static void startLink(Context context, Intent intent) {
        // A start from a non-activity context needs a new task, or startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static Spanned fromHtml(String html) {
        // Null is shown as empty text.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * The colour resource as a colour string ("#RRGGBB", or "#AARRGGBB" when not opaque) for
     * Color.parseColor and html.
     */
    public static String getColorValue(Context context, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        // 0xFF336699 gives "#336699"; 0x80336699 gives "#80336699".
        return Color.alpha(color) == 0xFF ? String.format("#%06X", color & 0xFFFFFF) : String.format("#%08X", color);
    }

    /**
     * The colour with the given alpha in hex ("50" is about a third opaque), as "#AARRGGBB".
     */
    public static String getColorValue(Context context, String alphaHex, int colorRes) {
        // alphaHex is inserted as given, so it must be two hex digits; the colour's own alpha is
        // dropped.
        return "#" + alphaHex + String.format("%06X", ContextCompat.getColor(context, colorRes) & 0xFFFFFF);
    }

    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getTimeTaken(long millis) {
        // Hours are not wrapped, so 26 hours shows as "26 hr".
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        // Example: 3,725,000 ms gives "1 hr 02 min 05 sec"; 65,000 ms gives "01 min 05 sec".
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        if (hours > 0)
            return String.format(Locale.US, "%d hr %02d min %02d sec", hours, minutes, seconds);
        return String.format(Locale.US, "%02d min %02d sec", minutes, seconds);
    }

    /**
     * Reformats a server time ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd") into the given pattern; a
     * time in neither form is returned unchanged.
     */
    public static String getTimeInReadableFormat(String serverTime, String pattern) {
        if (TextUtils.isEmpty(serverTime)) return serverTime;
        // The long form comes first: the date-only pattern would also parse the start of a full
        // date-time and drop the time.
        for (String input : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                // Locale.US both reads and writes, so month names match on every device.
                Date date = new SimpleDateFormat(input, Locale.US).parse(serverTime);
                if (date != null) return new SimpleDateFormat(pattern, Locale.US).format(date);
            } catch (Exception ignored) {
            }
        }
        return serverTime;
    }

    public static String convertNumberUSFormat(int number) {
        // Comma grouping: 1234567 gives "1,234,567".
        return NumberFormat.getNumberInstance(Locale.US).format(number);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With no focused view the decor view's token still closes this window's keyboard.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
