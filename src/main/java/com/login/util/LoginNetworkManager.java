/*
 * Wraps the login module's server calls. Each public method builds a map of string form fields and
 * passes it, with a host key and an endpoint name, to the ConfigManager held by LoginSdk. In the
 * completion handler it parses the JSON reply with Gson, writes results to shared preferences
 * through LoginSharedPrefUtil, and reports through a Response.Callback. Convenience overloads all
 * funnel into the six-argument requestLoginSignup, the six-argument requestUpdateProfile or the
 * map-taking updatePersonalDetail. Shared state is the static isRequestRunning gate for sign-up, a
 * stored profile-field snapshot used to detect unchanged profiles, and a cached request-status
 * JSON used as a fallback.
 */
package com.login.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.config.R;
import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.util.ConfigUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.login.LoginSdk;
import com.login.model.LibLoginModelLoginUser;
import com.login.model.LibLoginSignUpResponseFastResult;
import com.login.model.LoginRequestStatus;
import com.login.model.LoginUserResponse;
import com.login.model.ParamMobile;
import com.login.model.UserPreferenceModel;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so callers never create an instance; isRequestRunning is the only
 * mutable field, and it is shared by every caller in the process.
 */
public class LoginNetworkManager {

    /**
     * Both values count as success in the six-argument requestLoginSignup. verifyOtpCode and
     * verifyOtpCodeOnly test the same numbers 1 and 3 as literals, so changing these constants
     * does not change those checks.
     */
    public static final int STATUS_CODE_SIGN_UP = 1;
    public static final int STATUS_CODE_LOGIN   = 3;

    /**
     * Set to true just before the sign-up request is sent, and cleared at the end of its
     * completion handler or on the branch with no config manager. While it is true, further
     * sign-up calls return at once without calling their callback. Wrappers such as
     * registerFastResultUser then get no answer either.
     */
    private static boolean isRequestRunning;

    /**
     * Adds the stored id under key only when it is greater than zero, so an id of 0 or less leaves
     * the key absent. Callers rely on that absence, through containsKey, to try a second
     * preference. For example, a stored id of 7 puts "7", and a stored id of 0 adds nothing.
     */
    public static void addValueInMapFromSharedPref(Context context, Map<String, String> params,String key, String pref){
        int data = LoginSharedPrefUtil.getLoginUserDataSelectModelId(context, pref);
        if(data > 0){
            params.put(key, data+"");
        }
    }

    /**
     * Forwards unchanged to getLoginRequestStatusOld, which holds the whole request and fallback
     * logic.
     */
    public static void getLoginRequestStatus(Activity activity,
                                             String host,
                                             final Response.Callback<LoginRequestStatus> callback){
        getLoginRequestStatusOld(activity, host, callback);
    }

