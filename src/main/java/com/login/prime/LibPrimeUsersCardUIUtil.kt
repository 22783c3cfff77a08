/*
 * Fills a prime-members card with a cached member count, a promo message, an image and an action
 * button. When fetchActivated is true, construction fetches the activated users first and draws
 * the card afterwards. Otherwise it draws from the cache at once and fetches only if nothing is
 * cached. Every fetch result, success or error, redraws the whole card through initUI. The
 * button's label and click follow LibPrimeBaseUtil's validity check, and the button is hidden when
 * no LibPrimeUtil is given.
 */
package com.login.prime

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.config.R
import com.login.LoginSdk
import com.login.util.LoginClassUtil
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginSharedPrefUtil
import com.login.util.LoginUtil

class LibPrimeUsersCardUIUtil(
    context: Activity,
    fetchActivated: Boolean,
    private val libPrimeUtil: LibPrimeUtil? = null,
    view: View? = null
) {

    /**
     * The constructor's context is cast to this type, so any other Activity fails with
     * ClassCastException.
     */
    private val activity : AppCompatActivity

    private val view : View

    init {
        activity = context as AppCompatActivity
        // Without a supplied view, every id lookup searches the activity's whole window.
        this.view = view ?: activity.window.decorView.rootView

        if(fetchActivated){
            fetchActivatedPrimeUsers()
        }else{
            initUI()
            // Nothing cached yet (only the members list fetches it) means no count: it is fetched.
            if (LoginSharedPrefUtil.getLibPrimeActivatedUsers(activity) == null) fetchActivatedPrimeUsers()
        }
    }

    private fun handleButton(view : View){
        // True when LibPrimeBaseUtil reports the UI as not valid; that case opens the members
        // activity, and the other case runs the prime dialog.
        val isPrimeUIValid = !LibPrimeBaseUtil.getInstance().isPrimeUIValid(activity)

        val textView = view.findViewById<TextView>(R.id.lib_prime_tv_prime_activate)
        textView.text = if (isPrimeUIValid) "VIEW PRIME NOW" else "APPLY PRIME NOW"

        if (libPrimeUtil != null) {
            textView.setOnClickListener {
                if (isPrimeUIValid) {
                    LoginClassUtil.openPrimeUsersActivity(activity)
                } else {

                    libPrimeUtil.handlePrimeDialog {
                        // The button is set up again, its label and click from the new validity.
                        handleButton(view)
                    }
                }
            }
        } else {
            // Without a LibPrimeUtil no dialog can be shown, so the button is removed from the
            // layout.
            textView.visibility = View.GONE
        }
    }

    private fun initUI(){
        if(view==null){
            return
        }
        val activatedUsers = LoginSharedPrefUtil.getLibPrimeActivatedUsers(activity)

        // The count is written only when cached data exists; otherwise the TextView keeps whatever
        // text it already had.
        activatedUsers?.let {
            view.findViewById<TextView>(R.id.lib_prime_tv_users_count).text=activatedUsers.getMemberCount()
        }

        handleButton(view)

        val prime_tv_users_label = view.findViewById<TextView>(R.id.lib_prime_tv_users_count_text)
        prime_tv_users_label.text = Html.fromHtml("Total <font color='#FFAD3B'>Prime</font></b> NUMBER", Html.FROM_HTML_MODE_LEGACY)

        val prime_tv_users_intro = view.findViewById<TextView>(R.id.lib_prime_tv_users_intro)
        val prime_nv_user_image_1 = view.findViewById<ImageView>(R.id.lib_prime_iv_user_image_1)

        setDataUIPrimeUserRow(prime_tv_users_intro , prime_nv_user_image_1 )
    }

    private fun setDataUIPrimeUserRow(messageTV: TextView, imageIV : ImageView){

        messageTV.text = Html.fromHtml("<font color='#FFFFFF'>Benefit yourself with </font><b><font color='#FFAD3B'>Prime</font></b> <b><i><font color='#FFFFFF'>like Aman Sharma &amp; 136 more students did.</font></i></b>", Html.FROM_HTML_MODE_LEGACY)

        LoginUtil.loadUserImage("https://www.learnhub.example/viewncert/design-april-2022/images/prime-members.png",
            imageIV,
            R.drawable.ic_pmt_user_place_holder_image,
            false)

        LoginSdk.getInstance().picasso.load("https://www.learnhub.example/viewncert/design-april-2022/images/prime-members.png").into(imageIV)
    }

    /**
     * Public, so callers can force a refresh; the result is read back from the cache by initUI
     * rather than from the callback value.
     */
    fun fetchActivatedPrimeUsers() {
        LoginNetworkHelper.getInstance().fetchPrimeUsers(activity, object : LoginNetworkCallback<Boolean> {
            override fun onSuccess(result : Boolean){
                initUI()
            }

            override fun onError(error: Exception) {
                // The error path still redraws, so the card falls back to any cached count and the
                // button is still set up.
                super.onError(error)
                initUI()
            }
        })
    }

}
