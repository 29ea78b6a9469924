/*
 * Request body that carries the task id and token to fetch one task's details.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dk.obrovex.android.taskmanager.annotation.network.TaskResponseParam

/**
 * The annotation names TaskDetailsNetworkModel, parameter "task" and JSON key "Task", matching the
 * task field of GetTaskDetailResponse.
 */
@TaskResponseParam(classType = TaskDetailsNetworkModel::class, paramName = "task", serializedName = "Task")
data class GetTaskDetailsRequest(
        @Expose @SerializedName(value = "taskID")
        val taskID: Int,
        @Expose @SerializedName(value = "token")
        val token: String
)
