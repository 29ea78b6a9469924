/*
 * Holds a task list response: a status code and text, the tasks themselves, route filter IDs, a
 * flag for whether the list is complete, and extra values to display.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel

/**
 * Gson reads additionalParams under either spelling of its key. As with the other defaults here,
 * an absent key leaves null rather than an empty list or true.
 */
data class TaskListResult(
    @Expose
    @field:SerializedName("StatusKode")
    val statusCode: Int?,

    @Expose
    @field:SerializedName("StatusTekst")
    val statusText: String?,

    @Expose
    @field:SerializedName("TaskList")
    val tasks: List<TaskNetworkModel>,

    @Expose
    @field:SerializedName("ActiveRouteFilterIDList")
    val finishByRouteIDs: List<Int> = listOf(),

    @Expose
    @field:SerializedName("TaskListComplete")
    val isListComplete: Boolean = true,

    @Expose
    @field:SerializedName(value = "additionalValuesToDisplay", alternate = ["AdditionalValuesToDisplay"])
    val additionalParams: List<TaskAdditionalParam>? = null
)
