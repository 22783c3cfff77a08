/*
 * Acts on the server sync result only when progress was shown: it toasts the outcome and finishes
 * the host activity. When showProgress is false, both outcomes are ignored.
 */
package com.login.fragment

import com.helper.callback.Response
import com.login.model.LibLoginModelLoginUser
import com.login.util.LoginToast

class SyncDataServerCallback(
    private val showProgress: Boolean,
    private val fragment: LoginUserDataFragment
) : Response.Callback<LibLoginModelLoginUser> {

    override fun onFailure(e: Exception?) {
        if (showProgress) {
            // A null exception skips the toast, but the activity still finishes.
            if(e!=null) {
                LoginToast.failure(fragment.activity, e.message)
            }
            fragment.activity?.finish()
        }
    }

    override fun onSuccess(result: LibLoginModelLoginUser?) {
        if (showProgress) {
            LoginToast.success(fragment.activity, "Success in syncing Data.")
            fragment.activity?.finish()
        }
    }
}
