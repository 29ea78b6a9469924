/*
 * Unwraps the stop result from the TaskTrackingStopResult key of the response.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TaskTrackingStopResultWrapper(
        @SerializedName("TaskTrackingStopResult")
        @Expose
        val result: TaskTrackingStopResult?
) {
    val isSuccess: Boolean
        get()
        {
            // A missing result or code defaults to 1, so only an explicit 0 succeeds.
            return (result?.statusCode ?: 1) == 0
        }
}
