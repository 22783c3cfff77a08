/*
 * Process-wide singleton that decides whether activities show prime upsell layouts, and that asks
 * for push notification permission. isPrimeUIValid is the gate: it passes only for a logged-in,
 * non-prime user with stored login metadata whose feature check in LibPrimeBaseUtil succeeds.
 * handlePrimeEmbedLayout uses that gate to reveal an unlock label. handlePrimeLayout relies
 * instead on the prime helper held by the current BaseNavigationActivity instance and on the
 * target-audience check, and hides the root layout otherwise. The notification request only goes
 * ahead on API 33 and above, after the dialog's continue callback reports true.
 */
package letest.ncertbooks.utils

import android.app.Activity
import android.os.Build
import android.view.View

import com.login.LoginSdk
import com.login.model.LIBLoginFeatureMetadata
import com.login.prime.LibPrimeBaseUtil
import com.login.prime.LibPrimeUsersCardUIUtil
import com.login.util.LoginSharedPrefUtil

import com.onesignal.OneSignal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import letest.ncertbooks.BaseNavigationActivity
import letest.ncertbooks.R

class AppBaseUtil {
    companion object {
        @Volatile
        private var instance: AppBaseUtil? = null
        @JvmStatic
        fun getInstance(): AppBaseUtil {
            // Double-checked locking: the volatile field is read first without a lock and read
            // again inside synchronized, so two threads racing here still end up sharing one
            // instance.
            return instance ?: synchronized(this) {
                var baseUtil = instance
                if (baseUtil == null) {
                    baseUtil = AppBaseUtil()
                    instance = baseUtil
                }
                baseUtil
            }
        }
    }

    fun handlePrimeEmbedLayout(activity: Activity, rootLayout: View) {
        if (!isPrimeUIValid(activity, null)) {
            return
        }
        val textUnlock = rootLayout.findViewById<View>(R.id.text_unlock)
        textUnlock.visibility = View.VISIBLE
        rootLayout.findViewById<View>(R.id.text_primewall).setOnClickListener {
        }
    }

    fun handlePrimeLayout(activity: Activity, rootLayout: View) {
        // Both the prime helper and the audience check must pass; if either fails, the whole root
        // layout is hidden.
        if (BaseNavigationActivity.instance?.primeUtil != null && LibPrimeBaseUtil.getInstance().isPrimeUserTargetAudience(activity)) {
            val primeUtil = BaseNavigationActivity.instance?.primeUtil
            rootLayout.visibility = View.VISIBLE
            primeUtil!!.handlePrimeEmbedLayout(rootLayout)
            LibPrimeUsersCardUIUtil(activity, false,  primeUtil, rootLayout)
        } else {
            rootLayout.visibility = View.GONE
        }
    }

    fun isPrimeUIValid(
        activity: Activity,
        typeDownload: LIBLoginFeatureMetadata.TypeDownload? = null,
    ): Boolean {
        if (!LoginSdk.getInstance().isUserLoginComplete) {
            return false
        }
        if (LoginSdk.getInstance().isUserPrime(activity)) {
            return false
        }
        // A missing stored entry under this key counts as invalid, and the feature check below is
        // never reached.
        if (LoginSharedPrefUtil.getLoginUserDataSelectModel(activity, "lib_login_metadata_data_class") == null) {
            return false
        }
        return LibPrimeBaseUtil.getInstance().isFeatureEnable(activity, typeDownload, true)
    }

    /**
     * Request permission to send push notifications.
     */
    fun requestNotificationPermission(activity: Activity) {
        // The runtime notification permission only exists from API 33 on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }
        LibPrimeBaseUtil.getInstance().handleNotificationDialog(activity, onContinue = {
            if (it) {
                CoroutineScope(Dispatchers.IO).launch {
                    OneSignal.Notifications.requestPermission(false)
                }
            }
        }
        )
    }
}
