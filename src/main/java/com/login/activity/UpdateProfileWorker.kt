/*
 * Runs in the background to send the current user's details to the update-profile endpoint on the
 * "host_login_state" host and reports the outcome to WorkManager. doWork runs on a worker thread,
 * so it blocks on a latch until either callback counts down. It then returns the result that
 * callback wrote. An exception while sending or waiting yields failure.
 */
package com.login.activity

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.helper.callback.Response
import com.login.model.LibLoginModelLoginUser
import com.login.util.LoginNetworkManager
import com.login.util.LoginUtil
import java.util.concurrent.CountDownLatch

class UpdateProfileWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // The callbacks overwrite this value, and the latch makes their write visible before it is
        // returned.
        var result:Result=Result.failure()
        val user = LoginUtil.getUserDetail()
        val count = CountDownLatch(1)
        try {
            LoginNetworkManager.requestUpdateProfile(applicationContext,user,null,"host_login_state",false,object :Response.Callback<LibLoginModelLoginUser>{
                override fun onFailure(e: Exception?) {
                    result= Result.failure()
                    count.countDown()
                }

                override fun onSuccess(user: LibLoginModelLoginUser?) {
                    result= Result.success()
                    count.countDown()
                }
            })
            // Waits with no timeout. doWork returns only after one of the two callbacks has run.
            count.await()
            return result
        }catch (e: Exception) {
            e.printStackTrace()
        }
        // Indicate whether the work finished successfully with the Result
        return Result.failure()
    }
}
