/*
 * Holds the result of a task-ID lookup: status code, status text and the found tasks, each
 * nullable, so absent fields must be handled.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel

/**
 * Because foundTasks is an Array, the generated equals and hashCode compare it by reference.
 */
data class FindTaskByIDResult(
    @Expose
    @SerializedName("StatusKode")
    val statusCode: Int?,

    @Expose
    @SerializedName("StatusTekst")
    val statusText: String?,

    @Expose
    @SerializedName("TaskList")
    val foundTasks: Array<TaskNetworkModel>?,
)
