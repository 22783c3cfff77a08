/*
 * Sends one GET (type 0) through ConfigManager.getData and maps the outcome onto ApiResponse. On
 * failure the caller gets onFailure with the error text and then onRetry, whose retry re-sends the
 * same request with the same arguments and callback. Each failed attempt offers a new retry.
 */
package com.alrelor.network;

import com.config.config.ConfigManager;
import com.helper.callback.NetworkListener;

import java.util.Map;

/**
 * Playlist metadata requests, made through the app's ConfigManager on the given host key.
 */
public class ApiCall {

    public interface ApiResponse {
        void onFailure(Exception e);

        void onRetry(NetworkListener.Retry retry);

        void onSuccess(String response);
    }

    public static void request(String host, String endpoint, Map<String, String> params, ApiResponse callback) {
        ConfigManager.getInstance().getData(0, host, endpoint, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String data) {
                if (status) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailure(new Exception(data));
                    // Comes after onFailure, so the caller can show the error before it decides to
                    // retry.
                    callback.onRetry(() -> request(host, endpoint, params, callback));
                }
            }
        });
    }
}
