/*
 * Outer envelope, keyed GetTaskResult, around the task-detail response.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetTaskDetailResponseWrapper(
        @Expose @SerializedName(value = "GetTaskResult")
        val taskDetailsResponse: GetTaskDetailResponse?
) {
    /**
     * A null inner response or status code falls back to 1, so only an explicit 0 counts as
     * success.
     */
    val isSuccess get() = (taskDetailsResponse?.statusCode ?: 1) == 0
}
