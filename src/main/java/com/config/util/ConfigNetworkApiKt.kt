/*
 * Fetches IP location JSON with a blocking OkHttp call and parses it with the shared Gson into
 * ConfigIPLocationModel. It stores the raw JSON in login shared preferences and reports either the
 * model or the failure through ConfigNetworkCallback. getInstance creates one instance lazily and
 * returns it.
 */
package com.config.util

import android.app.Activity
import com.config.ConfigIPLocationModel
import com.config.config.ConfigManager
import com.google.gson.Gson
import com.login.util.LoginSharedPrefUtil
import okhttp3.OkHttpClient
import okhttp3.Request

class ConfigNetworkApiKt {

    private val gson: Gson = ConfigManager.getGson()

    fun <T> callIPLocationAPI(
        activity: Activity,
        url: String,
        callback: ConfigNetworkCallback<T>
    ) {
        // Any exception lands in onError, including one thrown inside onSuccess, so a caller can
        // receive both calls.
        try {
            val client = OkHttpClient()
            val request = Request.Builder().url(url).build()
            // execute() blocks the calling thread until the response arrives or an I/O error is
            // thrown.
            val response = client.newCall(request).execute()

            if (response.isSuccessful) {
                val jsonResponse = response.body?.string()
                if (jsonResponse != null) {
                    val locationModel = gson.fromJson(jsonResponse, ConfigIPLocationModel::class.java)
                    LoginSharedPrefUtil.setDataProfileMetadataIP(jsonResponse)
                    // The cast is unchecked, so a T other than ConfigIPLocationModel fails only
                    // where the result is used.
                    callback.onSuccess(locationModel as T)
                } else {
                    callback.onError(Exception("Null response body"))
                }
            } else {
                callback.onError(Exception("Unsuccessful network response"))
            }
        } catch (e: Exception) {
            callback.onError(e)
        }
    }

    companion object {
        @Volatile private var instance: ConfigNetworkApiKt? = null

        @JvmStatic
        fun getInstance(): ConfigNetworkApiKt =
            instance ?: synchronized(this) {
                // This second check inside the lock stops a thread that was waiting on the lock
                // from creating a second instance.
                instance ?: ConfigNetworkApiKt().also { instance = it }
            }
    }
}
