/*
 * Asks Play's ReviewManager for review info and, on success, launches the review flow on the given
 * activity and records an analytics event. Each outcome is logged and, when a ReviewAPIStatus is
 * given, passed to it as a message string.
 */
package com.norlevan.utility

import android.app.Activity
import com.norlevan.analytics.AppFeatureAnalytics
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

class ReviewApi(private val activity: Activity) {

    private val manager = ReviewManagerFactory.create(activity)
    private val analyticsUtil = AppFeatureAnalytics.getInstance(activity)

    private fun logWarning(status: ReviewAPIStatus?, flowError: String) {
        // Empty messages are neither logged nor forwarded; every message passed in here is
        // non-empty.
        if (flowError.isNotEmpty()) {
            Utility.log(flowError)
            status?.onComplete(flowError)
        }
    }

    fun requestReviewFlowAPI() {
        // Same as passing null: outcomes are only logged.
        requestReviewFlowAPI(null)
    }

    fun requestReviewFlowAPI(status: ReviewAPIStatus? = null) {
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task: Task<ReviewInfo> ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { task1: Task<Void?> ->
                    if (task1.isSuccessful) {
                        logWarning(status, "In-app review launchReviewFlow completed successfully")
                    } else {
                        logWarning(status, "In-app review launchReviewFlow failed to complete")
                    }
                }
                // Recorded as soon as the launch starts, before its completion listener runs.
                analyticsUtil.onLaunchInAppReview("true")
            } else {
                val exception = task.exception
                // A failed task with a null exception reports nothing, so status is not called in
                // that case.
                if (exception != null) {
                    logWarning(status, "In-app review requestReviewFlow task.isSuccessful() request failed, reason=$exception")
                }
            }
        }
    }

    interface ReviewAPIStatus {
        fun onComplete(message: String)
    }
}
