/*
 * Holds the server's status code, status text and task details; any of them is null when its key
 * is absent.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetTaskDetailResponse(
        @Expose @SerializedName(value = "StatusKode")
        val statusCode: Int?,
        @Expose @SerializedName(value = "StatusTekst")
        val statusText: String?,
        @Expose @SerializedName(value = "Task")
        val task: TaskDetailsNetworkModel?
)
