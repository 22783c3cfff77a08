/*
 * Wraps the login backend calls that go through ConfigManager's asynchronous getData API, and
 * exposes them through one lazily created shared instance. Each public method fills a parameter
 * map, names a host key and an endpoint, and turns the raw string reply into a typed callback
 * result or an exception. The metadata call goes through getDataFromJsonDataStore, which checks
 * connectivity and the LoginSdk config manager first and then unwraps a nested json_data string.
 * The other calls parse or cache the reply body directly. Results reach callers only through their
 * callbacks, after getData's lambda runs.
 */
package com.login.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.config.R
import com.config.config.ConfigManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.helper.callback.Response
import com.helper.util.BaseUtil
import com.login.LoginSdk
import com.login.model.LIBLoginMetadataResultLogin
import com.login.model.LIBLoginUserDelete
import com.login.model.LibLoginSignUpResponseFastResult
import com.login.model.LoginRequestStatus
import com.login.model.LoginUserDataSelectModelServer

import java.util.TreeMap

import org.json.JSONObject

class LoginNetworkHelper {
    private val gson: Gson = ConfigManager.getGson()

    fun getMetadataLoginResult(
        activity: Activity,
        callback: Response.Callback<LIBLoginMetadataResultLogin>,
    ) {
        val map = java.util.HashMap<String, String>()
        map["version"] = activity.getString(R.string.version_metadata_login_result)
        map["data_type"] = "1"
        // The class id from shared prefs is appended to a fixed prefix, so class id "7" gives
        // "result_login_7".
        map["application_id"] = "result_login_" + LoginSharedPrefUtil.getClassId()
        // The anonymous TypeToken subclass keeps LIBLoginMetadataResultLogin available at runtime,
        // so the generic helper can tell Gson what to build.
        getDataFromJsonDataStore(
            activity,
            "host_login_fast_result",
            map,
            object : TypeToken<LIBLoginMetadataResultLogin>() {},
            callback
        )
    }

    // Only builds the request parameters; no request is sent.
    fun getLoginRequestStatus(
        activity: Activity,
        uuid: String?,
        callback: Response.Callback<LoginRequestStatus>,
    ) {
        val map = java.util.HashMap<String, String>()
        map["version"] = activity.getString(R.string.version_metadata_login)
        map["data_type"] = "1"
    }

    /**
     * Fetches a JSON data-store record and parses it into T. Every outcome ends in exactly one
     * onSuccess or onFailure call, except exceptions other than the two caught below.
     */
    private fun <T> getDataFromJsonDataStore(
        context: Activity,
        host: String?,
        map: Map<String, String>,
        token: TypeToken<T>,
        callback: Response.Callback<T>,
    ) {
        // With no connection the callback fails at once and no request is made.
        if (!BaseUtil.isConnected(context)) {
            callback.onFailure(java.lang.Exception("No Internet Connection"))
            return
        }

        // The SDK singleton or its config manager may be missing, and getData cannot be called
        // without both.
        if (LoginSdk.getInstance() == null || LoginSdk.getInstance().configManager == null) {
            callback.onFailure(java.lang.Exception("Error, please try later."))
            return
        }

        LoginSdk.getInstance().configManager.getData(
            0,
            host,
            "get-data-from-json-data-store",
            map
        ) { status: Boolean, data: String? ->
            try {
                // A false status and an empty or null body lead to the same "Data not found"
                // failure.
                if (status && !LoginUtil.isEmptyOrNull(data)) {
                    val o = JSONObject(data!!)
                    // optString returns "" when the key is absent, so a missing json_data and an
                    // empty one both fail here. With a reply of {"json_data":"{\"a\":1}"}, the
                    // inner string is what gets parsed.
                    if (!TextUtils.isEmpty(o.optString("json_data"))) {
                        // The json_data value is JSON text inside JSON, so it is parsed a second
                        // time with the token's type.
                        val undoMetadata = LoginSdk.getGson().fromJson<T>(
                            o.optString("json_data"),
                            token.type
                        )
                        if (undoMetadata != null) {
                            callback.onSuccess(undoMetadata)
                        } else {
                            callback.onFailure(java.lang.Exception("Error, Data not found"))
                        }
                    } else {
                        callback.onFailure(java.lang.Exception("Error, Data not found"))
                    }
                } else {
                    callback.onFailure(java.lang.Exception("Error, Data not found"))
                }
            } catch (e: org.json.JSONException) {
                e.printStackTrace()
                callback.onFailure(java.lang.Exception("Error, Data not found"))
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                callback.onFailure(java.lang.Exception("Error, Data not found"))
            }
        }
    }

