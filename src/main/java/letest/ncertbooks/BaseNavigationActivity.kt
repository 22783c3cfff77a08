package letest.ncertbooks

import android.os.Bundle
import com.login.prime.LibPrimeUtil

/**
 * Base of the home screen: keeps the showing instance and its prime helper, which the side menu
 * and profile read through AppBaseUtil.handlePrimeLayout.
 */
open class BaseNavigationActivity : AdsBaseActivity() {

    var primeUtil: LibPrimeUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The most recently created instance wins.
        instance = this
        primeUtil = LibPrimeUtil(this)
    }

    override fun onDestroy() {
        // The field is cleared only if it still points here, so an older screen destroyed late
        // cannot clear the newer one.
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object {
        var instance: BaseNavigationActivity? = null
    }
}
