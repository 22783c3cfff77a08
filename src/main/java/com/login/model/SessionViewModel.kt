/*
 * Keeps a popup-shown flag in a ViewModel, so it outlives configuration changes such as rotation.
 */
package com.login.model

import androidx.lifecycle.ViewModel

class SessionViewModel: ViewModel() {
    var isPopupShown = false
}
