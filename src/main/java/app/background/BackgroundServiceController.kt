package app.background

/**
 * Controls running, cancelling and rescheduling of background service jobs.
 */
internal interface BackgroundServiceController {
    /**
     * When true, the next run should schedule its job again.
     */
    var needsJobReschedule: Boolean
    suspend fun runBackgroundServices()
    fun cancelRunBackgroundServices(): Boolean
}
