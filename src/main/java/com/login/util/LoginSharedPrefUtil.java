/*
 * Persists the login SDK's user and profile state in one private SharedPreferences file, named
 * after the app package with a ".login.sdk" suffix and cached in a static field on first access.
 * Typed setters and getters wrap that file and pass keys and string values through encrypt and
 * decrypt, which here return their input unchanged. Higher-level methods either spread a user
 * model over individual keys or store a whole model as JSON through ConfigManager's Gson. The
 * auto_id, userUid, userPhoneVerified, userName, userEmail and photoUrl keys are written by both
 * user overloads, so whichever writer runs last decides what readers see.
 */
package com.login.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.config.ConfigIPLocationModel;
import com.config.R;
import com.config.config.ConfigManager;
import com.helper.util.GsonParser;
import com.login.LoginSdk;
import com.login.model.LIBLoginProfileMetadata;
import com.login.model.LibLoginModelLoginUser;
import com.login.model.LibLoginSignUpResponseFastResult;
import com.login.model.LibPrimeActivatedUsers;
import com.login.model.LoginUserDataSelectModel;
import com.login.model.LoginUserDataSelectModelServer;
import com.login.model.ServerUIds;
import com.login.model.UserExtraFields;
import com.login.model.UserProfile;

public class LoginSharedPrefUtil {

    /**
     * Fallback profile metadata used when none is stored: nine user fields, each with a preference
     * key, a ranking from 1 to 9 and a weight, and the weights add up to 100
     * (15+25+20+10+10+7.5+5+5+2.5).
     */
    private static String DEFAULT_DATA_PROFILE_METADATA = "{\"is_sticky_home_page_profile_status\":true,\"user_fields\":[{\"title\":\"Name\",\"key\":\"lib_login_metadata_data_name\",\"weight\":15,\"ranking\":1},{\"title\":\"Email\",\"key\":\"lib_login_metadata_data_email\",\"weight\":25,\"ranking\":2},{\"title\":\"Mobile Number\",\"key\":\"lib_login_metadata_data_mobile_number\",\"weight\":20,\"ranking\":3},{\"title\":\"Class\",\"key\":\"lib_login_metadata_data_class\",\"weight\":10,\"ranking\":4},{\"title\":\"Stream\",\"key\":\"lib_login_metadata_data_stream\",\"weight\":10,\"ranking\":5},{\"title\":\"State\",\"key\":\"lib_login_metadata_data_state\",\"weight\":7.5,\"ranking\":6},{\"title\":\"City\",\"key\":\"lib_login_metadata_data_city\",\"weight\":5,\"ranking\":7},{\"title\":\"Gender\",\"key\":\"lib_login_metadata_data_gender\",\"weight\":5,\"ranking\":8},{\"title\":\"Date of Birth\",\"key\":\"lib_login_metadata_data_dob\",\"weight\":2.5,\"ranking\":9}]}";

    private static final String TAG = "SharedPrefUtil";
    /**
     * Set once and then reused, so after the first successful lookup any context passed to
     * getDefaultSharedPref(Context) is no longer consulted.
     */
    private static SharedPreferences sharedPreferences = null;

    // ** PREFERENCE KEYS **
    private static final String FAST_RESULT_CLASS_ID = "class_id";

    /**
     * Resolves the store through the SDK's context when LoginSdk has an instance; otherwise it
     * returns whatever was cached, which is null if nothing has obtained the store yet.
     */
    private static SharedPreferences getDefaultSharedPref() {
        if (com.login.LoginSdk.getInstance() != null) {
            return getDefaultSharedPref(com.login.LoginSdk.getInstance().getContext());
        }
        return sharedPreferences;
    }

