/*
 * Runs the premium purchase in order: fetchDataForSubscriptionPlan loads the plans, callTokenAPI
 * caches the gateway token, callCreatePaymentAPI and then callCreateOrderAPI post forms to the
 * gateway through callGateway, and callSavePaymentAPI records the payment request on the app
 * server. The cached token is the state that the gateway calls share; without it they fail at once
 * with "Invalid token". Gateway replies are read on OkHttp's thread and handled on the main
 * thread. The plan fetch alone passes failures straight to its callback without reporting them.
 */
package com.payment.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.login.LoginSdk;
import com.payment.model.PMTIMCreateOrderModel;
import com.payment.model.PMTSavePaymentModel;
import com.payment.model.PMTSubscribePlanDataModel;
import com.payment.model.PMTSubscribePlanModel;
import com.payment.model.PMTTokenModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network calls of the premium plans and the payment: plans, token, payment request and order at
 * the gateway (its api_url and auth_token come with the token), saving the request on the app
 * server. Every failure is reported to the server (report-payment-error) and to the callback.
 */
public class PMTNetworkApi implements PMTConstants {

    private static PMTNetworkApi instance;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Posts gateway results to the main thread, since OkHttp's enqueue calls back on its own
     * worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only by a successful callTokenAPI and read by callGateway and, for the webhook, by
     * callCreatePaymentAPI; it stays in the singleton until the next successful token call
     * replaces it.
     */
    private PMTTokenModel tokenModel;

    public static PMTNetworkApi getInstance() {
        if (instance == null) {
            instance = new PMTNetworkApi();
        }
        return instance;
    }

