/*
 * Keeps one record of the device's FCM token, version string and user id, saves it as JSON in
 * preferences and posts it to the notification host. Token arrivals and login events all go
 * through saveFCMData. That method merges the non-null fields and, once a token exists, calls the
 * private sendFCMTokenToServer. The send is skipped when the last successfully synced JSON is the
 * same. Otherwise it runs at once if config is loaded, or waits for connectivity. A successful
 * request stores the sent JSON and a sync flag in ConfigPreferences.
 */
package com.notification

import android.content.Context
import android.text.TextUtils
import com.config.config.ConfigManager
import com.config.config.ConfigPreferences
import com.config.util.ConfigUtil
import com.config.util.Logger
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.helper.util.BasePrefUtil
import com.login.LoginSdk
import com.login.util.OnLoginCallback
import java.util.concurrent.atomic.AtomicReference

/**
 * The constructor is private, so instances come from getInstance(context, notificationVersion).
 */
class AppFCMUtil private constructor(
    context: Context,
    val notificationVersion: Int
) {
    private val appContext: Context = context.applicationContext
    /**
     * A getter, so ConfigManager.getInstance() is called again on each access rather than cached
     * once.
     */
    private val configManager get() = ConfigManager.getInstance()
    private val loginSdk = LoginSdk.getInstance()
    private val gson: Gson = ConfigManager.getGson()

    /**
     * Holds the latest merged data; updateAndGet in saveFCMData keeps each merge atomic when
     * callbacks overlap.
     */
    private val currentApiData = AtomicReference<AppFCMApiData>()

    /**
     * The fallback when nothing is stored or the stored JSON fails to parse; its token is empty,
     * so saveFCMData saves and sends nothing until a token is set.
     */
    private val defaultJson = """
    {
        "token": "",
        "application_id": "",
        "version_id": "",
        "user_uuid": ""
    }
""".trimIndent()

    init {
        // Must run before registerLoginCallback, which reads user_uuid from this value.
        currentApiData.set(getApiData())
        registerLoginCallback()
    }

    private fun registerLoginCallback() {
        // The callback is registered only while no user id is stored.
        if (currentApiData.get().user_uuid.isNullOrEmpty()) {
            loginSdk.setLoginCallback(object : OnLoginCallback {
                override fun onLoginSuccess() {
                    // Only the user id is passed; the null token and version keep their current
                    // values.
                    var user_uuid = LoginSdk.getUserFirebaseId(appContext)
                    user_uuid?.let {
                        saveFCMData(
                            null, null,
                            user_uuid
                        )
                    }
                }

                override fun onLoginFailure(error: Exception?) {
                    Logger.e("Login failed: ${error?.message}")
                }
            })
        }
    }

    private fun waitForConfigAndCallApi(apiData: AppFCMApiData) {
        // The listener is keyed by apiData.hashCode(), and the same key removes it.
        configManager.networkMonitor.setConnectivityListener(
            apiData.hashCode()
        ) { isConnected, isInternetAvailable ->
            if (isConnected && isInternetAvailable) {
                // Removing the listener before sending stops later connectivity changes from
                // repeating the request.
                configManager.networkMonitor.removeConnectivityListener(
                    apiData.hashCode()
                )
                callFCMTokenApi(apiData)
            }
        }
    }

    private fun callFCMTokenApi(apiData: AppFCMApiData) {
        val paramMap = buildApiParamMap(apiData)
        configManager.getData(
            1,
            "host_notification",
            FCM_TOKEN_ENDPOINT,
            paramMap
        ) { isSuccess, _ ->
            if (isSuccess) {
                // Stores exactly the JSON of apiData, which shouldSendFCMToken compares against
                // later.
                ConfigPreferences.setFCMToken(
                    appContext,
                    gson.toJson(apiData)
                )
                ConfigPreferences.setSyncFCMToken(
                    appContext,
                    true
                )
                return@getData

            }
            // A failure leaves the sync state as it was, so the next saveFCMData with the same
            // data tries again.
            Logger.e("Failed to send FCM token to server")
        }
    }

    /**
     * user_uuid comes from the login SDK at call time, not from apiData. Example: a debug build
     * with package "pkg" sends application_id "pkg.DebugUser".
     */
    internal fun buildApiParamMap(apiData: AppFCMApiData): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            if (loginSdk.isUserLoginComplete) {
                loginSdk.userFirebaseId?.let { put("user_uuid", it) }
            }
            put(
                "application_id",
                if (configManager.isDebug) "${appContext.packageName}.DebugUser"
                else "${appContext.packageName}"
            )
            put("version_id", apiData.version_id)
            put("token", apiData.token)
        }
    }

    fun getApiData(): AppFCMApiData {
        val jsonString = BasePrefUtil.getString(
            appContext,
            API_DATA_KEY,
            defaultJson
        )
        return try {
            // Any parse exception falls back to the all-empty default record.
            gson.fromJson(jsonString, AppFCMApiData::class.java)
        } catch (e: Exception) {
            Logger.e("Error parsing FCM API data: ${e.message}")
            gson.fromJson(defaultJson, AppFCMApiData::class.java)
        }
    }

    fun initFCMToken() {
        // The token is fetched asynchronously, and a failed task is ignored without logging.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) return@addOnCompleteListener
                sendFCMTokenToServer(task.result)
            }
    }

    fun saveFCMData(token: String?, versionId: String?, userUuid: String?) {
        // Null arguments keep the existing values. Example: data with token "t" and
        // saveFCMData(null, null, "u1") gives token "t" and user "u1".
        val updatedApiData = currentApiData.updateAndGet {
            it.copy(
                token = token ?: it.token,
                version_id = versionId ?: it.version_id,
                user_uuid = userUuid ?: it.user_uuid
            )
        }
        // Without a token nothing is saved or sent, so a user id from an early login stays only in
        // memory until a token arrives.
        if (updatedApiData.token.isNotEmpty()) {
            val jsonString = gson.toJson(updatedApiData)
            BasePrefUtil.setString(appContext, API_DATA_KEY, jsonString)
            sendFCMTokenToServer(updatedApiData)
        }
    }

    fun sendFCMTokenToServer(token: String?) {
        if (TextUtils.isEmpty(token)) return
        // An empty id becomes null, so the stored user_uuid is kept instead of being cleared.
        val uUID = LoginSdk.getInstance()?.getUserFirebaseId()
            ?.takeIf { !TextUtils.isEmpty(it) }
        saveFCMData(token, notificationVersion.toString(), uUID)
    }

    fun sendFCMTokenUserToServer() {
        val uUID = LoginSdk.getInstance()?.getUserFirebaseId()
        // Sends only the user id; a null or empty id does nothing.
        if (!TextUtils.isEmpty(uUID)) saveFCMData(null, null, uUID)
    }

    /**
     * Three checks in order: a non-empty token, a network connection, then either no sync yet or
     * stored JSON that differs from apiData's JSON. Example: sync flag true and the same JSON
     * gives false.
     */
    internal fun shouldSendFCMToken(apiData: AppFCMApiData): Boolean {
        var shouldSend = apiData.token.isNotEmpty()
        if (shouldSend) shouldSend = ConfigUtil.isConnected(appContext)
        if (shouldSend) {
            val jsonData = ConfigPreferences.getFCMToken(appContext)
            val isSync = ConfigPreferences.isSyncFCMToken(appContext)
            shouldSend =
                !isSync || (jsonData != gson.toJson(apiData))
        }
        return shouldSend
    }

    private fun sendFCMTokenToServer(apiData: AppFCMApiData) {
        if (shouldSendFCMToken(apiData)) {
            if (configManager.isConfigLoaded) {
                callFCMTokenApi(apiData)
            } else {
                waitForConfigAndCallApi(apiData)
            }
        }
    }

    companion object {
        private const val API_DATA_KEY = "app_fcm_api_data"
        private const val FCM_TOKEN_ENDPOINT = "save-mobile-fcm-token"

        /**
         * Volatile, so the double-checked locking in getInstance sees the fully built instance.
         */
        @Volatile
        private var instance: AppFCMUtil? = null

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun getInstance(context: Context, notificationVersion: Int): AppFCMUtil {
            // Later calls return the first instance and ignore their context and
            // notificationVersion.
            return instance ?: synchronized(this) {
                instance ?: AppFCMUtil(
                    context.applicationContext, notificationVersion
                ).also { instance = it }
            }
        }
    }
}
