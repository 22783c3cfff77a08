/*
 * Shows the list of prime members stored in shared preferences. fetchData chooses the path. When
 * offline with nothing cached, it shows a toast and finishes. When offline with a cached list, it
 * shows that list. When online, it asks the network helper to fetch members, and both callbacks
 * then read the cache again. So the screen shows whatever the cache holds once the request ends,
 * or a no-data view if nothing is there. Before binding the list, each member's photo URL is made
 * complete and its creation date is reformatted.
 */
package com.login.activity

import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midanix.PageAdsAppCompactActivity
import com.config.R
import com.helper.util.BaseUtil
import com.login.model.LibPrimeActivatedUser
import com.login.model.LibPrimeActivatedUsers
import com.login.prime.LibPrimeUsersCardUIUtil
import com.login.util.LoginNetworkCallback
import com.login.util.LoginNetworkHelper
import com.login.util.LoginSharedPrefUtil
import unnamed.PrimeUsersAdapter

class LibPrimeUsersActivity:PageAdsAppCompactActivity() {

    private fun fetchData() {
        // The connection and the cache are each checked again in the second branch; only the
        // online case reaches the network.
        if (!BaseUtil.isConnected(this@LibPrimeUsersActivity)&&LoginSharedPrefUtil.getLibPrimeActivatedUsers(this)==null) {
            BaseUtil.showToastCentre(this,"Error, please try later")
            finish()
            return
        }
        else if (!BaseUtil.isConnected(this@LibPrimeUsersActivity)&&LoginSharedPrefUtil.getLibPrimeActivatedUsers(this)!=null) {
            initUI()
        } else {
            fetchActivatedPrimeUsers()
        }

    }
    /**
     * A null photo URL counts as valid and is left alone. Only a non-null value that does not
     * start with "http" is treated as relative.
     */
    private fun isPhotoUrlValid(user: LibPrimeActivatedUser): Boolean {
        val photoUrl: String? = user.photo_url
        return photoUrl?.startsWith("http") ?: true
    }
    private fun modifyUserList(users: LibPrimeActivatedUsers) {
        for (user in users.member_list) {
            if (!isPhotoUrlValid(user)) {
                // A relative photo gets the list's image path prepended: with path "img/" and
                // photo "a.png", the result is "img/a.png".
                val photoUrl = users.user_image_path + user.photo_url
                user.photo_url = photoUrl
            }
            // Dates are rewritten in place as "MMM dd, yyyy" before the adapter sees the list.
            user.created_at=BaseUtil.getTimeInReadableFormat(user.created_at,"MMM dd, yyyy")
        }
        setupUserList(users)
    }

    private fun setupUserList(users: LibPrimeActivatedUsers) {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = PrimeUsersAdapter(users.member_list)
        recyclerView.adapter = adapter
    }

    /**
     * Reads the cache afresh on each call, so it reflects anything stored by the fetch that ran
     * just before.
     */
    fun initUI() {
        val users = LoginSharedPrefUtil.getLibPrimeActivatedUsers(this)
        if (users != null) {
            findViewById<View>(R.id.lib_login_nsv_content).visibility = View.VISIBLE
            findViewById<View>(R.id.ll_no_data).visibility = View.GONE
            val textView =
                findViewById<TextView>(R.id.lib_prime_tv_user_prime_list)
            // The two-argument fromHtml with flag 0 needs API level 24 or higher.
            textView.text = Html.fromHtml(
                "<i><b>Our Latest <font color='#2D81F7'>Prime</font></b> students</i></b>", 0
            )
            handleCardUI()
            modifyUserList(users)
        } else {
            BaseUtil.showNoData(findViewById(R.id.ll_no_data), View.VISIBLE)
        }
    }

    fun fetchActivatedPrimeUsers() {

        // Both outcomes fall through to initUI, so a failed fetch still shows any previously
        // cached list.
        LoginNetworkHelper.getInstance().fetchPrimeUsers(this, object: LoginNetworkCallback<Boolean>{
            override fun onError(error: Exception) {
                super.onError(error)
                initUI()
            }

            override fun onSuccess(result: Boolean) {
                initUI()
            }

        })

    }
    fun handleCardUI() {
        // The helper instance is not kept; only its construction with this activity is needed
        // here.
        LibPrimeUsersCardUIUtil(this, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lib_prime_users)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = "Prime Members"
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        fetchData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        }
        else  super.onOptionsItemSelected(item)



}
