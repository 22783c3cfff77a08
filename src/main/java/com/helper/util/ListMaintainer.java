package com.helper.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

/**
 * Keeps lists (or any object) in preferences as JSON under a key, and reads them back.
 */
public class ListMaintainer {

    private static final String KEY_DATA = "list_maintainer_data";

    public static void saveList(Context context, String key, Object list) {
        // A null list is stored as the empty string, which getList reads back as null.
        BasePrefUtil.setString(context, key, list == null ? "" : GsonParser.getGson().toJson(list));
    }

    public static <T> T getList(Context context, String key, TypeToken<T> type) {
        // Saved with every field, so it is read back with every field; the @Expose-only parser
        // would drop unannotated ones.
        return GsonParser.fromJsonAll(BasePrefUtil.getString(context, key), type);
    }

    public static <T> T getData(Context context, TypeToken<T> type) {
        return getList(context, KEY_DATA, type);
    }
}
