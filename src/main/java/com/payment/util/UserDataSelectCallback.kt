/*
 * Receives the selected login user data, which may be null.
 */
package com.payment.util

import com.login.model.LoginUserDataSelectModel

interface UserDataSelectCallback {
    fun onUserDataSelect(loginUserDataSelectModel: LoginUserDataSelectModel?)
}
