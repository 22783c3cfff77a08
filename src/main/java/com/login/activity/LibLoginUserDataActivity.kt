/*
 * Hosts one of two profile fragments in a single container, picked by an intent flag that defaults
 * to the editable form. The edit form is attached at once. The read-only view, when the device is
 * online, first shows a loading layout and asks the network manager for a request status, then
 * hides the loading layout and attaches the fragment whether the call succeeds or fails. The UI
 * helper and auth helper are created in onCreate and exposed through the getters, so
 * getLoginAuthUtil throws if called before onCreate. The close icon either asks the edit fragment
 * to cancel or falls back to normal back navigation.
 */
package com.login.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.config.R
import com.helper.callback.Response
import com.helper.util.BaseUtil
import com.login.fragment.LibLoginProfileViewFragment
import com.login.fragment.LoginUserDataFragment
import com.login.model.LoginRequestStatus
import com.login.util.LibLoginUIUtil
import com.login.util.LoginAuthUtil
import com.login.util.LoginNetworkManager

class LibLoginUserDataActivity:AppCompatActivity(){
    private var libLoginUIUtil: LibLoginUIUtil? = null
    private lateinit var llLoading: LinearLayout
    private lateinit var loginAuthUtil: LoginAuthUtil

    fun getLibLoginUIUtil():LibLoginUIUtil? = libLoginUIUtil
    fun getLoginAuthUtil():LoginAuthUtil=loginAuthUtil


    /**
     * Uses replace rather than add so that only the newest fragment stays in the container. It is
     * skipped while the activity is finishing. Any exception from the transaction, such as a
     * commit after state has been saved, is printed and swallowed.
     */
    private fun attachFragment(fragment:Fragment){
        try {
            if (!isFinishing)
             supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * The returned status is never read, so both callbacks only hide the loading layout and attach
     * the fragment. llLoading must already be initialised, which onCreate does just before calling
     * this.
     */
    private fun fetchMetaDataServer(fragment:Fragment){
        LoginNetworkManager.getLoginRequestStatus(this,"host_login_otp",object : Response.Callback<LoginRequestStatus>{
            override fun onFailure(e: Exception?) {
                llLoading.visibility =View.GONE
                attachFragment(fragment)
            }

            override fun onSuccess(result: LoginRequestStatus) {
                llLoading.visibility = View.GONE
                attachFragment(fragment)
            }
        })
    }

    private fun handleOnBackPress(){
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_user_data)

        libLoginUIUtil= LibLoginUIUtil(this)
        libLoginUIUtil?.registerReciever()

        loginAuthUtil= LoginAuthUtil()
        loginAuthUtil.register(this)

        // A missing extra means edit mode, and a missing status code passes 2 to the edit
        // fragment.
        val isOpenEditProfile= intent.getBooleanExtra("isOpenEditProfile",true)
        val fragment:Fragment= if (isOpenEditProfile){
           LoginUserDataFragment.newInstance(intent.getIntExtra("status_code_profile_edit_user_data",
                2))
        }else{
            LibLoginProfileViewFragment()
        }
        // The loading layout is looked up only on the online view path, because
        // fetchMetaDataServer is its only user.
        if (isOpenEditProfile){
            attachFragment(fragment)
        }else if(BaseUtil.isConnected(this)){
            llLoading=findViewById(R.id.progress_layout)
            llLoading.visibility = View.VISIBLE
            fetchMetaDataServer(fragment = fragment)
        }else{
            attachFragment(fragment)
        }
        findViewById<ImageView>(R.id.lib_login_iv_close).setOnClickListener {
            // The type check also smart-casts the fragment so that handleCancel can be called on
            // it.
            if (isOpenEditProfile&&fragment is LoginUserDataFragment){
                fragment.handleCancel()
            }else{
                handleOnBackPress()
            }
        }
    }


}
