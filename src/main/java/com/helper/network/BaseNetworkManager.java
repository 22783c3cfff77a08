package com.helper.network;

import com.helper.model.DatabaseModel;
import com.helper.util.GsonParser;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Base of the app's network managers: parses a server answer into models, with the base urls the
 * answer gives for images and pdfs.
 */
public class BaseNetworkManager {

    /**
     * Public and not final: an app whose server uses other key names can reassign these before
     * parsing.
     */
    public static String keyImagePath = "image_path";
    public static String keyPdfPath = "pdf_path";

    public interface ParserConfigDataSimple<T> {
        void onSuccess(T response);

        void onFailure(Exception e);
    }

    public interface ParserConfigData<T> {
        void onSuccess(T response, String imagePath, String pdfPath);

        void onFailure(Exception e);
    }

    /**
     * Parses the answer's "data" (or the whole answer when it is not an object holding "data").
     */
    public static <T> void parseConfigData(String json, Type type, ParserConfigDataSimple<T> callback) {
        T result;
        try {
            String data = json == null ? null : json.trim();
            // Only an object answer is unwrapped; an array or plain value is parsed as it is.
            if (data != null && data.startsWith("{")) {
                JSONObject object = new JSONObject(data);
                // optString turns a nested object or array into its JSON text, which Gson then
                // parses.
                if (object.has("data")) data = object.optString("data");
            }
            // A null or empty data makes Gson return null, which is reported as "No data" below.
            result = GsonParser.getGson().fromJson(data, type);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        // The callback runs outside the try, so an exception thrown by onSuccess is not reported
        // as a parse failure.
        if (result == null) callback.onFailure(new Exception("No data"));
        else callback.onSuccess(result);
    }

    /**
     * Parses the answer's value under key, and hands on the answer's image and pdf base urls.
     */
    public static <T> void parseConfigData(String json, String key, Type type, ParserConfigData<T> callback) {
        T result;
        String imagePath, pdfPath;
        try {
            JSONObject object = new JSONObject(json);
            // A missing key gives an empty string, so Gson returns null and the callback gets "No
            // data".
            result = GsonParser.getGson().fromJson(object.optString(key), type);
            // Missing path keys give an empty string, not null.
            imagePath = object.optString(keyImagePath);
            pdfPath = object.optString(keyPdfPath);
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        if (result == null) callback.onFailure(new Exception("No data"));
        else callback.onSuccess(result, imagePath, pdfPath);
    }

    public static void addBaseUrlOnList(List<? extends DatabaseModel> list, String imagePath, String pdfPath) {
        if (list == null) return;
        for (DatabaseModel model : list) {
            model.setImagePath(imagePath);
            model.setPdfPath(pdfPath);
        }
    }
}
