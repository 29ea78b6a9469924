/*
 * Holds the display data for one task row in the task list, including due time, priority, control
 * status, colours, tracking flags, control flows and coordinates, with most of it already
 * formatted as strings. Only distanceToTask is mutable, so the distance text can be replaced on
 * the same instance. Through isTaskLimitModel it reports itself as a task row rather than a limit
 * row.
 */
package dk.obrovex.android.taskmanager.taskslist.adapter.model

import android.location.Location
import android.text.Spannable

import dk.obrovex.android.taskmanager.task.model.TrackingModel

data class TaskAdapterModel(
    val dueTimestamp: Long,
    val featureName: String,
    val taskID: Int,
    val nearestAddress: String?,
    val priority: TaskPriorityModel?,
    val controlStatus: TaskControlStatusModel,
    val assignee: String?,
    val damageType: String?,
    val estimatedTime: String,
    var distanceToTask: String,
    val formattedDueDate: String,
    val lat: Double,
    val lon: Double,
    val canTrackLocation: Boolean,
    val canTrackTime: Boolean,
    val showActionInTaskList: Boolean,
    val controlFlows: List<TaskControlFlowModel>,
    val activeTracking: List<TrackingModel.TrackingTypeModel>,
    val isParent: Boolean,
    val backgroundColor: Int?,
    val textColor: Int?,
    val numberOfRemainingTasks: Int,
    val additionalParams: List<Spannable>?,
    /**
     * The user and the team the task is assigned to. The task list's task records carry neither,
     * so both stay null unless a caller knows them.
     */
    val usersID: String? = null,
    val teamId: Int? = null

): TaskListAdapterAbstractModel() {
    val address: String? get() {
        return nearestAddress
    }

    /**
     * Each read builds a new Location from lat and lon, so changes to the returned object do not
     * alter this model.
     */
    val location: Location get() {
        val location = Location("")
        location.latitude = lat
        location.longitude = lon
        return location
    }

    override fun isTaskLimitModel(): Boolean {
        return false
    }
}
