/*
 * Static facade over ConfigPreferences for the payment feature's settings and user details, mostly
 * stored under keys prefixed with PREFEX. The metadata JSON uses a different key scheme: it is
 * saved under its own lowercased default text, parsed on first read and cached in a static field.
 * setPMTMetaDataModel stores that JSON and also copies the disable flags and retry time into
 * separate keys, which the boolean and int getters read. The once-per-day popup markers store the
 * date text from PMTUtil.formatTodayDate and compare against it on each check.
 */
package com.payment.util;

import android.content.Context;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.login.LoginSdk;
import com.payment.model.PMTMetaDataModel;
import com.payment.model.PMTPaymentStatusDialogMetaData;
import com.payment.model.PMTSubscribePlanDataModel;

public class PMTPreferences {
    /**
     * Every plain setting key starts with this prefix to keep it apart from other entries in the
     * shared config store; changing it orphans every value already saved.
     */
    private static String PREFEX = "_pmt_cred_";

    /**
     * Serves twice: as the fallback JSON when nothing is stored, and, lowercased, as the storage
     * key for the saved metadata. Editing this text therefore changes the key, and previously
     * saved metadata is no longer found.
     */
    private static String defaultPMTMetaDataModel = "{\"disable_all\":1," +
            "\"support_subscribe_user\":1," +
            "\"daily_popup_enable\":1," +
            "\"bottom_sheet_enable\":1," +
            "\"home_card_enable\":1," +
            "\"pmt_pending_retry_time\":10," +
            "\"daily_popup_line\":\"Prices start at ₹20/Month\",\"" +
            "Payment_status_metadata\":{" +
            "\"success\":{\"title\":\"Payment Successful\",\"msg\":\"Your membership has been successfully done.\"}," +
            "\"fail\":{\"title\":\"Payment Failed\",\"msg\":\"Due to some reason your payment has been failed.\"}," +
            "\"pending\":{\"title\":\"Payment Pending\",\"msg\":\"Wait for a while payment is pending.\"}}}";

    private static String defaultPMTSubscribePlanDataModel = "";

    private static PMTMetaDataModel pmtMetaDataModel;
    private static PMTPaymentStatusDialogMetaData pmtPaymentStatusDialogMetaData;

    private static PMTSubscribePlanDataModel pmtSubscribePlanDataModel;


    public static String getEmailId(Context context) {
        // The LoginSdk value is computed on every call, because Java evaluates the default
        // argument before the lookup, and it is used only when no email has been saved here.
        return ConfigPreferences.getString(context, PREFEX + "userEmail", LoginSdk.getInstance().getEmailId());
    }

