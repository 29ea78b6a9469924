/*
 * Describes one task's full details as Gson reads them from JSON, each property bound to its key
 * by a field-level SerializedName. A task can hold its parent as this same type and its subtasks
 * as TaskNetworkModel, so one response may carry a small tree of tasks. createLocation turns the
 * stored coordinates into an Android Location.
 */
package dk.obrovex.android.taskmanager.network.models.task

import android.location.Location

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel

/**
 * Gson does not run this constructor, as there is no no-argument one, so the Kotlin defaults below
 * apply only when code builds the model itself; a JSON key that is absent leaves its field null,
 * zero or false, even for non-null types such as featureName or controlFlowIds.
 */
data class TaskDetailsNetworkModel constructor(
    @Expose
    @field:SerializedName("ID")
    val id: Int,

    @Expose
    @field:SerializedName("Assignee")
    val assignee: String?,

    @Expose
    @field:SerializedName("ControlFlowIDList")
    val controlFlowIds: List<Int>,

    @Expose
    @field:SerializedName("ControlStatusID")
    val controlStatusID: Int,

    @Expose
    @field:SerializedName("Damage")
    val damage: String? = null,

    @Expose
    @field:SerializedName("DueTimestamp")
    val dueTimeStamp: Long?,

    @Expose
    @field:SerializedName("Title")
    val featureName: String,

    @Expose
    @field:SerializedName("IsParent")
    val isParent: Boolean,

    @Expose
    @field:SerializedName("Parent")
    val parentTask: TaskDetailsNetworkModel?,

    @Expose
    @field:SerializedName("Latitude")
    val lat: Double,

    @Expose
    @field:SerializedName("Longitude")
    val lon: Double,

    @Expose
    @field:SerializedName("NAAddress")
    val address: String,

    @Expose
    @field:SerializedName("PriorityID")
    val priorityID: Int? = null,

    @Expose
    @field:SerializedName("canTrackTime")
    val canTrackTime: Boolean,

    @Expose
    @field:SerializedName("canTrackLocation")
    val canTrackLocation: Boolean,

    @Expose
    @field:SerializedName("SubTaskList")
    val subTasks: List<TaskNetworkModel>?,

    @Expose
    @field:SerializedName("UnfinishedActivityList")
    val unfinishedWorkActivityList: List<UnfinishedWorkActivity>?,

    @Expose
    @field:SerializedName("ActiveTracking")
    val activeTracking: List<ActiveTracking>? = listOf(),

    @Expose
    @field:SerializedName("userInteractionEnabled")
    val isUserInteractionEnabled: Boolean,

    @Expose
    @field:SerializedName("numberOfRemainingTasks")
    val numberOfRemainingTasks: Int = 0,

    @Expose
    @field:SerializedName(value = "additionalValuesToDisplay", alternate = ["AdditionalValuesToDisplay"])
    val additionalParams: List<TaskAdditionalParam>? = null,
) {
    // Returns a new Location on every call, filled with only this task's latitude and longitude;
    // time, accuracy and the other Location fields stay unset.
    fun createLocation(): Location {
        return Location("").apply {
            // The labelled this shows that the values come from the model, not from the Location
            // that apply uses as its receiver.
            latitude = this@TaskDetailsNetworkModel.lat
            longitude = this@TaskDetailsNetworkModel.lon
        }
    }
}
