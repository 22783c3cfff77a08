package gk.mokerlib.paid.util;

import android.content.Context;

/**
 * Boolean flags of the paid SDK, kept in the SDK's own preference file (SharedPrefUtil).
 */
public class AppPreferences {

    /**
     * Delegates straight to SharedPrefUtil, so the key lands in that file.
     */
    public static void setBoolean(Context context, String key, boolean value) {
        SharedPrefUtil.setBoolean(context, key, value);
    }
}
