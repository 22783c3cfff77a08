package app.background

/**
 * Interface for services that take part in background runs.
 * It provides methods to schedule a future background run and to execute a background process.
 */
interface BackgroundRunScheduler {
    /**
     * Returns the delay before the next background run should be scheduled.
     *
     * @return A [Long] representing the delay before the next background run, or null.
     */
    fun getScheduleBackgroundRunIn(): Long?

    /**
     * Triggers the execution of a background run. The specific tasks performed during this background run
     * are handled by the service that implements this interface.
     */
    suspend fun backgroundRun()
}
