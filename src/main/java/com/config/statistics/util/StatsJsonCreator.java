/*
 * Converts between JSON text and objects with Gson, serializing only fields marked with @Expose
 * and writing null fields explicitly. The StatisticsModel overloads just supply the matching type
 * token.
 */
package com.config.statistics.util;

import com.config.statistics.model.StatisticsModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class StatsJsonCreator {

    /**
     * Create gson data from String JSON.
     */
    public static StatisticsModel fromJson(String jsonString) {
        // The anonymous TypeToken subclass captures the full type for Gson.
        return fromJson(jsonString, new TypeToken<StatisticsModel>() {
        });
    }

    /**
     * Create jsonString from StatisticsModel object data.
     */
    public static String toJson(StatisticsModel object) {
        return toJson(object, new TypeToken<StatisticsModel>() {
        });
    }

    /**
     * Based on typeToken create object from jsonString
     */
    public static <T> T fromJson(String jsonString, TypeToken<T> typeToken) {
        T object = null;
        try {
            // A new Gson is built on every call; a parse error is printed and null is returned, so
            // callers must null-check the result.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();
            object = gson.fromJson(jsonString, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Based on typeToken create jsonString from Object
     */
    public static <T> String toJson(Object object, TypeToken<T> typeToken) {
        // On failure the empty string is returned rather than null.
        String jsonString = "";
        try {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();
            jsonString = gson.toJson(object, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }
}
