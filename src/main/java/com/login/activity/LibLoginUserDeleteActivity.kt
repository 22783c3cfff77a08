/*
 * Deletes the signed-in user's account after the user confirms in a dialog. onCreate reads the
 * host from the intent and derives the endpoint name from it, then wires the button to the
 * confirmation dialog. Confirming hides the button, shows a progress bar and calls the network
 * helper. When the server reports the user as deleted, local login preferences are cleared, the
 * current Firebase user is deleted and reinitialised, and the config manager is told. Every
 * success callback then closes the activity. An error only shows a toast and leaves the activity
 * open.
 */
package com.login.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.config.R
import com.config.config.ConfigManager
import com.helper.util.BaseUtil
import com.login.LoginSdk
import com.login.model.LIBLoginUserDelete
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginSharedPrefUtil

class LibLoginUserDeleteActivity : AppCompatActivity() {
    private lateinit var btnShowPopup: Button
    private lateinit var progressBar: ProgressBar
    /**
     * These defaults are overwritten in onCreate before any request can be made.
     */
    private var apiHost:String = "login_host"
    private var apiName:String = "delete-user"

    private fun deleteUser(){
        // The progress bar is looked up here because only the delete path shows it.
        progressBar=findViewById(R.id.lib_login_pb)
        btnShowPopup.visibility= View.GONE
        progressBar.visibility= View.VISIBLE
        LoginNetworkHelper.getInstance().deleteUser(this,apiHost,apiName,object : LoginNetworkCallback<LIBLoginUserDelete>{
            override fun onError(error: Exception) {
                super.onError(error)
                BaseUtil.showToastCentre(
                    this@LibLoginUserDeleteActivity,
                    "Unable to delete user account. Please try later"
                )
            }

            override fun onSuccess(result: LIBLoginUserDelete) {
                if (result.isUserDeleted()) {
                    BaseUtil.showToastCentre(
                        this@LibLoginUserDeleteActivity,
                        "User Account is Deleted"
                    )
                    // Login preferences are cleared before the Firebase user is touched. If
                    // firebaseAuth or its current user is null, the safe calls skip the account
                    // deletion but the reinit and config notice still run.
                    LoginSharedPrefUtil.deleteAllLoginSharedPreferences()
                    val firebaseAuth=LoginSdk.getInstance().firebaseAuth
                    firebaseAuth?.currentUser?.delete()
                    LoginSdk.getInstance().reInitFirebaseUser()
                    ConfigManager.getInstance().userDeleted()
                } else {
                    BaseUtil.showToastCentre(
                        this@LibLoginUserDeleteActivity,
                        "Unable to delete user account. Please try later"
                    )

                }
                // Reached for both a confirmed and a refused deletion, so the screen closes either
                // way once the server answers.
                finish()
            }
        })
    }

    private fun initUI(){
        btnShowPopup = findViewById(R.id.btnShowPopup)
        btnShowPopup.setOnClickListener { showAlertEmailVerify() }

    }

    private fun showAlertEmailVerify() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this,R.style.DialogTheme)
        builder.setTitle(getString(R.string.title_user_delete))
            .setMessage("Are you sure you want to delete your account?")
            .setPositiveButton(
                "Delete"
            ) { `in`, which ->
                `in`.dismiss()
                deleteUser()
            }
            .setNegativeButton(
                "Cancel"
            ) { dialogInterface, i -> dialogInterface.dismiss() }

        builder.create().show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lib_login_user_delete)
        // A missing extra falls back to "login_host". Only "host_login_state" selects
        // "delete-user-v2", so for example "login_host" maps to "delete-user".
        apiHost=intent.getStringExtra("login_host")?:"login_host"
        apiName=if (apiHost== "host_login_state") "delete-user-v2" else "delete-user"
        initUI()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title=getString(R.string.title_user_delete)
    }


    /**
     * The home arrow enabled in onCreate closes the screen without deleting anything.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        }else super.onOptionsItemSelected(item)

}
