package com.login.fragment

import android.net.Uri
import com.config.R
import com.login.util.LoginUtil

// Copies the picked image into place, then shows it on the UI thread
internal suspend fun copyProfileImage(
    fragment: LoginUserDataFragment,
    uriFilePath: String?,
    uri: Uri
) {
    // Both paths are force-unwrapped, so a null source path or URI path throws here before
    // anything is shown.
    fragment.copyFile(uriFilePath!!, uri.path!!)
    // Skipped silently when the fragment is detached and has no activity.
    fragment.activity?.runOnUiThread {
        LoginUtil.loadUserImage(
            uri.toString(),
            fragment.ivProfilePic,
            R.drawable.lib_login_ic_profile_thumbnail,
            false
        )
    }
}