    /**
     * Fetches the login status settings from the data-store endpoint. On a good reply it caches
     * the raw settings JSON. When the server answers with a failure or an empty body, it replays
     * the cached copy instead.
     */
    public static void getLoginRequestStatusOld(final Activity activity,
                                             String host,
                                             final Response.Callback<LoginRequestStatus> callback){
        // The offline check fails before any parameter is built, and it does not reach the cached
        // fallback. That fallback is used only when a request was made and came back unsuccessful
        // or empty.
        if(!BaseUtil.isConnected(activity)) {
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }
        Map<String,String> params = new HashMap<>();
        // The version sent is read from a string resource, so it changes with the app build and
        // not with the code here. data_type is always "1".
        params.put("version",
                activity.getString(R.string.version_metadata_login));
        params.put("data_type","1");

        // Without an SDK instance or a config manager, the call fails with a generic message, and
        // the cached status is not consulted.
        if(LoginSdk.getInstance() != null && LoginSdk.getInstance().getConfigManager() != null){
            LoginSdk.getInstance()
                    .getConfigManager()
                    .getData(0, host, "get-data-from-json-data-store", params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String data) {
                            try {
                                if (success && !LoginUtil.isEmptyOrNull(data)) {
                                    // The reply is an envelope: its jsonData field holds the real
                                    // status as a JSON string. That string is parsed a second time
                                    // into the same LoginRequestStatus type, and only the inner
                                    // object is returned to the caller.
                                    LoginRequestStatus requestStatus = LoginSdk.getGson().fromJson(data, LoginRequestStatus.class);
                                    if(requestStatus != null && requestStatus.getJsonData() != null){
                                        LoginRequestStatus jsonStatus = LoginSdk.getGson().fromJson(requestStatus.getJsonData(),
                                                LoginRequestStatus.class);
                                        if(jsonStatus == null){
                                            callback.onFailure(new Exception("Error, Data not found"));
                                            return;
                                        }
                                        // Profile metadata is stored only when the inner object
                                        // carries it, so a reply without metadata keeps the
                                        // previously stored value.
                                        if(jsonStatus.getLibLoginProfileMetadata() != null){
                                            LoginSharedPrefUtil.setLibLoginProfileMetadata(jsonStatus.getLibLoginProfileMetadata());
                                        }
                                        // The inner JSON text is cached before the callback runs.
                                        // It is exactly what the failure branch below reparses, so
                                        // the fallback returns what the last good fetch returned.
                                        LoginSharedPrefUtil.setLoginRequestStatusJson(requestStatus.getJsonData());
                                        callback.onSuccess(jsonStatus);
                                    }else{
                                        callback.onFailure(new Exception("Error, Data not found"));
                                    }
                                }else{
                                    // Fallback path for an unsuccessful or empty reply: it parses
                                    // the cached JSON. If nothing was ever cached, or the parse
                                    // yields no object, the caller gets a failure instead.
                                    LoginRequestStatus requestStatus = LoginSdk.getGson().fromJson(LoginSharedPrefUtil.getLoginRequestStatusJson(activity),
                                            LoginRequestStatus.class);
                                    if(requestStatus != null){
                                        callback.onSuccess(requestStatus);
                                    }else{
                                        callback.onFailure(new Exception("Error, Data not found"));
                                    }
                                }
                            }catch (JsonSyntaxException ex){
                                ex.printStackTrace();
                                callback.onFailure(new Exception("Error, Data not found"));
                            }
                        }
                    });


        }else{
            callback.onFailure(new Exception("Error, please try later."));
        }
    }

    /**
     * Builds the profile fields from the stored user detail, not from any object passed in.
     * Numeric fields become strings through concatenation. isProfileUpdateMapParamsNotChanged
     * compares a saved snapshot against a fresh result of this method, so adding or renaming a key
     * makes every existing snapshot unequal once.
     */
    private static Map<String,String> getProfileUpdateMapParams(Context context){
        LibLoginModelLoginUser user = LoginUtil.getUserDetail();

        Map<String,String> params = new HashMap<>();
        params.put("email", user.getEmail());
        params.put("id", user.getLeaderboardId()+"");
        params.put("phone", user.getPhone()+"");
        params.put("dob", user.getDob());
        params.put("gender", user.getGender()+"");
        params.put("device_id",LoginUtil.getDeviceId());
        params.put("player_id", LoginSharedPrefUtil.getString("PLAYER_ID"));
        params.put("application_id",LoginSdk.getInstance().getAppPackageName());
        params.put("name", user.getName());
        params.put("fcm_token",ConfigPreferences.getFCMToken(context));

        // class_id prefers the stream selection and falls back to the class selection only when no
        // positive stream id is stored. For example, stream 5 and class 9 send "5", while stream 0
        // and class 9 send "9". The same precedence is repeated in requestLoginSignup.
        addValueInMapFromSharedPref(context, params, "class_id", "lib_login_metadata_data_stream");
        if(!params.containsKey("class_id"))
            addValueInMapFromSharedPref(context, params, "class_id", "lib_login_metadata_data_class");
        addValueInMapFromSharedPref(context, params, "state_id", "lib_login_metadata_data_state");
        addValueInMapFromSharedPref(context, params, "city_id", "lib_login_metadata_data_city");
        addValueInMapFromSharedPref(context, params, "board_id", "lib_login_metadata_data_board");

        return params;
    }

    /**
     * Requests the direct children of one category: the same id is sent as both id and parent_id,
     * with children_level fixed at "1". A non-empty list is returned sorted by ranking.
     */
    public static void getSubCategoriesTree(Activity activity,
                                            String categoryId,
                                            String host,
                                            final Response.Callback<List<UserPreferenceModel>> callback){
        if(!BaseUtil.isConnected(activity)) {
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("id", categoryId +"");
        params.put("parent_id", categoryId +"");
        params.put("children_level", "1");

        if(LoginSdk.getInstance() != null && LoginSdk.getInstance().getConfigManager() != null){
            LoginSdk.getInstance()
                    .getConfigManager()
                    .getData(0, host, "get-subcategories-with-map-categories", params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String data) {
                            try {
                                if (success && !LoginUtil.isEmptyOrNull(data)) {

                                    // The reply is a JSON object whose "data" member holds the
                                    // list. It is read back as a string and parsed with a
                                    // TypeToken, because a generic List type cannot be passed to
                                    // Gson as a plain class.
                                    JSONObject jsonObject = new JSONObject(data);
                                    List<UserPreferenceModel> tags = GsonParser.fromJsonAll(jsonObject.optString("data"),
                                            new TypeToken<List<UserPreferenceModel>>(){});

                                    // A null or empty list is reported as a failure rather than as
                                    // a success with no items, so callers never receive an empty
                                    // list here.
                                    if(tags != null && tags.size() > 0){
                                        sortByRanking(tags);
                                        callback.onSuccess(tags);
                                    }else{
                                        callback.onFailure(new Exception("Error, Data not found"));
                                    }
                                }else{
                                    callback.onFailure(new Exception("Error, Data not found"));
                                }
                            }catch (JsonSyntaxException ex){
                                ex.printStackTrace();
                                callback.onFailure(new Exception("Error, Data not found"));
                            }catch (JSONException ex){
                                ex.printStackTrace();
                                callback.onFailure(new Exception("Error, Data not found"));
                            }
                        }
                    });


        }else{
            callback.onFailure(new Exception("Error, please try later."));
        }
    }

    /**
     * Returns true only when a snapshot exists and equals a freshly built parameter map.
     * Map.equals compares key–value pairs and ignores order. A missing snapshot, or JSON that
     * parses to null, returns false, which reads as changed. For example, if the stored name is
     * "A" and the user is now "B", the maps differ and the result is false.
     */
    public static boolean isProfileUpdateMapParamsNotChanged(Context context){
        String mapJson = LoginSharedPrefUtil.getString("lib_login_metadata_profile_update_map","");
        if(TextUtils.isEmpty(mapJson)) return false;
        Map<String,String> map = LoginSdk.getGson().fromJson(mapJson, new TypeToken<Map<String,String>>() {} .getType());
        if(map == null) return false;

        return map.equals(getProfileUpdateMapParams(context));
    }

    /**
     * Sends every field even when it is null, mapping null to "", so the server always receives
     * all eleven keys. Unlike most methods here, it makes no connectivity check and no null check
     * on LoginSdk or its config manager.
     */
    public static void loginSignUpResult(String providerId, String deviceId, String email,
                                         String name, String phone, String firebaseId, String photoUrl,
                                         String isVerified, String deviceType, String playerId,
                                         Response.Callback<LibLoginSignUpResponseFastResult> callback){
        Map<String,String> params = new HashMap<>();
        params.put("provider_id", providerId == null ? "" : providerId);
        params.put("device_id", deviceId == null ? "" : deviceId);
        params.put("email", email == null ? "" : email);
        params.put("name", name == null ? "" : name);
        params.put("phone", phone == null ? "" : phone);
        params.put("firebase_id", firebaseId == null ? "" : firebaseId);
        params.put("photo_url", photoUrl == null ? "" : photoUrl);
        params.put("is_verified", isVerified == null ? "" : isVerified);
        params.put("device_type", deviceType == null ? "" : deviceType);
        params.put("player_id", playerId == null ? "" : playerId);
        // The result category comes from the stored class id, not from a parameter, so it reflects
        // whatever selection was last saved.
        params.put("result_category_id", LoginSharedPrefUtil.getClassId() + "");

        LoginSdk.getInstance()
                .getConfigManager()
                .getData(1,
                        "host_login_fast_result",
                        "login-signup-mobile-user",
                        params, (success, data) -> {
                            // Three outcomes: a parsed response is passed on, a null parse fails
                            // with "Invalid Study", and an unsuccessful or empty reply fails with
                            // "No Data". A Gson syntax error is passed through as is, not wrapped
                            // in a generic message.
                            if(success && !TextUtils.isEmpty(data)){
                                try {
                                    LibLoginSignUpResponseFastResult signUpResponse =
                                            ConfigManager.getGson().fromJson(data, new TypeToken<LibLoginSignUpResponseFastResult>(){}.getType());
                                    if(signUpResponse != null){
                                        callback.onSuccess(signUpResponse);
                                    }else{
                                        callback.onFailure(new Exception("Invalid Study"));
                                    }
                                }catch (JsonSyntaxException ex){
                                    ex.printStackTrace();
                                    callback.onFailure(ex);
                                }
                            }else{
                                callback.onFailure(new Exception("No Data"));
                            }
                        });
    }

    /**
     * Runs the fast-result sign-up only when a Firebase id exists and no server user id has been
     * stored yet. In every other case it reports success with true at once, without any network
     * call.
     */
    public static void registerFastResultUser(Context context, Response.Callback<Boolean> callback){
        if(TextUtils.isEmpty(LoginSdk.getInstance().getUserFirebaseId()) == false &&
                TextUtils.isEmpty(LoginSdk.getInstance().getUserId())){
            requestFastResultSignup(context, false, new Response.Callback<LibLoginModelLoginUser>() {
                @Override
                public void onSuccess(LibLoginModelLoginUser response) {
                    // Both completion flags are set before anything else. The link call to
                    // studyLoginUserUpdate is started but not awaited, so the caller hears true
                    // whatever that second request returns. A null response skips the link step
                    // but still succeeds.
                    LoginSdk.getInstance().setRegComplete(true);
                    LoginSdk.getInstance().setLoginComplete(true);
                    if(response != null){
                        LoginNetworkManager.studyLoginUserUpdate(
                                LoginSdk.getUserFirebaseId(context),
                                response.getLeaderboardId()+"");

                    }
                    callback.onSuccess(true);
                }

                @Override
                public void onFailure(Exception ex) {
                    // On failure only the registration flag is reset; the login flag is left as it
                    // was, and the original exception reaches the caller.
                    Log.e("",ex.toString());
                    LoginSdk.getInstance().setRegComplete(false);
                    callback.onFailure(ex);
                }
            });
        }else{
            callback.onSuccess(true);
        }
    }

    /**
     * Uses the stored user detail with the "login_host" key and the mobile-number endpoint.
     * Because it goes through the six-argument requestLoginSignup, it is subject to the
     * isRequestRunning gate.
     */
    public static void requestFastResultSignup(Context context,
                                               boolean isDialogShow,
                                               Response.Callback<LibLoginModelLoginUser> callback){
        requestLoginSignup(context, LoginUtil.getUserDetail(), "login_host",
                "create-user-by-mobile-number-result-app", isDialogShow, callback);
    }

    /**
     * The caller picks the host key; the endpoint is fixed to "login-register" and no progress
     * dialog is shown.
     */
    public static void requestLoginSignup(Context context,
                                          String host,
                                          final Response.Callback<LibLoginModelLoginUser> callback){
        requestLoginSignup(context,
                LoginUtil.getUserDetail(),
                host,
                "login-register", false, callback);
    }

    /**
     * Sends the update to the "login_host" key; everything else is handled by the six-argument
     * overload.
     */
    public static void requestUpdateProfile(Context context,
                                            LibLoginModelLoginUser loginUser,
                                            String userImagePath,
                                            boolean isDialogShow,
                                            Response.Callback<LibLoginModelLoginUser> callback){
        requestUpdateProfile(context, loginUser, userImagePath, "login_host", isDialogShow,
                callback);
    }

    /**
     * Resending repeats sendVerificationCode with the same arguments, on the same endpoint and
     * with the same result handling.
     */
    public static void resendVerificationCode(Activity activity, String mNumber, String host, Response.Callback<String> callback){
        sendVerificationCode(activity, mNumber, host, callback);
    }

    /**
     * Stores the map as JSON under the key that isProfileUpdateMapParamsNotChanged reads back.
     * requestUpdateProfile calls it only after a reply with status 1.
     */
    private static void saveProfileUpdateMapParams(Map<String,String> map){
        LoginSharedPrefUtil.setString("lib_login_metadata_profile_update_map",
                ConfigManager.getGson().toJson(map));
    }

    /**
     * Sends the selected category ids exactly as given. Success requires the reply to contain a
     * non-empty preference list, whose JSON form then replaces the stored exam selection.
     */
    public static void saveUserExamSelection(Activity activity,
                                             String categoryIds,
                                             String host,
                                             final Response.Callback<Boolean> callback){
        if(!BaseUtil.isConnected(activity)) {
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("firebase_id", LoginUtil.getUserFirebaseId(activity));
        params.put("category_ids", categoryIds);

        if(LoginSdk.getInstance() != null && LoginSdk.getInstance().getConfigManager() != null){
            LoginSdk.getInstance()
                    .getConfigManager()
                    .getData(1, host, "save-top-coaching-user-preferences", params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String data) {

                            try {
                                if (success && !LoginUtil.isEmptyOrNull(data)) {
                                    LoginUserResponse loginUser = LoginSdk.getGson().fromJson(data, LoginUserResponse.class);
                                    if(loginUser != null && loginUser.getUserPreferences() != null &&
                                            loginUser.getUserPreferences().size() > 0){

                                        LoginSharedPrefUtil.setUserExamSelection(loginUser.getUserPreferencesJson());

                                        callback.onSuccess(true);
                                    }else{
                                        callback.onFailure(new Exception("Error, Data not found"));
                                    }
                                }else{
                                    callback.onFailure(new Exception("Error, Data not found"));
                                }
                            }catch (JsonSyntaxException ex){
                                ex.printStackTrace();
                                callback.onFailure(new Exception("Error, Data not found"));
                            }

                        }
                    });

        }else{
            callback.onFailure(new Exception("Error, please try later."));
        }
    }

    /**
     * Rewrites the photo URL through LoginUtil.getImagePath, using the server image path and the
     * current URL, before storing the user with both flags true. A null user is ignored without
     * reporting anything.
     */
    public static void saveUserSyncData(LibLoginModelLoginUser loginUser, String userImagePath){
        if(loginUser != null){
            loginUser.setPhotoUrl(LoginUtil.getImagePath(userImagePath, loginUser.getPhotoUrl()));
            LoginSharedPrefUtil.setUserDetail(loginUser, true, true);
        }
    }

    /**
     * Requests a one-time code for a mobile number. The number and the app's security code are
     * packed into a single otp_data field by ParamMobile.get.
     */
    public static void sendVerificationCode(Activity activity, String mNumber,
                                            String host,
                                            final Response.Callback<String> callback){
        if(!BaseUtil.isConnected(activity)) {
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("otp_data", ParamMobile.get(mNumber, ConfigUtil.getSecurityCode(activity)));

        if(LoginSdk.getInstance() != null && LoginSdk.getInstance().getConfigManager() != null){
            LoginSdk.getInstance()
                    .getConfigManager()
                    .getData(1, host, "generate-otp-for-login-v2", params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String data) {

                            if (success && !LoginUtil.isEmptyOrNull(data)) {
                                try {
                                    LoginUserResponse loginUser = LoginSdk.getGson().fromJson(data, LoginUserResponse.class);
                                    if(loginUser != null ){
                                        // Only status 1 counts as sent. Any other status fails,
                                        // and the exception text is the server's own message, so
                                        // the caller can show it directly.
                                        if(loginUser.getStatus() == 1) {
                                            callback.onSuccess(loginUser.getMessage());
                                        }else{
                                            callback.onFailure(new Exception(loginUser.getMessage()));
                                        }
                                    }else{
                                        callback.onFailure(new Exception("Error, Data not found"));
                                    }
                                }catch (JsonSyntaxException ex){
                                    ex.printStackTrace();
                                    callback.onFailure(new Exception("Error, Data not found"));
                                }
                            }else{
                                callback.onFailure(new Exception("Error, Data not found"));
                            }

                        }
                    });

        }else{
            callback.onFailure(new Exception("Error, please try later."));
        }
    }

    /**
     * Sorts the list in place by ascending ranking, boxing each int so it can use
     * Integer.compareTo. Collections.sort is stable, so equal ranks keep the server's order. For
     * example, ranks 3, 1, 2 become 1, 2, 3.
     */
    private static void sortByRanking(List<UserPreferenceModel> userPreferences){
        Collections.sort(userPreferences, new Comparator<UserPreferenceModel>() {
            @Override
            public int compare(UserPreferenceModel o1, UserPreferenceModel o2) {
                return ((Integer)o1.getRanking()).compareTo(((Integer)o2.getRanking()));
            }
        });
    }

    /**
     * Links the Firebase uid to a server user id under the fixed server name
     * "top_coaching_login_id", on the "host_fastresult" key. It has no callback: the reply is
     * parsed, but nothing is reported back or stored, and parse errors are only printed.
     */
    public static void studyLoginUserUpdate(String firebaseID, String serverId){
        Map<String,String> params = new HashMap<>();
        params.put("uuid", firebaseID);
        params.put("server", "top_coaching_login_id");
        params.put("server_uid", serverId+"");
        LoginSdk.getInstance()
                .getConfigManager()
                .getData(1, "host_fastresult", "add-server-uid", params,
                        (success, data) -> {
                            if(success && !ConfigUtil.isEmptyOrNull(data)){
                                try {
                                    LoginUserResponse loginUserResponse = ConfigManager
                                            .getGson()
                                            .fromJson(data, LoginUserResponse.class);
                                    if(loginUserResponse != null && loginUserResponse.getStatus() != STATUS_CODE_LOGIN){
                                        loginUserResponse.getStatus();
                                    }
                                }catch (JsonSyntaxException ex){
                                    ex.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * Sends only the Firebase id and the name, through the shared map-based overload.
     */
    public static void updatePersonalDetail(Activity activity,
                                            String name,
                                            String host,
                                            final Response.Callback<String> callback){
        Map<String,String> params = new HashMap<>();
        params.put("firebase_id", LoginUtil.getUserFirebaseId(activity));
        params.put("name", name);
        updatePersonalDetail(activity, params, host, callback);
    }

    /**
     * Takes the image path and the nested user from the response, combines them into the stored
     * photo URL, and persists the user. The exam selection is replaced only when the reply carries
     * a non-empty preference list, so an empty list keeps the previous selection.
     */
    private static void updateUserDetail(LoginUserResponse loginUser){
        if(loginUser != null){

            String userImagePath = LoginUtil.getImagePath(loginUser.getUserImagePath(),
                    loginUser.getLoginUser().getPhotoUrl());

            loginUser.getLoginUser().setPhotoUrl(userImagePath);

            LoginSharedPrefUtil.setUserDetail(loginUser.getLoginUser(), true, true);

            if(loginUser.getUserPreferences() != null &&
                    loginUser.getUserPreferences().size() > 0){

                LoginSharedPrefUtil.setUserExamSelection(loginUser.getUserPreferencesJson());

            }

        }
    }

    /**
     * Verifies the code and also submits category ids and device_type "1" on the login-validation
     * endpoint.
     */
    public static void verifyOtpCode(Activity activity, String mNumber, String otpData,
                                     String categoryIds,
                                     String host,
                                     final Response.Callback<String> callback){
        if(!BaseUtil.isConnected(activity)) {
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("phone_verified", mNumber);
        params.put("user_submitted_otp", otpData);
        params.put("category_ids", categoryIds);
        params.put("firebase_id", LoginUtil.getUserFirebaseId(activity));
        params.put("device_type", "1");

        if(LoginSdk.getInstance() != null && LoginSdk.getInstance().getConfigManager() != null){
            LoginSdk.getInstance()
                    .getConfigManager()
                    .getData(1, host, "validate-otp-for-login-v2", params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String data) {

                            if (success && !LoginUtil.isEmptyOrNull(data)) {
                                try {
                                    LoginUserResponse loginUser = LoginSdk.getGson().fromJson(data, LoginUserResponse.class);
                                    if(loginUser != null ){
                                        // Statuses 1 and 3 both succeed. The order is to mark the
                                        // mobile as verified, then persist the returned user, then
                                        // call back, so the callback already sees the updated
                                        // stored detail.
                                        if(loginUser.getStatus() == 1 ||
                                                loginUser.getStatus() == 3) {
                                            LoginSdk.getInstance().setMobileVerify(true);
                                            updateUserDetail(loginUser);
                                            callback.onSuccess(loginUser.getMessage());
                                        }else{
                                            callback.onFailure(new Exception(loginUser.getMessage()));
                                        }
                                    }else{
                                        callback.onFailure(new Exception("Error, Data not found"));
                                    }
                                }catch (JsonSyntaxException ex){
                                    ex.printStackTrace();
                                    callback.onFailure(new Exception("Error, Data not found"));
                                }
                            }else{
                                callback.onFailure(new Exception("Error, Data not found"));
                            }

                        }
                    });

        }else{
            callback.onFailure(new Exception("Error, please try later."));
        }
    }

    /**
     * Differs from verifyOtpCode in three ways: it uses the "update-phone-verified" endpoint,
     * sends no category ids or device type, and on success sets only the mobile-verified flag
     * without rewriting the stored user.
     */
    public static void verifyOtpCodeOnly(Activity activity, String mNumber, String otpData,
                                     String host,
                                     final Response.Callback<String> callback){
        if(!BaseUtil.isConnected(activity)) {
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("phone_verified", mNumber);
        params.put("user_submitted_otp", otpData);
        params.put("firebase_id", LoginUtil.getUserFirebaseId(activity));

        if(LoginSdk.getInstance() != null && LoginSdk.getInstance().getConfigManager() != null){
            LoginSdk.getInstance()
                    .getConfigManager()
                    .getData(1, host, "update-phone-verified", params, (success, data) -> {

                        if (success && !LoginUtil.isEmptyOrNull(data)) {
                            try {
                                LoginUserResponse loginUser = LoginSdk.getGson().fromJson(data, LoginUserResponse.class);
                                if(loginUser != null ){
                                    if(loginUser.getStatus() == 1 ||
                                            loginUser.getStatus() == 3) {
                                        LoginSdk.getInstance().setMobileVerify(true);
                                        callback.onSuccess(loginUser.getMessage());
                                    }else{
                                        callback.onFailure(new Exception(loginUser.getMessage()));
                                    }
                                }else{
                                    callback.onFailure(new Exception("Error, Data not found"));
                                }
                            }catch (JsonSyntaxException ex){
                                ex.printStackTrace();
                                callback.onFailure(new Exception("Error, Data not found"));
                            }
                        }else{
                            callback.onFailure(new Exception("Error, Data not found"));
                        }

                    });

        }else{
            callback.onFailure(new Exception("Error, please try later."));
        }
    }

    /**
     * Uses the stored user detail, the "login_host" key and the "login-register" endpoint, with
     * the dialog controlled by the caller.
     */
    public static void requestLoginSignup(Context context,
                                          boolean isDialogShow,
                                          final Response.Callback<LibLoginModelLoginUser> callback){
        requestLoginSignup(context,
                LoginUtil.getUserDetail(),
                "login_host",
                "login-register", isDialogShow, callback);
    }

    /**
     * Uploads profile changes, attaching the image as a multipart part when a readable file can be
     * found.
     */
    public static void requestUpdateProfile(Context context,
                                            LibLoginModelLoginUser loginUser,
                                            String imagePath,
                                            String host,
                                            boolean isDialogShow,
                                            final Response.Callback<LibLoginModelLoginUser> callback){
        MultipartBody.Part body = null;

        // A path starting with "file" is resolved as a Uri through FilePath.getPath; any other
        // path is used directly as a file path. If no existing file results, the request is sent
        // without an image rather than failing.
        if(LoginUtil.isEmptyOrNull(imagePath) == false){
            File file = null;
            if (imagePath.startsWith("file")) {
                String path = FilePath.getPath(context, Uri.parse(imagePath));
                if(path != null)file = new File(path);
            } else {
                file = new File(imagePath);
            }

            if(file != null && file.exists()){
                // The part is named "image" and carries the file's own name. It is sent through
                // the getData overload that takes the name part and this body.
                RequestBody reqFile = RequestBody.create(file, MediaType.parse("multipart/form-data"));
                body = MultipartBody.Part.createFormData("image", file.getName(), reqFile);
            }

        }

        if(LoginSdk.getInstance().getConfigManager() != null){
            if(isDialogShow) {
                LoginUtil.showProgressDialog(context, "Updating Your Info.....");
            }
            // Two separately built maps hold the same values: params is handed to the network
            // layer, and mapSave is kept untouched for the snapshot. Apart from the name part,
            // every field comes from the stored user detail, not from the loginUser argument.
            Map<String,String> params = getProfileUpdateMapParams( context);
            Map<String,String> mapSave = getProfileUpdateMapParams(context);
            // The loginUser argument supplies only this name part, which is sent only on the
            // request that also carries an image.
            RequestBody name = RequestBody.create(loginUser.getName(), MediaType.parse("text/plain"));
            ConfigManager.OnNetworkCall networkCall = new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean success, String data) {
                    // The dialog is hidden first on every reply path, whether it was shown or not.
                    LoginUtil.hideProgressDialog();
                    if(success && !LoginUtil.isEmptyOrNull(data)) {
                        try {
                            // The snapshot is stored only once the server has accepted the
                            // update (status 1), so a failed update is detected as changed and
                            // resent.
                            LoginUserResponse loginUser = LoginSdk.getGson().fromJson(data, LoginUserResponse.class);
                            if(loginUser != null ){
                                // The status is compared boxed, so the snapshot is saved only for
                                // status 1. Any other status still goes on as a success, but
                                // leaves the old snapshot in place.
                                if(Integer.valueOf(1).equals(loginUser.getStatus())) {
                                    saveProfileUpdateMapParams(mapSave);
                                }
                                // The stored "photoUrl" preference is the image path and the photo
                                // URL joined as plain text. For example, "img/" and "a.jpg" give
                                // "img/a.jpg".
                                if(loginUser.getLoginUser() != null &&
                                        LoginUtil.isEmptyOrNull(loginUser.getLoginUser().getPhotoUrl()) == false){
                                    LoginSharedPrefUtil.setString("photoUrl",
                                            loginUser.getUserImagePath()+""+loginUser.getLoginUser().getPhotoUrl());
                                }
                                if(!TextUtils.isEmpty(ConfigPreferences.getFCMToken(context))) {
                                    ConfigPreferences.setSyncFCMToken(context, true);
                                }
                                if(callback != null) {
                                    // Any reply that parses to an object counts as success
                                    // whatever its status. The caller receives the stored user
                                    // detail, because the returned user object is not written back
                                    // here.
                                    callback.onSuccess(LoginUtil.getUserDetail());
                                }
                            }else{
                                if(callback != null) {
                                    callback.onFailure(new Exception("Error in syncing Data. Please try again."));
                                }
                            }
                        }catch (JsonSyntaxException ex){
                            ex.printStackTrace();
                            if(callback != null) {
                                callback.onFailure(new Exception("Error in syncing Data. Please try again."));
                            }
                        }
                    }else{
                        if(callback != null) {
                            callback.onFailure(new Exception("Error in syncing Data. Please try again."));
                        }
                    }
                }
            };

            // The choice between the two getData forms depends only on whether an image part was
            // built. Both use the same endpoint and the same handler.
            if(body != null){
                LoginSdk.getInstance()
                        .getConfigManager()
                        .getData(3, host,
                                "update-user-profile-v2", params, name, body,
                                networkCall);
            }else{
                LoginSdk.getInstance()
                        .getConfigManager()
                        .getData(1, host,
                                "update-user-profile-v2",
                                params,
                                networkCall);
            }
        }else{
            // Hiding the dialog here matters only if one was already showing, since this branch
            // never shows it.
            LoginUtil.hideProgressDialog();
            if(callback != null) {
                callback.onFailure(new Exception("Error in syncing Data. Please try again."));
            }
        }
    }

    /**
     * Registers or logs in the given user. Its fields come from the loginUser argument, while
     * device, player, app and FCM data come from the runtime and preferences.
     */
    public static void requestLoginSignup(Context context,
                                          LibLoginModelLoginUser loginUser,
                                          String host,
                                          String endPoint,
                                          boolean isDialogShow,
                                          final Response.Callback<LibLoginModelLoginUser> callback){
        // While an earlier request is still in flight, this call returns without calling the
        // callback and without showing a dialog.
        if(isRequestRunning) return;

        Map<String,String> params = new HashMap<>();
        params.put("email", loginUser.getEmail());
        params.put("firebase_id", loginUser.getUuid());
        params.put("name", loginUser.getName());
        params.put("photo_url", loginUser.getPhotoUrl());
        params.put("provider_id", loginUser.getProviderId());
        params.put("device_id",LoginUtil.getDeviceId());
        params.put("device_type", "1");
        params.put("player_id", LoginSharedPrefUtil.getString("PLAYER_ID"));
        params.put("application_id",LoginSdk.getInstance().getAppPackageName());
        params.put("fcm_token",ConfigPreferences.getFCMToken(context));

        // This uses the same class_id precedence as getProfileUpdateMapParams: stream first, then
        // class when no positive stream id is stored.
        addValueInMapFromSharedPref(context, params, "class_id", "lib_login_metadata_data_stream");
        if(!params.containsKey("class_id"))
            addValueInMapFromSharedPref(context, params, "class_id", "lib_login_metadata_data_class");
        addValueInMapFromSharedPref(context, params, "state_id", "lib_login_metadata_data_state");
        addValueInMapFromSharedPref(context, params, "city_id", "lib_login_metadata_data_city");
        addValueInMapFromSharedPref(context, params, "board_id", "lib_login_metadata_data_board");

        if(LoginSdk.getInstance() != null && LoginSdk.getInstance().getConfigManager() != null){
            // The dialog needs both the flag and a non-null context, because it is shown on that
            // context.
            if(isDialogShow && context != null) {
                LoginUtil.showProgressDialog(context, "Completing Registration Process...");
            }
            // The gate is raised only here, after the manager check, so a call that fails on the
            // no-manager branch never leaves it set.
            isRequestRunning = true;
            LoginSdk.getInstance()
                    .getConfigManager()
                    .getData(1, host,
                            endPoint,
                            params,
                            new ConfigManager.OnNetworkCall() {
                                @Override
                                public void onComplete(boolean success, String data) {
                                    LoginUtil.hideProgressDialog();
                                    if(success && !LoginUtil.isEmptyOrNull(data)) {
                                        try {
                                            LoginUserResponse loginUser = LoginSdk.getGson().fromJson(data, LoginUserResponse.class);
                                            // Only statuses 1 and 3 succeed; any other status, a
                                            // null parse or a syntax error each end as "Account
                                            // Sync failed."
                                            if(loginUser != null &&
                                                    (loginUser.getStatus() == STATUS_CODE_LOGIN
                                                            || loginUser.getStatus() == STATUS_CODE_SIGN_UP)){

                                                // The user is persisted before the callback runs, so
                                                // LoginUtil.getUserDetail() on the next lines
                                                // returns the user just saved. Registration is
                                                // marked complete, and the FCM token is flagged as
                                                // synced only when one exists.
                                                saveUserSyncData(loginUser.getLoginUser(), loginUser.getUserImagePath());

                                                LoginSdk.getInstance().setRegComplete(true);
                                                if(!TextUtils.isEmpty(ConfigPreferences.getFCMToken(context))) {
                                                    ConfigPreferences.setSyncFCMToken(context, true);
                                                }
                                                if(callback != null) {
                                                    callback.onSuccess(LoginUtil.getUserDetail());
                                                }
                                            }else{
                                                if(callback != null) {
                                                    callback.onFailure(new Exception("Account Sync failed."));
                                                }
                                            }
                                        }catch (JsonSyntaxException ex){
                                            ex.printStackTrace();
                                            if(callback != null) {
                                                callback.onFailure(new Exception("Account Sync failed."));
                                            }
                                        }
                                    }else{
                                        if(callback != null) {
                                            callback.onFailure(new Exception("Account Sync failed."));
                                        }
                                    }
                                    // The gate is lowered only after the callback has returned. A
                                    // new sign-up started from inside that callback therefore
                                    // finds the gate still raised and is dropped.
                                    isRequestRunning = false;

                                }
                            });
        }else{
            isRequestRunning = false;
            LoginUtil.hideProgressDialog();
            if(callback != null) {
                callback.onFailure(new Exception("Account Sync failed."));
            }
        }

    }

    /**
     * Sends the Firebase id under both firebase_id and uuid. Roll number and result category are
     * sent only when non-empty, so a blank value leaves the server's stored value unchanged rather
     * than clearing it.
     */
    public static void updatePersonalDetail(Activity activity,
                                            String name,
                                            String rollNumber,
                                            String resultCategoryId,
                                            String host,
                                            final Response.Callback<String> callback){
        Map<String,String> params = new HashMap<>();
        params.put("firebase_id", LoginUtil.getUserFirebaseId(activity));
        params.put("uuid", LoginUtil.getUserFirebaseId(activity));
        params.put("name", name);
        if(!TextUtils.isEmpty(resultCategoryId)){
            params.put("result_category_id", resultCategoryId);
        }
        if(!TextUtils.isEmpty(rollNumber)){
            params.put("roll_number", rollNumber);
        }
        updatePersonalDetail(activity, params, host, callback);
    }

    /**
     * Sends the email and the state id, with the id converted to text, so an id of 0 is sent as
     * "0".
     */
    public static void updatePersonalDetail(Activity activity,
                                            String email,
                                            int stateId,
                                            String host,
                                            final Response.Callback<String> callback){
        Map<String,String> params = new HashMap<>();
        params.put("firebase_id", LoginUtil.getUserFirebaseId(activity));
        params.put("email", email);
        params.put("state", stateId+"");
        updatePersonalDetail(activity, params, host, callback);
    }

    /**
     * Shared target of the updatePersonalDetail overloads, all of which post to
     * "update-profile-for-otp-login".
     */
    public static void updatePersonalDetail(Activity activity,
                                             Map<String, String> params,
                                             String host,
                                             final Response.Callback<String> callback){
        if(!BaseUtil.isConnected(activity)) {
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }

        if(LoginSdk.getInstance() != null && LoginSdk.getInstance().getConfigManager() != null){
            LoginSdk.getInstance()
                    .getConfigManager()
                    .getData(1,
                            host,
                            "update-profile-for-otp-login",
                            params,
                            new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String data) {

                            if (success && !LoginUtil.isEmptyOrNull(data)) {
                                try {
                                    LoginUserResponse loginUser = LoginSdk.getGson().fromJson(data, LoginUserResponse.class);
                                    if(loginUser != null ){
                                        // Only status 1 succeeds here; status 3, which the OTP
                                        // checks accept, fails with the server's message. On
                                        // success the stored user and exam selection are updated
                                        // before the callback runs.
                                        if(loginUser.getStatus() == 1) {
                                            updateUserDetail(loginUser);
                                            callback.onSuccess(loginUser.getMessage());
                                        }else{
                                            callback.onFailure(new Exception(loginUser.getMessage()));
                                        }
                                    }else{
                                        callback.onFailure(new Exception("Error, Data not found"));
                                    }
                                }catch (JsonSyntaxException ex){
                                    ex.printStackTrace();
                                    callback.onFailure(new Exception("Error, Data not found"));
                                }
                            }else{
                                callback.onFailure(new Exception("Error, Data not found"));
                            }

                        }
                    });

        }else{
            callback.onFailure(new Exception("Error, please try later."));
        }
    }
}
