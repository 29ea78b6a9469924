/*
 * Unwraps the start result from the TaskTrackingStartResult key of the response.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TaskTrackingStartResultWrapper(
        @SerializedName("TaskTrackingStartResult")
        @Expose
        val result: TaskTrackingStartResult?
) {
    val isSuccess: Boolean
        get()
        {
            // A missing result or code defaults to 1, so only an explicit 0 succeeds.
            return (result?.statusCode ?: 1) == 0
        }
}
