/*
 * Wraps a delete-user response and reads its status as a deletion flag.
 */
package com.login.model

import android.text.TextUtils
import java.util.Locale

data class LIBLoginUserDelete(val status:String,val message:String){
  fun isUserDeleted(): Boolean {
    // An empty status returns false without comparing.
    return if(!TextUtils.isEmpty(status)) {
      // The match ignores case, so "SUCCESS" also returns true.
      status.toLowerCase(Locale.ROOT).equals("success")
    } else false
  }
}
