/*
 * A WorkManager task that sends one GET request to the "url" given in its input data. The request
 * runs synchronously on the worker's background thread. A missing URL fails the work for good,
 * while any thrown exception asks WorkManager to retry it.
 */
package com.notification

import android.content.Context
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

import okhttp3.OkHttpClient
import okhttp3.Request

class ApiCallWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    companion object {
        private const val TAG = "ApiCallWorker"
    }

    override fun doWork(): Result {
        val url = inputData.getString("url")
        Log.d(TAG, "url: $url")

        if (url.isNullOrEmpty()) {
            Log.e(TAG, "URL is null or empty")
            return Result.failure()
        }

        return try {
            val client = OkHttpClient()
            val request = Request.Builder()
                .url(url)
                .build()

            val response = client.newCall(request).execute()
            // Any HTTP status, even an error code, counts as success, because only the code is
            // logged. use closes the response.
            response.use {
                Log.d(TAG, "response.code: ${it.code}")
                Result.success()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error making API call", e)
            Result.retry()
        }
    }
}