    public static PMTMetaDataModel getPMTMetaDataModel(Context context) {
        // Parsed only while the cache is null; if parsing throws, the field stays null and the
        // next call tries again.
        if (pmtMetaDataModel == null) {
            try {
                String string = ConfigPreferences.getString(context, defaultPMTMetaDataModel.toLowerCase(), defaultPMTMetaDataModel);
                pmtMetaDataModel = ConfigManager.getGson().fromJson(string, PMTMetaDataModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pmtMetaDataModel;
    }

    public static PMTPaymentStatusDialogMetaData getPMTPaymentStatusDialogMetaData(Context context) {
        if (pmtPaymentStatusDialogMetaData == null) {
            // Relies on the metadata model being available; if getPMTMetaDataModel returned null,
            // calling its getter here throws a NullPointerException.
            pmtPaymentStatusDialogMetaData = getPMTMetaDataModel(context).getPmtPaymentStatusDialogMetaData();
        }
        return pmtPaymentStatusDialogMetaData;
    }

    public static int getPMTPendingRetryTime(Context context) {
        return ConfigPreferences.getInt(context, PREFEX + "PMTPendingRetryTime", 10);
    }

    public static PMTSubscribePlanDataModel getPmtSubscribePlanDataModel(Context context) {
        try {
            // Unlike the metadata getter, this parses on every call and overwrites the static
            // field; when parsing throws, the value from the previous successful call is returned.
            String string = ConfigPreferences.getString(context, defaultPMTSubscribePlanDataModel.toLowerCase(), defaultPMTSubscribePlanDataModel);
            pmtSubscribePlanDataModel = ConfigManager.getGson().fromJson(string, PMTSubscribePlanDataModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pmtSubscribePlanDataModel;
    }

    public static String getUserName(Context context) {
        return ConfigPreferences.getString(context, PREFEX + "userName", LoginSdk.getInstance().getUserName());
    }

    public static String getUserPhoneNumber(Context context) {
        return ConfigPreferences.getString(context, PREFEX + "userPhoneVerified", LoginSdk.getUserPhoneNumber(context));
    }

    public static boolean isDailyPopShown(Context context, String off_type) {
        // The marker key is per off_type, for example "home" gives "_pmt_cred_DailyPopShown_home".
        // The check is true only when the stored text equals today's formatted date, so it resets
        // when the day changes. The default string never equals a formatted date, so the check is
        // false before the first set.
        String stringPreference = ConfigPreferences.getString(context, PREFEX + "DailyPopShown_" + off_type, "DailyPopShown");
        return stringPreference.equalsIgnoreCase(PMTUtil.formatTodayDate());
    }

    public static boolean isExpiryPopShown(Context context) {
        // Same once-per-day scheme as the daily popup, but with a single key shared by all
        // callers.
        String stringPreference = ConfigPreferences.getString(context, PREFEX + "ExpiryPopShown", "ExpiryPopShown");
        return stringPreference.equalsIgnoreCase(PMTUtil.formatTodayDate());
    }

    public static boolean isPMTFeatureDisable(Context context) {
        // Defaults to true, so the feature counts as disabled until metadata has been stored and
        // its flag copied here.
        return ConfigPreferences.getBoolean(context, PREFEX + "PMTFeatureDisable", true);
    }

    public static boolean isPMTFeatureDisableSupportSubscribeUser(Context context) {
        // Also defaults to true until setPMTMetaDataModel writes the flag parsed from the
        // metadata.
        return ConfigPreferences.getBoolean(context, PREFEX + "PMTFeatureDisableSupportSubscribeUser", true);
    }

    public static boolean isUserSubscribe(Context context) {
        return ConfigPreferences.getBoolean(context, PREFEX + "isUserSubscribe", false);
    }

    public static void setDailyPopShown(Context context, String off_type) {
        ConfigPreferences.setString(context, PREFEX + "DailyPopShown_" + off_type, PMTUtil.formatTodayDate());
    }

    public static void setEmailId(Context context, String emailId) {
        ConfigPreferences.setString(context, PREFEX + "userEmail", emailId);
    }

    public static void setExpiryPopShown(Context context) {
        ConfigPreferences.setString(context, PREFEX + "ExpiryPopShown", PMTUtil.formatTodayDate());
    }

    public static void setPMTFeatureDisable(Context context, boolean disableAll) {
        ConfigPreferences.putBoolean(context, PREFEX + "PMTFeatureDisable", disableAll);
    }

    public static void setPMTFeatureDisableSupportSubscribeUser(Context context, boolean disableAll) {
        ConfigPreferences.putBoolean(context, PREFEX + "PMTFeatureDisableSupportSubscribeUser", disableAll);
    }

    /**
     * The response is parsed before it is stored, so malformed or empty JSON is never saved. The
     * derived flags are copied into their own keys, but the cached model in getPMTMetaDataModel is
     * not refreshed.
     */
    public static void setPMTMetaDataModel(Context context, String response) {
        try {
            PMTMetaDataModel pmtMetaDataModel = ConfigManager.getGson().fromJson(response, PMTMetaDataModel.class);
            if (pmtMetaDataModel == null) return;
            ConfigPreferences.setString(context, defaultPMTMetaDataModel.toLowerCase(), response);
            setPMTFeatureDisable(context, pmtMetaDataModel.isDisableAll());
            setPMTFeatureDisableSupportSubscribeUser(context, pmtMetaDataModel.isSupportSubscribeUser());
            setPMTPendingRetryTime(context, pmtMetaDataModel.getPmtPendingRetryTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPMTPendingRetryTime(Context context, int min) {
        ConfigPreferences.setInt(context, PREFEX + "PMTPendingRetryTime", min);
    }

    public static void setPmtSubscribePlanDataModel(Context context, PMTSubscribePlanDataModel pmtSubscribePlanDataModel) {
        try {
            // Written as Gson JSON under the same key that getPmtSubscribePlanDataModel reads, so
            // the pair round-trips through Gson.
            ConfigPreferences.setString(context, defaultPMTSubscribePlanDataModel.toLowerCase(), ConfigManager.getGson().toJson(pmtSubscribePlanDataModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUserName(Context context, String userName) {
        ConfigPreferences.setString(context, PREFEX + "userName", userName);
    }

    public static void setUserPhoneNumber(Context context, String userPhoneNumber) {
        // Stores any string as given; no PMTUtil.isPhoneValid check is done here.
        ConfigPreferences.setString(context, PREFEX + "userPhoneVerified", userPhoneNumber);
    }

    public static void setUserSubscribe(Context context, boolean isUserSubscribe) {
        ConfigPreferences.putBoolean(context, PREFEX + "isUserSubscribe", isUserSubscribe);
    }
}
