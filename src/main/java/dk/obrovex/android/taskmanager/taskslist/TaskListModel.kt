/*
 * Turns network task models into list adapter rows and later rebuilds detail parcels from them.
 * convertNetworkTasksToAdapterList keeps the network list it was given. provideTaskDetailsParcel
 * needs that list for parent, remaining-task and priority data, so calling it first leaves those
 * at their defaults.
 */
package dk.obrovex.android.taskmanager.taskslist

import android.content.res.Resources

import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.realm.AppConfigModel
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import dk.obrovex.android.taskmanager.realm.model.RControlFlow
import dk.obrovex.android.taskmanager.task.model.TaskDetailsParcel
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskAdapterModel
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskLimitAdapterModel
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskListAdapterAbstractModel
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger

import java.text.DateFormat

class TaskListModel(val appConfig: RAppConfig?,
                    private val dateFormatter: DateFormat,
                    private val logger: TaskManagerLogger,
                    private val resources: Resources) : AppConfigModel {

    /**
     * Last list passed to convertNetworkTasksToAdapterList; null until the first call and replaced
     * on each later call.
     */
    var networkData: List<TaskNetworkModel>? = null
        private set

    fun convertNetworkTasksToAdapterList(tasks: List<TaskNetworkModel>,
                                         isTaskListComplete: Boolean): List<TaskListAdapterAbstractModel> {
        networkData = tasks
        return mutableListOf<TaskListAdapterAbstractModel>().apply {
            addAll(tasks.map { createAdapterModel(it) })
            // An incomplete list gets one TaskLimitAdapterModel row after all task rows, so 3
            // tasks give 4 rows.
            if (!isTaskListComplete) {
                add(TaskLimitAdapterModel())
            }
        } as List<TaskListAdapterAbstractModel>
    }

    fun createAdapterModel(taskNetworkModel: TaskNetworkModel): TaskAdapterModel {
        return taskNetworkModel.morphToTaskAdapterModel(appConfig,
                dateFormatter, logger, resources)
    }

    fun provideTaskDetailsParcel(adapterModel: TaskAdapterModel): TaskDetailsParcel {
        // Matched by taskID; with duplicate IDs the first network model wins.
        val networkModel = networkData?.firstOrNull { it.taskID == adapterModel.taskID }
        // A missing match is only logged; the parcel is still built, with defaults.
        if (networkModel == null) {
            logger.logE("could not find network model for adapter with taskId: ${adapterModel.taskID}")
        }

        // Priority name comes from the app config entry whose id equals the network model's
        // priorityId, and is null when the config has no priorities or none match. Parent defaults
        // to false and remaining tasks to 0.
        return TaskDetailsParcel(adapterModel.taskID,
                adapterModel.featureName,
                adapterModel.address,
                adapterModel.assignee,
                appConfig?.priorities?.firstOrNull { it.id == networkModel?.priorityId }?.name,
                adapterModel.controlStatus,
                adapterModel.damageType,
                adapterModel.lat,
                adapterModel.lon,
                adapterModel.formattedDueDate,
                adapterModel.estimatedTime,
                parent = networkModel?.isParent ?: false,
                numberOfRemainingTasks = networkModel?.numberOfRemainingTasks ?: 0)
    }

    fun getControlFlow(controlFlowID: Int): RControlFlow? =
            getControlFlow(controlFlowID, appConfig)

    fun checkIfFilterOrOrderIsPresent(): Boolean {
        // True when the config has at least one filter or one order; false when appConfig is null.
        return appConfig?.filters?.any() == true || appConfig?.orders?.any() == true
    }
}