    // delete user data part
    fun deleteUser(
        context: Context,
        apiHost: String,
        apiName: String,
        callback: LoginNetworkCallback<LIBLoginUserDelete>,
    ) {
        // TreeMap keeps the parameters sorted by key, so application_id comes before uuid.
        val params: TreeMap<String, String> = TreeMap()
        params["uuid"] = LibLoginUtil.getUserUuid(context)
        params["application_id"] = context.packageName

        ConfigManager.getInstance()
            .getData(1, apiHost, apiName, params) { success, data ->
                Log.e("Login", data)
                // On failure the raw body is put into the message, and a null body prints as
                // "null".
                if (success && !TextUtils.isEmpty(data)) {
                    val response = ConfigManager.getGson()
                        .fromJson<LIBLoginUserDelete>(data, object : TypeToken<LIBLoginUserDelete>() {}.type)
                    if (response != null) {
                        callback.onSuccess(response)
                    } else {
                        callback.onError(java.lang.Exception("LIBLoginUserDelete is Null"))
                    }
                } else {
                    callback.onError(java.lang.Exception("Response Error : $data"))
                }
            }
    }

    fun fetchPrimeUsers(
        context: Context,
        callback: LoginNetworkCallback<Boolean>,
    ) {
        // The map stays empty, so this request carries no parameters.
        val params: TreeMap<String, String> = TreeMap()

        ConfigManager.getInstance().getData(0, "login_host", "get-prime-member-list-and-count", params) { success, data ->
                Log.e("Login", data)
                if (success && !TextUtils.isEmpty(data)) {
                        // The reply is stored unparsed, and true only reports that it was stored.
                        LoginSharedPrefUtil.setLibPrimeActivatedUsers(data)
                        callback.onSuccess(true)
                } else {
                    callback.onError(java.lang.Exception("Response Error : $data"))
                }
            }
    }

    fun fetchUserSelectionData(
        callback: LoginNetworkCallback<LoginUserDataSelectModelServer>,
        apiHost: String = "login_host",
    ) {
        val params: TreeMap<String, String> = TreeMap()
        ConfigManager.getInstance()
            .getData(0, apiHost, "get-profile-basic-data", params) { success, data ->
                Log.e("Login", data)
                if (success && !TextUtils.isEmpty(data)) {
                    // Caching comes before parsing, so a reply that parses to null is still cached
                    // while the caller gets onError.
                    LoginSharedPrefUtil.setDataProfileMetadataSelectModels(data)
                    val response = ConfigManager.getGson()
                        .fromJson<LoginUserDataSelectModelServer>(
                            data,
                            object : TypeToken<LoginUserDataSelectModelServer>() {}.type
                        )
                    if (response != null) {
                        callback.onSuccess(response)
                    } else {
                        callback.onError(java.lang.Exception("LoginUserDataSelectModelServer is Null"))
                    }
                } else {
                    callback.onError(java.lang.Exception("Response Error : $data"))
                }
            }
    }

    fun addUserData(
        uuid: String,
        json: String,
        callback: LoginNetworkCallback<LibLoginSignUpResponseFastResult?>,
    ) {
        val params: TreeMap<String, String> = TreeMap<String, String>()
        params["uuid"] = uuid
        // The caller's JSON string is sent as is, as the value of one parameter.
        params["student_roll_no"] = json

        ConfigManager.getInstance().getData(1, "host_login_fast_result", "add-student-roll-no-data", params) { success, data ->
                Log.e("Login", data)
                if (success && !TextUtils.isEmpty(data)) {
                    val response = ConfigManager.getGson()
                        .fromJson<LibLoginSignUpResponseFastResult>(
                            data,
                            object : TypeToken<LibLoginSignUpResponseFastResult>() {}.type
                        )
                    if (response != null) {
                        callback.onSuccess(response)
                    } else {
                        callback.onError(java.lang.Exception("LibLoginSignUpResponseFastResult is Null"))
                    }
                } else {
                    callback.onError(java.lang.Exception("Response Error : $data"))
                }
            }
    }

    companion object {
        @Volatile
        private var instance: LoginNetworkHelper? = null

        /**
         * Double-checked locking: the volatile field lets threads see a published instance, and
         * the second check inside the lock stops two threads from each creating one.
         */
        @JvmStatic
        fun getInstance(): LoginNetworkHelper {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) instance = LoginNetworkHelper()
                }
            }
            return instance!!
        }
    }

}
