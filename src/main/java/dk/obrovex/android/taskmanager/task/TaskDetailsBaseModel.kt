/*
 * Converts task details received from the network into the models the task screens use, resolving
 * priority, control status and control flow ids against an optional app configuration. Each method
 * reads only the constructor's config, date format and resources and keeps no state of its own, so
 * they can be called in any order. When the config is null or an id has no match, the methods fall
 * back to placeholder values instead of failing.
 */
package dk.obrovex.android.taskmanager.task

import android.content.res.Resources
import dk.obrovex.android.taskmanager.network.models.task.TaskDetailsNetworkModel
import dk.obrovex.android.taskmanager.realm.AppConfigModel
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import dk.obrovex.android.taskmanager.realm.model.RControlFlow
import dk.obrovex.android.taskmanager.task.model.TaskDetailsParcel
import dk.obrovex.android.taskmanager.task.model.TrackingModel
import dk.obrovex.android.taskmanager.task.subtask.model.ControlFlowItem
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskControlStatusModel
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Provides basic functions that are shared between the task details models.
 */
abstract class TaskDetailsBaseModel(protected val appConfig: RAppConfig?,
                                    protected val dateFormat: DateFormat,
                                    protected val resources: Resources) : AppConfigModel {

    /**
     * A null list gives null. An id with no matching flow still yields an item with id 0 and a
     * placeholder name, so the output keeps the input's size and order: ids [3, 99] with only flow
     * 3 configured give [(3, its name), (0, "ControlFlowNotFound")].
     */
    fun getControlFlowActionsFromIds(controlFlowIDs: List<Int>?): List<ControlFlowItem>? {
        return controlFlowIDs?.map {
            val flow = appConfig?.controlFlowMap?.find { cf -> cf.flowID == it }
            val id = flow?.flowID ?: 0
            val name = flow?.flowName ?: "ControlFlowNotFound"
            ControlFlowItem(id, name)
        }
    }

    fun getTaskParcelModel(taskDetails: TaskDetailsNetworkModel): TaskDetailsParcel {
        // The priority name stays null when the config is null or no priority matches.
        val priority = appConfig?.priorities?.find { it.id == taskDetails.priorityID }?.name
        val controlStatusString = appConfig?.controlStatuses?.find { it.id == taskDetails.controlStatusID }?.statusName ?: "ControlStatus"
        val status = TaskControlStatusModel(controlStatusString)
        // Elvis binds tighter than ==, so a null or zero due time both give an empty string.
        val timeStamp: String = if (taskDetails.dueTimeStamp ?: 0L == 0L) {
            ""
        } else {
            // The due time is in seconds, so 90 becomes 90000 ms before formatting.
            val millis = TimeUnit.SECONDS.toMillis(taskDetails.dueTimeStamp ?: 0L)
            dateFormat.format(Date(millis))
        }
        return TaskDetailsParcel(taskDetails.id,
                taskDetails.featureName,
                taskDetails.address,
                taskDetails.assignee,
                priority,
                status,
                taskDetails.damage,
                taskDetails.lat,
                taskDetails.lon,
                timeStamp,
                "",
                taskDetails.isParent,
                taskDetails.numberOfRemainingTasks)
    }

    fun getTrackingDataFromTask(taskDetails: TaskDetailsNetworkModel): TrackingModel {
        val canTrackTime: Boolean = taskDetails.canTrackTime
        val canTrackLocation: Boolean = taskDetails.canTrackLocation
        // Null tracking data becomes an empty list rather than null.
        val activeTracking = taskDetails.activeTracking?.map { (timeStamp, trackingAction) ->
            TrackingModel.TrackingTypeModel.createTrackingType(timeStamp, resources, trackingAction)
        } ?: emptyList()

        return TrackingModel(activeTracking, canTrackLocation, canTrackTime)
    }

    /**
     * Delegates to the inherited lookup, passing this model's possibly null config.
     */
    fun getControlFlowItem(controlFlowID: Int): RControlFlow? {
        return getControlFlow(controlFlowID, appConfig)
    }

}
