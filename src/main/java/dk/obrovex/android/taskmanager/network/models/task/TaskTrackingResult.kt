/*
 * Holds the status and time spent after a tracking call.
 */
package dk.obrovex.android.taskmanager.network.models.task

data class TaskTrackingResult(
        val statusCode: Int?,
        val statusText: String?,
        var timeSpent: Long = 0
) {
    /**
     * A null code is read as -1, so only a code of 0 succeeds.
     */
    val isSuccess: Boolean
        get() = (statusCode ?: -1) == 0
}
