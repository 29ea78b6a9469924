/*
 * Unwraps the "TaskTrackingStopResult" JSON object into a success flag.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TaskTrackingStopTimeResultWrapper (
    @SerializedName("TaskTrackingStopResult")
    @Expose
    val result: TaskTrackingStopTimeResult?

){
    /**
     * Only status 0 succeeds, and a null result or code falls back to 1, so isSuccess is false.
     */
    val isSuccess: Boolean
        get() = result?.statusCode ?: 1 == 0
}