    private static SharedPreferences getDefaultSharedPref(Context context) {
        // Only the first non-null context creates the store; with a null context and nothing
        // cached, callers see no store.
        if (sharedPreferences == null && context != null) {
            sharedPreferences = context.getSharedPreferences(context.getPackageName() + ".login.sdk", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * Writes synchronously with commit; with no reachable store, or a key that
     * LoginUtil.isEmptyOrNull rejects, nothing is written.
     */
    public static void setString(String key, String value) {
        if (getDefaultSharedPref() != null && !LoginUtil.isEmptyOrNull(key)) {

            SharedPreferences.Editor editor = getDefaultSharedPref().edit();
            if (editor != null) {
                editor.putString(encrypt(key), encrypt(value));
                editor.commit();
            }

        }
    }

    /**
     * Empty string is the default, so an absent key and a stored empty value read the same.
     */
    public static String getString(String key) {

        return getString(key, "");
    }

    /**
     * The default is returned both when the key is absent and when no store is reachable; it also
     * passes through decrypt so both paths return the same form.
     */
    public static String getString(String key, String defaultValue) {

        if (getDefaultSharedPref() != null) {
            return decrypt(getDefaultSharedPref().getString(encrypt(key), defaultValue));
        }
        return decrypt(defaultValue);
    }

    /**
     * Context variants can create the store themselves, so they work before LoginSdk has an
     * instance as long as a context is passed.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (getDefaultSharedPref(context) != null) {
            return decrypt(getDefaultSharedPref(context).getString(encrypt(key), defaultValue));
        }
        return decrypt(defaultValue);
    }

    public static void setInt(String key, int value) {
        if (getDefaultSharedPref() != null && !LoginUtil.isEmptyOrNull(key)) {

            SharedPreferences.Editor editor = getDefaultSharedPref().edit();
            if (editor != null) {
                editor.putInt(encrypt(key), value);
                editor.commit();
            }

        }
    }

    /**
     * An absent key or unreachable store yields 0, which the download counters below treat as the
     * starting count.
     */
    public static int getInt(String key) {

        if (getDefaultSharedPref() != null) {
            return getDefaultSharedPref().getInt(encrypt(key), 0);
        }

        return 0;
    }

    /**
     * Unlike getInt, this expects the store to be reachable through LoginSdk or the cache.
     */
    public static int getIntDef(String key, int value) {

        return getDefaultSharedPref().getInt(encrypt(key), value);

    }

    /**
     * Float and long accessors have no store or key guard and expect the store to be reachable.
     */
    public static void setFloat(String key, float value) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putFloat(encrypt(key), value);
        editor.commit();
    }

    public static float getFloat(String key) {

        return getDefaultSharedPref().getFloat(encrypt(key), 0);

    }

    public static void setLong(String key, long value) {
        SharedPreferences.Editor editor = getDefaultSharedPref().edit();
        editor.putLong(encrypt(key), value);
        editor.commit();
    }

    public static long getLong(String key) {

        return getDefaultSharedPref().getLong(encrypt(key), 0);

    }

    public static void setBoolean(String key, boolean value) {
        if (getDefaultSharedPref() != null && !LoginUtil.isEmptyOrNull(key)) {

            SharedPreferences.Editor editor = getDefaultSharedPref().edit();
            if (editor != null) {
                editor.putBoolean(encrypt(key), value);
                editor.commit();
            }

        }
    }

    /**
     * Looks the key up as given, without encrypt; because encrypt returns its input, this matches
     * keys written by setBoolean.
     */
    public static boolean getBoolean(String key) {

        if (getDefaultSharedPref() != null) {
            return getDefaultSharedPref().getBoolean(key, false);
        }
        return false;
    }


    /**
     * Set User Detail
     *
     * @param user instance of {@link LibLoginModelLoginUser}
     */
    public static void setUserDetail(LibLoginModelLoginUser user) {

        // Nothing is written with no store or a null user; every put goes into one editor and
        // lands together at the single commit below.
        if (getDefaultSharedPref() != null && user != null) {

            SharedPreferences.Editor editor = getDefaultSharedPref().edit();
            if (editor != null) {

                // The leaderboard id is written only when positive, and a top coaching id below
                // overwrites auto_id in the same editor because the later put wins: id 42 with top
                // coaching id "x1" stores "x1".
                if (user.getLeaderboardId() > 0) {
                    editor.putString(encrypt("auto_id"), encrypt(user.getLeaderboardId() + ""));
                }

                if (!TextUtils.isEmpty(user.getUuid())) {
                    editor.putString(encrypt("userUid"), encrypt(user.getUuid()));
                }

                if (user.getServerUIds() != null && !TextUtils.isEmpty(user.getServerUIds().getTopCoachingLoginId())) {
                    editor.putString(encrypt("top_coaching_login_id"), encrypt(user.getServerUIds().getTopCoachingLoginId()));
                    editor.putString(encrypt("auto_id"), encrypt(user.getServerUIds().getTopCoachingLoginId()));
                }

                // Name and email are written unconditionally, and Android's putString treats a
                // null value as removing the key, so a user without a name clears the stored one.
                editor.putString(encrypt("userName"), encrypt(user.getName()));
                editor.putString(encrypt("userEmail"), encrypt(user.getEmail()));


                if (user.getPhoneVerified() != null && user.getPhoneVerified() > 0) {
                    // "phone_verified" carries the verified number itself, stored under the same
                    // key as the mobile number of the UserProfile overload below.
                    editor.putString(encrypt("userPhoneVerified"), encrypt(user.getPhoneVerified().toString()));

                    // The SDK's mobile-verified flag is only ever set to true here; a user without
                    // a positive phoneVerified leaves both the stored number and the flag
                    // untouched.
                    LoginSdk.getInstance().setMobileVerify(true);
                }

                // The state id is stored but getUserDetail does not read it back; gender is read
                // back there with 0 as the default.
                editor.putInt(encrypt("userState"), user.getStateId());

                editor.putString(encrypt("user_date_of_birth"), encrypt(user.getDob()));

                editor.putInt(encrypt("user_gender"), user.getGender());

                editor.putString(encrypt("photoUrl"), encrypt(user.getPhotoUrl()));

                editor.putString(encrypt("login_provider"), encrypt(user.getProviderId()));

                // This same key is parsed as UserExtraFields JSON by getStudentRollNumberData.
                editor.putString(encrypt("student_roll_number"), encrypt(user.getStudentRollNumber()));

                editor.commit();
            }
        }
    }

    /**
     * Sets the SDK's login and registration flags, then stores the user both as separate keys and
     * as raw JSON; when LoginSdk has no instance nothing is saved at all.
     */
    public static void setUserDetail(LibLoginModelLoginUser user, boolean isLoginComplete, boolean isRegComplete) {
        if (LoginSdk.getInstance() != null) {
            LoginSdk.getInstance().setLoginComplete(isLoginComplete);
            LoginSdk.getInstance().setRegComplete(isRegComplete);

            LoginSharedPrefUtil.setUserDetail(user);
            LoginSharedPrefUtil.setLoginUserRaw(user);
        }
    }

    /**
     * Get User Detail
     *
     * @return instance of {@link LibLoginModelLoginUser}
     */
    public static LibLoginModelLoginUser getUserDetail() {

        // A fresh model each call; with no store it comes back empty, and absent string keys give
        // empty strings.
        LibLoginModelLoginUser loginUser = new LibLoginModelLoginUser();

        if (getDefaultSharedPref() != null) {

            String asd = getDefaultSharedPref().getString(encrypt("auto_id"), "");

            if (!TextUtils.isEmpty(asd)) {
                // auto_id is parsed with Integer.parseInt for the leaderboard id, so this path
                // expects it to hold digits.
                loginUser.setLeaderboardId(Integer.parseInt(asd));
            }

            loginUser.setName(decrypt(getDefaultSharedPref().getString(encrypt("userName"), "")));

            loginUser.setEmail(decrypt(getDefaultSharedPref().getString(encrypt("userEmail"), "")));

            // The stored phone is parsed as a long; a value that does not parse is logged and the
            // phone is left unset.
            String mobile = getDefaultSharedPref().getString(encrypt("userPhoneVerified"), "");
            if (!TextUtils.isEmpty(mobile)) {
                try {
                    loginUser.setPhone(Long.parseLong(mobile));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            loginUser.setDob(decrypt(getDefaultSharedPref().getString(encrypt("user_date_of_birth"), "")));

            loginUser.setGender(getDefaultSharedPref().getInt(encrypt("user_gender"), 0));

            loginUser.setPhotoUrl(decrypt(getDefaultSharedPref().getString(encrypt("photoUrl"), "")));

            loginUser.setProviderId(decrypt(getDefaultSharedPref().getString(encrypt("login_provider"), "")));

            loginUser.setUuid(decrypt(getDefaultSharedPref().getString(encrypt("userUid"), "")));

            // serverUIds stays null when no top coaching id was stored, via getServerUIds.
            loginUser.setServerUIds(getServerUIds(decrypt(getDefaultSharedPref().getString(encrypt("top_coaching_login_id"), ""))));
        }
        return loginUser;
    }

    private static ServerUIds getServerUIds(String topCoachingLoginId) {
        if (!TextUtils.isEmpty(topCoachingLoginId)) {
            return new ServerUIds(topCoachingLoginId);
        }
        return null;
    }

    /**
     * Writes the keys shared with the LibLoginModelLoginUser overload; an empty userId or "0" is
     * not written as auto_id, so any earlier id is kept, while name, email, mobile and image are
     * always written.
     */
    public static void setUserDetail(UserProfile userProfile) {

        if (getDefaultSharedPref() != null && userProfile != null) {

            SharedPreferences.Editor editor = getDefaultSharedPref().edit();
            if (editor != null) {

                if (!TextUtils.isEmpty(userProfile.getUserId()) && !userProfile.getUserId().equalsIgnoreCase("0")) {
                    editor.putString(encrypt("auto_id"), encrypt(userProfile.getUserId() + ""));
                }

                if (!TextUtils.isEmpty(userProfile.getUserFirebaseId())) {
                    editor.putString(encrypt("userUid"), encrypt(userProfile.getUserFirebaseId()));
                }


                editor.putString(encrypt("userName"), encrypt(userProfile.getUserName()));
                editor.putString(encrypt("userEmail"), encrypt(userProfile.getEmailId()));
                editor.putString(encrypt("userPhoneVerified"), encrypt(userProfile.getMobile()));
                editor.putString(encrypt("photoUrl"), encrypt(userProfile.getUserImage()));

                editor.commit();

            }
        }
    }

    /**
     * Login counts as complete exactly when auto_id is non-empty; with no store the bare
     * UserProfile.Builder() result is returned.
     */
    public static UserProfile getUserProfile() {
        if (getDefaultSharedPref() != null) {
            return UserProfile.Builder()
                    .setLoginComplete(!TextUtils.isEmpty(decrypt(getDefaultSharedPref().getString(encrypt("auto_id"), ""))))
                    .setUserId(decrypt(getDefaultSharedPref().getString(encrypt("auto_id"), "")))
                    .setUserFirebaseId(decrypt(getDefaultSharedPref().getString(encrypt("userUid"), "")))
                    .setUserName(decrypt(getDefaultSharedPref().getString(encrypt("userName"), "")))
                    .setEmailId(decrypt(getDefaultSharedPref().getString(encrypt("userEmail"), "")))
                    .setMobile(decrypt(getDefaultSharedPref().getString(encrypt("userPhoneVerified"), "")))
                    .setUserImage(decrypt(getDefaultSharedPref().getString(encrypt("photoUrl"), "")));
        }
        return UserProfile.Builder();
    }

    public static void setClassId(int classId) {

        // Goes through setInt, which applies encrypt to "class_id" itself.
        setInt(FAST_RESULT_CLASS_ID, classId);
    }

    public static int getClassId() {

        return getInt(FAST_RESULT_CLASS_ID);
    }

    public static void setUserExamSelection(String examName) {
        // The key passes through encrypt here and again inside setString; since encrypt returns
        // its input, the stored key is the literal "login_user_exam", matching
        // getUserExamSelection.
        setString(encrypt("login_user_exam"), examName);
    }

    public static void setResultCategoryId(int categoryId) {
        setInt(encrypt("result_category_id"), categoryId);
    }

    public static String getLoginRequestStatusJson(Context context) {

        // When nothing is stored, the login_default_request_json string resource is returned.
        return getString(context, encrypt("login_process_json"), context.getString(R.string.login_default_request_json));
    }

    public static void setLoginRequestStatusJson(String jsonStatus) {
        setString(encrypt("login_process_json"), jsonStatus);
    }

    public static String getUserExamSelection(Context context) {

        return getString(context, encrypt("login_user_exam"), context.getString(R.string.login_default_exam));
    }

    public static int getResultCategoryId() {

        return getInt(encrypt("result_category_id"));
    }

    /**
     * Reads auto_id as a raw string; it is empty when no user id has been saved.
     */
    public static String getUserId(Context context) {

        return LoginSharedPrefUtil.getString(context, encrypt("auto_id"));
    }

    public static String getUserFirebaseId(Context context) {

        return LoginSharedPrefUtil.getString(context, encrypt("userUid"));
    }

    public static String getUserPhoneNumber(Context context) {

        return LoginSharedPrefUtil.getString(context, encrypt("userPhoneVerified"));
    }

    public static void setStudentRollNumber(String rollNumber) {
        setString(encrypt("student_roll_number"), rollNumber);
    }

    public static String getStudentRollNumber(Context context) {
        // Falls back to the login_default_exam string resource, the same default
        // getUserExamSelection uses.
        return getString(context, encrypt("student_roll_number"), context.getString(R.string.login_default_exam));
    }

    public static UserExtraFields getStudentRollNumberData(Context context) {
        // Reads the key written by setUserDetail and setStudentRollNumber and parses it as JSON
        // into UserExtraFields.
        String rollNumber = getString(context, encrypt("student_roll_number"));
        UserExtraFields userExtraFields = GsonParser.fromJsonAll(rollNumber, UserExtraFields.class);

        return userExtraFields;
    }

    public static int getPDFDownloadLogin() {
        return getInt("lib_login_metadata_pdf_download_login");
    }

    public static int getPDFDownloadPrime() {
        return getInt("lib_login_metadata_pdf_download_prime");
    }

    public static int getMCQDownloadLogin() {
        return getInt("lib_login_metadata_mcq_download_login");
    }

    public static int getMCQDownloadPrime() {
        return getInt("lib_login_metadata_mcq_download_prime");
    }

    /**
     * Read-then-write of the stored count: a key holding 3 becomes 4, and an absent key becomes 1
     * because getInt yields 0.
     */
    public static void increaseFeatureDownloadCount(String featureDownloadCountKey) {
        LoginSharedPrefUtil.setInt(featureDownloadCountKey, LoginSharedPrefUtil.getFeatureDownloadCount(featureDownloadCountKey) + 1);
    }

    public static void setPDFDownloadLogin(int count) {
        setInt("lib_login_metadata_pdf_download_login", count);
    }

    public static void setMCQDownloadLogin(int count) {
        setInt("lib_login_metadata_mcq_download_login", count);
    }

    public static void setPDFDownloadPrime(int count) {
        setInt("lib_login_metadata_pdf_download_prime", count);
    }

    public static void setMCQDownloadPrime(int count) {
        setInt("lib_login_metadata_mcq_download_prime", count);
    }

    public static int getFeatureDownloadCount(String key) {
        return getInt(key);
    }

    /**
     * Removes every key in the login store, user identity included; clearPreferences has the same
     * effect through its own editor.
     */
    public static void deleteAllLoginSharedPreferences() {
        getDefaultSharedPref().edit().clear().commit();
    }

    /**
     * Returns its input unchanged, as decrypt does, so stored keys and values equal the ones
     * passed in.
     */
    private static String encrypt(String data) {
        return data;
    }

    private static String decrypt(String data) {
        return data;
    }

    /**
     * Checks only that the key exists in the store, not what it holds; the key is used as given,
     * which matches written keys since encrypt returns its input.
     */
    public static boolean containKeyWithNotNullValue(String key) {
        return getDefaultSharedPref().contains(key);
    }

    public static void clearPreferences() {
        SharedPreferences.Editor preferences = getDefaultSharedPref().edit();
        preferences.clear();
        preferences.commit();
    }

    public static String getTopCoachingLoginId(Context context) {
        return getString(context, encrypt("top_coaching_login_id"));
    }

    /**
     * Serializes the whole user under one key so getLoginUserRaw can return fields that
     * setUserDetail does not keep separately; a null user or a serialization error stores nothing.
     */
    public static void setLoginUserRaw(LibLoginModelLoginUser loginModelLoginUser) {
        try {
            if (loginModelLoginUser != null)
                setString("lib_login_metadata_data_user", ConfigManager.getGson().toJson(loginModelLoginUser));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored or the JSON does not parse.
     */
    public static LibLoginModelLoginUser getLoginUserRaw(Context context) {
        try {
            String jsonLIBLoginProfileMetadata = getString(context, "lib_login_metadata_data_user");
            if (!TextUtils.isEmpty(jsonLIBLoginProfileMetadata)) {
                return ConfigManager.getGson().fromJson(jsonLIBLoginProfileMetadata, LibLoginModelLoginUser.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the stored metadata, or the built-in default when the key is absent, then marks each
     * field filled when the store contains that field's key, so Name is filled once
     * "lib_login_metadata_data_name" exists; any exception yields null.
     */
    public static LIBLoginProfileMetadata getLibLoginProfileMetadata(Context context) {
        try {
            String jsonLIBLoginProfileMetadata = getString(context, "lib_login_metadata_data_profile_metadata", DEFAULT_DATA_PROFILE_METADATA);
            if (!TextUtils.isEmpty(jsonLIBLoginProfileMetadata)) {
                LIBLoginProfileMetadata libLoginProfileMetadata = ConfigManager.getGson().fromJson(jsonLIBLoginProfileMetadata, LIBLoginProfileMetadata.class);

                for (int i = 0; i < libLoginProfileMetadata.getUser_fields().size(); i++) {
                    libLoginProfileMetadata.getUser_fields().get(i).setFilled(containKeyWithNotNullValue(libLoginProfileMetadata.getUser_fields().get(i).getKey()));
                }
                LibLoginUtil.Companion.handleStreamCaseForValidClass(libLoginProfileMetadata, context);
                return libLoginProfileMetadata;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stores the model as JSON under the caller's key; the three getters below parse it back from
     * that same key.
     */
    public static void setLoginUserDataSelectModel(String key, LoginUserDataSelectModel model) {
        try {
            if (model != null)
                setString(key, ConfigManager.getGson().toJson(model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the key is absent, the JSON fails to parse or parses to null.
     */
    public static String getLoginUserDataSelectModelTitle(Context context, String key) {

        try {
            String loginUserDataSelectModel = getString(context, key);
            if (!TextUtils.isEmpty(loginUserDataSelectModel)) {
                LoginUserDataSelectModel loginUserDataSelectModel1 = ConfigManager.getGson().fromJson(loginUserDataSelectModel, LoginUserDataSelectModel.class);
                if (loginUserDataSelectModel1 != null)
                    return (loginUserDataSelectModel1.getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Same lookup as the title getter, returning 0 instead of "" on any miss.
     */
    public static int getLoginUserDataSelectModelId(Context context, String key) {

        try {
            String loginUserDataSelectModel = getString(context, key);
            if (!TextUtils.isEmpty(loginUserDataSelectModel)) {
                LoginUserDataSelectModel loginUserDataSelectModel1 = ConfigManager.getGson().fromJson(loginUserDataSelectModel, LoginUserDataSelectModel.class);
                if (loginUserDataSelectModel1 != null)
                    return (loginUserDataSelectModel1.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static LoginUserDataSelectModel getLoginUserDataSelectModel(Context context, String key) {

        try {
            String loginUserDataSelectModel = getString(context, key);
            if (!TextUtils.isEmpty(loginUserDataSelectModel)) {
                return ConfigManager.getGson().fromJson(loginUserDataSelectModel, LoginUserDataSelectModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Stores the JSON text as given; it is only parsed when getDataProfileMetadataSelectModels
     * reads it.
     */
    public static void setDataProfileMetadataSelectModels(String json) {
        try {
            setString("lib_login_metadata_data_profile_metadata_select_models", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored or the text does not parse as LoginUserDataSelectModelServer.
     */
    public static LoginUserDataSelectModelServer getDataProfileMetadataSelectModels() {
        try {
            String jsonLoginUserDataSelectModelServer = getString("lib_login_metadata_data_profile_metadata_select_models");
            if (!TextUtils.isEmpty(jsonLoginUserDataSelectModelServer)) {
                return ConfigManager.getGson().fromJson(jsonLoginUserDataSelectModelServer, LoginUserDataSelectModelServer.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Raw JSON, parsed into ConfigIPLocationModel only on read.
     */
    public static void setDataProfileMetadataIP(String json) {
        try {
            setString("lib_login_metadata_data_profile_metadata_ip", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ConfigIPLocationModel getDataProfileMetadataIP() {
        try {
            String jsonLoginUserDataSelectModelServer = getString("lib_login_metadata_data_profile_metadata_ip");
            if (!TextUtils.isEmpty(jsonLoginUserDataSelectModelServer)) {
                return ConfigManager.getGson().fromJson(jsonLoginUserDataSelectModelServer, ConfigIPLocationModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Read back by isLocationByIP, which reports false until this has stored true.
     */
    public static void setLocationByIP(boolean b) {
        try {
            setBoolean("lib_login_metadata_data_profile_metadata_ip_call", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isLocationByIP() {
        try {
            return getBoolean("lib_login_metadata_data_profile_metadata_ip_call");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Stored metadata replaces the built-in default for getLibLoginProfileMetadata; a null model
     * leaves the previous value in place.
     */
    public static void setLibLoginProfileMetadata(LIBLoginProfileMetadata libLoginProfileMetadata) {
        try {
            if (libLoginProfileMetadata != null)
                setString("lib_login_metadata_data_profile_metadata", ConfigManager.getGson().toJson(libLoginProfileMetadata));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null string is ignored, so an earlier stored list is kept rather than cleared.
     */
    public static void setLibPrimeActivatedUsers(String jsonLibPrimeActivatedUsers) {
        try {
            if (!TextUtils.isEmpty(jsonLibPrimeActivatedUsers))
                setString("lib_login_metadata_data_prime_activated_users", jsonLibPrimeActivatedUsers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when nothing is stored or the JSON does not parse.
     */
    public static LibPrimeActivatedUsers getLibPrimeActivatedUsers(Context context) {
        try {
            String jsonLibPrimeActivatedUsers = getString(context, "lib_login_metadata_data_prime_activated_users", "");
            if (!TextUtils.isEmpty(jsonLibPrimeActivatedUsers)) {
                return ConfigManager.getGson().fromJson(jsonLibPrimeActivatedUsers, LibPrimeActivatedUsers.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;


    }

    public static void saveRawModelLoginUserFastResult(LibLoginSignUpResponseFastResult data) {
        try {
            setString("lib_login_metadata_data_user_fast_result", ConfigManager.getGson().toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LibLoginSignUpResponseFastResult getRawModelLoginUserFastResult() {
        try {
            String jsonLibLoginSignUpResponseFastResult = getString("lib_login_metadata_data_user_fast_result");
            if (!TextUtils.isEmpty(jsonLibLoginSignUpResponseFastResult)) {
                return ConfigManager.getGson().fromJson(jsonLibLoginSignUpResponseFastResult, LibLoginSignUpResponseFastResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The store keeps no strong reference to the listener, so the caller must hold one for
     * callbacks to keep arriving.
     */
    public static void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChange) {
        getDefaultSharedPref().registerOnSharedPreferenceChangeListener(sharedPreferenceChange);
    }

    public static void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChange) {
        getDefaultSharedPref().unregisterOnSharedPreferenceChangeListener(sharedPreferenceChange);
    }
}
