/*
 * Two Gson instances are created on first use and then reused: one skips every field that lacks
 * @Expose, the other reads and writes all fields. Each fromJson variant goes through parse, which
 * returns null for blank input or for any exception after logging it with Logger.e. The toJson
 * variants call the chosen Gson directly, so their exceptions reach the caller.
 */
package com.helper.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * JSON conversion. fromJson/toJson read and write only the fields marked with @Expose; the
 * *All methods and {@link #getGson()} take every field. Bad or empty JSON gives null.
 */
public class GsonParser {

    /**
     * Built by getGson on its first call and returned on every later call.
     */
    private static Gson gson;
    private static Gson gsonExpose;

    public static Gson getGson() {
        if (gson == null) gson = new Gson();
        return gson;
    }

    private static Gson getGsonExpose() {
        if (gsonExpose == null)
            gsonExpose = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return gsonExpose;
    }

    public static <T> T fromJson(String json, TypeToken<T> type) {
        return parse(getGsonExpose(), json, type);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return parse(getGsonExpose(), json, TypeToken.get(classOfT));
    }

    public static <T> String toJson(Object object, TypeToken<T> type) {
        return getGsonExpose().toJson(object, type.getType());
    }

    public static <T> T fromJsonAll(String json, TypeToken<T> type) {
        return parse(getGson(), json, type);
    }

    public static <T> T fromJsonAll(String json, Class<T> classOfT) {
        return parse(getGson(), json, TypeToken.get(classOfT));
    }

    public static <T> String toJsonAll(Object object, TypeToken<T> type) {
        return getGson().toJson(object, type.getType());
    }

    public static String toJsonAll(Object object, Class<?> classOfT) {
        return getGson().toJson(object, classOfT);
    }

    /**
     * Blank input is checked before parsing. For example "   " trims to empty and returns null
     * without logging, while "{bad" reaches the parser, throws, is logged and also yields null.
     */
    private static <T> T parse(Gson parser, String json, TypeToken<T> type) {
        if (json == null || json.trim().isEmpty()) return null;
        try {
            return parser.fromJson(json, type.getType());
        } catch (Exception e) {
            Logger.e("GsonParser", String.valueOf(e));
            return null;
        }
    }
}
