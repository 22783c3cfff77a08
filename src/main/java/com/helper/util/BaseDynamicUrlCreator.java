package com.helper.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's share links: builds the long link from the given parameters (with an
 * optional JSON payload as Base64 in "extras") and lets the subclass shorten it; reads an opened
 * link back through the subclass and hands it to the registered result callback.
 */
public abstract class BaseDynamicUrlCreator {

    protected final Context context;
    protected DynamicUrlResult resultCallBack;

    public interface DynamicUrlCallback {
        void onDynamicUrlGenerate(String url);

        void onError(Exception e);
    }

    public interface DynamicUrlResult {
        void onDynamicUrlResult(Uri dynamicLink, String dynamicUrl);

        void onError(Exception e);
    }

    public BaseDynamicUrlCreator(Context context) {
        this.context = context;
    }

    protected abstract void onBuildDeepLink(Uri longRefUri, int minimumVersion, Context context, DynamicUrlCallback callback);

    protected abstract void onDeepLinkIntentFilter(Activity activity);

    public void generate(HashMap<String, String> params, DynamicUrlCallback callback) {
        generate(params, null, callback);
    }

    public void generate(HashMap<String, String> params, String json, DynamicUrlCallback callback) {
        // The long link is the app's store page, with the package name as id.
        Uri.Builder builder = Uri.parse("https://play.google.com/store/apps/details").buildUpon()
                .appendQueryParameter("id", context.getPackageName());
        // Parameters follow the HashMap's iteration order, which is not fixed; a key named id or
        // extras adds a second value.
        for (Map.Entry<String, String> entry : params.entrySet())
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        if (json != null)
            builder.appendQueryParameter("extras", Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        // The installed version code is passed as the minimum version.
        onBuildDeepLink(builder.build(), getVersionCode(), context, callback);
    }

    public String toJson(Object object, TypeToken<?> type) {
        return GsonParser.toJsonAll(object, type);
    }

    /**
     * The link domain of the app's short links, from its string resource url_public_short_host;
     * empty when the app has none.
     */
    public String getDynamicUrl() {
        // Looked up by name at run time, so the library builds without the app's resource; 0 means
        // none exists.
        int id = context.getResources().getIdentifier("url_public_short_host", "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * Reads the link the activity was opened with and hands it to the result callback.
     */
    public void register(DynamicUrlResult result) {
        this.resultCallBack = result;
        // Reading the link needs the activity's intent; any other context gets an error at once.
        if (context instanceof Activity) onDeepLinkIntentFilter((Activity) context);
        else if (result != null) result.onError(new Exception("An activity is needed to read the link"));
    }

    /**
     * True only when the activity was opened with a data uri.
     */
    public static boolean isValidIntent(Activity activity) {
        return activity != null && activity.getIntent() != null && activity.getIntent().getData() != null;
    }

    private int getVersionCode() {
        try {
            // A failed lookup gives version 1.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 1;
        }
    }
}
