/*
 * Turns an incoming deep link into opening a paid package screen. handleUrlAction prefers the
 * Intent's data and resolves it as a pending dynamic link through DynamicLinkClient; otherwise it
 * uses the string passed in. Both routes require the link to contain "advance-mcq". handleUrl then
 * parses the query with splitQuery, requires type=package and a packageId, parses that id to an
 * int and passes it to MockerPaidSdk.openPackageActivity. Most rejected links show a centred "not
 * supported" toast.
 */
package gk.mokerlib.paid.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import dynamiclink.DynamicLinkClient;
import dynamiclink.PendingLinkResult;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.MockerPaidSdk;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class UrlHandler {

    /**
     * Query keys and values expected in a supported link, matched by handleUrl: the path marker,
     * the action type key, its only accepted value, and the package id key.
     */
    public static final String KEY_ADVANCE_MCQ = "advance-mcq";
    public static final String KEY_ACTION_TYPE = "type";


    public static final String KEY_ACTION_TYPE_PACKAGE = "package";

    public static final String KEY_PACKAGE_ID = "packageId";


    /***
     * uri = https://{URL}/advance-mcq?type=package&packageId=4
     */

    public static boolean isUrlValidAdvanceMCQ(String prefix) {
        // Case-sensitive substring test: "advance-mcq" may appear anywhere in the string, not only
        // as the path segment.
        if (TextUtils.isEmpty(prefix)) {
            return false;
        }
        if (prefix.contains(KEY_ADVANCE_MCQ)) {
            return true;
        }
        return false;
    }

    public static void handleUrlAction(Activity activity, Intent intent, String str) {
        // When the Intent carries data, the string argument is ignored and the dynamic-link route
        // is taken.
        if (intent.getData() != null) {
            decodeUrl(intent, activity);
        } else if (str == null || !isUrlValidAdvanceMCQ(str)) {
            showErrorMessage(activity);
        } else {
            handleUrl(str, activity);
        }
    }

    public static void decodeUrl(Intent intent, final Activity activity) {
        // Listeners registered with the Activity are scoped to its lifecycle, so they are dropped
        // if the Activity stops before the link resolves.
        DynamicLinkClient.getInstance().getPendingDynamicLink(intent).addOnSuccessListener(activity, new OnSuccessListener<PendingLinkResult>() {
            public void onSuccess(PendingLinkResult pendingLinkResult) {
                // A null result returns silently with no toast, unlike an invalid link.
                if (pendingLinkResult == null) {
                    return;
                }
                if (pendingLinkResult.getLink() == null || !UrlHandler.isUrlValidAdvanceMCQ(pendingLinkResult.getLink().toString())) {
                    Activity errorActivity = activity;
                    if (errorActivity != null) {
                        UrlHandler.showErrorMessage(errorActivity);
                        return;
                    }
                    return;
                }
                UrlHandler.handleUrl(pendingLinkResult.getLink().toString(), activity);
            }
        }).addOnFailureListener(activity, new OnFailureListener() {
            public void onFailure(Exception exc) {
                // A lookup failure is only logged; the user sees no message.
                Log.w("", "getDynamicLink:onFailure", exc);
            }
        });
    }

    public static String getPrefixUrl(Activity activity) {
        // The key is appended directly to the host string resource with no separator added.
        return activity.getString(R.string.url_public_domain_host) + KEY_ADVANCE_MCQ;
    }

    public static void showErrorMessage(Activity activity) {
        if (activity != null) {
            SupportUtil.showToastCentre(activity, "This link is not supported.");
        }
    }

    public static void handleUrl(String uri, Activity activity) {
        // A uri with no "?" falls through every branch and does nothing, not even an error toast.
        if (uri.contains("?") && uri.split("\\?") != null && uri.split("\\?").length > 0) {
            String s1 = uri.split("\\?")[uri.split("\\?").length - 1];

            // The query must hold at least two parameters joined by "&", so a lone "packageId=4"
            // is rejected.
            if (TextUtils.isEmpty(s1) || !s1.contains("&")) {
                showErrorMessage(activity);
            } else {
                try {
                    HashMap<String, String> splitQuery = splitQuery(s1);
                    if (splitQuery != null && splitQuery.size() > 0) {
                        String packageId = "";
                        if (!TextUtils.isEmpty(splitQuery.get(KEY_ACTION_TYPE)) &&
                                splitQuery.get(KEY_ACTION_TYPE).equalsIgnoreCase(KEY_ACTION_TYPE_PACKAGE)
                                && !TextUtils.isEmpty(splitQuery.get(KEY_PACKAGE_ID))) {
                            // For the example above, the map is {type=package, packageId=4}, and
                            // openPackageActivity receives 4.
                            packageId = splitQuery.get(KEY_PACKAGE_ID);
                            // A non-numeric packageId makes parseInt throw NumberFormatException,
                            // which the catch below handles.
                            MockerPaidSdk.openPackageActivity(activity, Integer.parseInt(packageId));
                        } else {
                            showErrorMessage(activity);
                        }
                    } else {
                        showErrorMessage(activity);
                    }
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                    showErrorMessage(activity);
                }
            }
        }
    }

    /**
     * Splits a query on "&" into a map of decoded keys to decoded values. Later duplicate keys
     * overwrite earlier ones. "a=1&b&c=" gives {a=1, b=null, c=null}.
     */
    public static HashMap<String, String> splitQuery(String str) throws UnsupportedEncodingException {
        HashMap<String, String> hashMap = new HashMap<>();
        for (String str2 : str.split("&")) {
            String str3 = null;
            int indexOf = str2.indexOf("=");
            // Only a key before an "=" at position 1 or later is decoded. A pair with no "=", or
            // starting with "=", is stored whole and undecoded as the key.
            String decode = indexOf > 0 ? URLDecoder.decode(str2.substring(0, indexOf), "UTF-8") : str2;
            // An empty value after "=" leaves the value null rather than "".
            if (indexOf > 0 && str2.length() > indexOf + 1) {
                str3 = URLDecoder.decode(str2.substring(indexOf + 1), "UTF-8");
            }
            hashMap.put(decode, str3);
        }
        return hashMap;
    }
}
