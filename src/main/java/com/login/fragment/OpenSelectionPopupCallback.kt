/*
 * Wraps a selection callback: it passes on the chosen model, which may be null, then has the
 * fragment refresh its UI after that callback has run.
 */
package com.login.fragment

import com.login.model.LoginUserDataSelectModel
import com.payment.util.UserDataSelectCallback

class OpenSelectionPopupCallback(
    private val callback: UserDataSelectCallback,
    private val fragment: LoginUserDataFragment
) : UserDataSelectCallback {
    override fun onUserDataSelect(model: LoginUserDataSelectModel?) {
        callback.onUserDataSelect(model)
        fragment.updateUIData()
    }
}
