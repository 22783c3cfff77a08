/*
 * Handles the IP-location lookup result and runs the optional follow-up action on both success and
 * error, so the next step goes ahead either way.
 */
package com.login.fragment

import android.util.Log
import com.config.ConfigIPLocationModel
import com.config.util.ConfigNetworkCallback

class FetchLocationByIpCallback(private val additionalAction: (() -> Unit)?) :
    ConfigNetworkCallback<ConfigIPLocationModel> {
    override fun onError(error: Exception) {
        super.onError(error)
        additionalAction?.invoke()
    }

    override fun onSuccess(result: ConfigIPLocationModel) {
        Log.e("Location : ", result.regionName)
        additionalAction?.invoke()
    }
}
