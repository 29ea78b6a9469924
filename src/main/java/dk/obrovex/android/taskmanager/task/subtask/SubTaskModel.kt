/*
 * Builds the sub-task screen's data from task details and the cached app configuration. Unfinished
 * activities from the network model are matched by id against the configured work activity list.
 * The on/off flags for the work activity, equipment and resources features are read from the same
 * configuration.
 */
package dk.obrovex.android.taskmanager.task.subtask

import android.content.res.Resources

import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkCreatorActivityItemModel
import dk.obrovex.android.taskmanager.network.models.task.TaskDetailsNetworkModel
import dk.obrovex.android.taskmanager.network.models.task.UnfinishedWorkActivity
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import dk.obrovex.android.taskmanager.task.TaskDetailsBaseModel

import java.text.DateFormat

class SubTaskModel(
    appConfig: RAppConfig?,
    dateFormat: DateFormat,
    resources: Resources
) : TaskDetailsBaseModel(appConfig, dateFormat, resources) {

    /**
     * Returns an empty list when the task has no unfinished-activity list, and otherwise keeps the
     * network order. With no app configuration, every entry is dropped. Missing category,
     * description or showByDefault values fall back to placeholder values, and a null configured
     * id becomes 0.
     */
    fun getUnfinishedWorkActivity(
        taskDetails: TaskDetailsNetworkModel
    ): List<WorkCreatorActivityItemModel> {
        val unfinishedWorkActivityList: List<UnfinishedWorkActivity>? =
            taskDetails.unfinishedWorkActivityList

        // Activities without a matching configured work activity get id -1 and are filtered out below
        return unfinishedWorkActivityList?.map { unfinishedWorkActivity ->
            appConfig?.workActivityList
                ?.find { activity ->
                    activity.id == unfinishedWorkActivity.id
                }
                ?.let { activity ->
                    WorkCreatorActivityItemModel(
                        activityId = activity.id ?: 0,
                        catName = activity.category ?: "category",
                        actName = activity.description ?: "description",
                        showByDefault = activity.showByDefault ?: false,
                        assignedID = unfinishedWorkActivity.assignedID
                    )
                }
                ?: WorkCreatorActivityItemModel(
                    activityId = -1,
                    catName = "",
                    actName = "",
                    showByDefault = false
                )
        }?.filter { activity ->
            activity.id != -1
        } ?: listOf()
    }

    /**
     * Each feature flag counts as enabled when either the configuration or the flag itself is
     * absent.
     */
    fun isWorkActivityTabEnabled(): Boolean =
        appConfig?.isWorkActivityEnabled ?: true

    fun isEquipmentEnabled(): Boolean = appConfig?.isEquipmentEnabled ?: true

    fun isResourcesEnabled(): Boolean = appConfig?.isResourcesEnabled ?: true

}