    /**
     * Base parameters of every app-server call. A new map is built on each call, so callers can
     * add keys freely.
     */
    private Map<String, String> getUserParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", LoginSdk.getUserFirebaseId(context));
        params.put("application_id", context.getPackageName());
        return params;
    }

    /**
     * Stores the plans' metadata (feature flags, status texts) and the plans, then hands the plans on.
     */
    public void fetchDataForSubscriptionPlan(Context context, PMTNetworkCallback<PMTSubscribePlanDataModel> callback) {
        ConfigManager.getInstance().getData(0, HOST_PMT_SUBSCRIBE, API_GET_ADS_FREE_PLANS, getUserParams(context), (success, data) -> {
            try {
                // A failed call or an empty body jumps to the catch, so the callback gets onError
                // rather than a null model.
                if (!success || TextUtils.isEmpty(data)) {
                    throw new Exception("No Data");
                }
                JSONObject object = new JSONObject(data);
                // Metadata is optional and stored only when present, while "data" is required:
                // getJSONObject throws if it is missing, which ends in onError.
                if (object.optJSONObject("metadata") != null) {
                    PMTPreferences.setPMTMetaDataModel(context, object.getJSONObject("metadata").toString());
                }
                PMTSubscribePlanDataModel model = ConfigManager.getGson().fromJson(object.getJSONObject("data").toString(), PMTSubscribePlanDataModel.class);
                // The plans are cached before the callback runs, so the callback already sees the
                // updated PMTPreferences.
                PMTPreferences.setPmtSubscribePlanDataModel(context, model);
                callback.onSuccess(model);
            } catch (Exception e) {
                callback.onError(e);
            }
        });
    }

    public void callTokenAPI(Context context, PMTNetworkCallback<PMTTokenModel> callback) {
        ConfigManager.getInstance().getData(0, HOST_PMT_SUBSCRIBE, API_GET_TOKEN, getUserParams(context), (success, data) -> {
            try {
                // An unsuccessful or empty response gives a null model, which the check below
                // rejects along with a token that lacks auth_token or api_url.
                PMTTokenModel model = success && !TextUtils.isEmpty(data) ? ConfigManager.getGson().fromJson(data, PMTTokenModel.class) : null;
                if (model == null || TextUtils.isEmpty(model.getAuth_token()) || TextUtils.isEmpty(model.getApi_url())) {
                    throw new Exception("Invalid token");
                }
                // Cached only after validation, so callGateway never sees a token without both
                // fields.
                tokenModel = model;
                callback.onSuccess(model);
            } catch (Exception e) {
                reportError(context, ERROR.API_TOKEN, e, callback);
            }
        });
    }

    /**
     * Creates the payment request at the gateway with the buyer's details kept in PMTPreferences.
     * A refused field comes back as an error "field@@message" (for example "phone@@...").
     */
    public void callCreatePaymentAPI(Context context, PMTSubscribePlanModel plan, PMTNetworkCallback<PMTIMCreatePaymentModel> callback) {
        // Without a cached token the webhook is sent empty, and callGateway then stops the call
        // anyway.
        FormBody body = new FormBody.Builder()
                .add("purpose", plan.getTitle() == null ? "" : plan.getTitle())
                .add("amount", plan.getPriceTotal() + "")
                .add("buyer_name", PMTPreferences.getUserName(context))
                .add("email", PMTPreferences.getEmailId(context))
                .add("phone", PMTPreferences.getUserPhoneNumber(context))
                .add("webhook", tokenModel == null ? "" : tokenModel.getWebhook_url())
                .add("allow_repeated_payments", "false")
                .build();
        // The path is joined to api_url with no separator, so api_url needs its trailing slash.
        callGateway(context, "v2/payment_requests/", body, ERROR.API_CREATE_PAYMENT, PMTIMCreatePaymentModel.class, callback);
    }

    public void callCreateOrderAPI(Context context, PMTIMCreatePaymentModel payment, PMTNetworkCallback<PMTIMCreateOrderModel> callback) {
        FormBody body = new FormBody.Builder().add("id", payment.getId()).build();
        callGateway(context, "v2/gateway/orders/payment-request/", body, ERROR.API_CREATE_ORDER, PMTIMCreateOrderModel.class, callback);
    }

    public void callSavePaymentAPI(PMTIMCreatePaymentModel payment, Context context, PMTSubscribePlanModel plan,
                                   String source, String medium, PMTNetworkCallback<PMTSavePaymentModel> callback) {
        Map<String, String> params = getUserParams(context);
        // Ties the server record to the gateway's payment request; the amount comes from the
        // gateway's reply, not from the plan.
        params.put("payment_req_id", payment.getId());
        params.put("plan_id", plan.getId() + "");
        params.put("amount", payment.getAmount());
        params.put(SOURCE, source);
        params.put(MEDIUM, medium);
        ConfigManager.getInstance().getData(1, HOST_PMT_SUBSCRIBE, API_POST_SAVE_PAYMENT_REQUEST, params, (success, data) -> {
            try {
                PMTSavePaymentModel model = success && !TextUtils.isEmpty(data) ? ConfigManager.getGson().fromJson(data, PMTSavePaymentModel.class) : null;
                if (model == null || model.getStatus() == null) {
                    throw new Exception("No Data");
                }
                callback.onSuccess(model);
            } catch (Exception e) {
                reportError(context, ERROR.API_SAVE_PAYMENT_REQUEST, e, callback);
            }
        });
    }

    private <T> void callGateway(Context context, String path, FormBody body, int step, Class<T> type, PMTNetworkCallback<T> callback) {
        // Fails at once, with no network call, until callTokenAPI has succeeded.
        if (tokenModel == null) {
            reportError(context, step, new Exception("Invalid token"), callback);
            return;
        }
        Request request = new Request.Builder()
                .url(tokenModel.getApi_url() + path)
                .header("Authorization", "Bearer " + tokenModel.getAuth_token())
                .post(body)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> reportError(context, step, e, callback));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread, because string() does I/O and can be
                // consumed only once; only the string crosses to the main thread.
                String data = response.body() == null ? "" : response.body().string();
                handler.post(() -> {
                    try {
                        // A non-2xx reply becomes an exception that carries getGatewayError's
                        // "field@@message" text, so the callback can tell which field was refused.
                        if (!response.isSuccessful()) {
                            throw new Exception(getGatewayError(data));
                        }
                        callback.onSuccess(ConfigManager.getGson().fromJson(data, type));
                    } catch (Exception e) {
                        reportError(context, step, e, callback);
                    }
                });
            }
        });
    }

    /**
     * The gateway names each refused field with its messages: {"phone": ["..."]} gives "phone@@...".
     */
    private static String getGatewayError(String data) {
        try {
            JSONObject object = new JSONObject(data);
            Iterator<String> keys = object.keys();
            // Only the first key is used: {"email": ["Enter a valid email"]} gives "email@@Enter a
            // valid email", and a plain string value such as {"email": "Invalid"} gives
            // "email@@Invalid".
            if (keys.hasNext()) {
                String key = keys.next();
                JSONArray messages = object.optJSONArray(key);
                return key + "@@" + (messages != null ? messages.optString(0) : object.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned for an empty object or for a body that is not a JSON object.
        return "Error from the gateway";
    }

    private <T> void reportError(Context context, int step, Exception e, PMTNetworkCallback<T> callback) {
        Map<String, String> params = getUserParams(context);
        params.put("error_code", step + "");
        params.put("error", e.getMessage() == null ? "" : e.getMessage());
        // The result of the report is ignored, and onError runs at once without waiting for it.
        ConfigManager.getInstance().getData(1, HOST_PMT_SUBSCRIBE, API_POST_REPORT_PAYMENT_ERROR, params, (success, data) -> {
        });
        callback.onError(e);
    }
}
