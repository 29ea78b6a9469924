/*
 * Request body for fetching tasks by ID, sending the token and the IDs under task_id_list.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dk.obrovex.android.taskmanager.annotation.network.TaskResponseParam
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel

/**
 * Declares the expected response field TaskList, typed as an array of TaskNetworkModel and named
 * foundTasks, matching FindTaskByIDResult.
 */
@TaskResponseParam(
    classType = Array<TaskNetworkModel>::class,
    paramName = "foundTasks",
    serializedName = "TaskList"
)
data class FindTaskByIDRequest(

    @Expose
    @SerializedName("token")
    val token: String,

    @Expose
    @SerializedName("task_id_list")
    val tasksIDs: List<Int>
)
