/*
 * Holds the parameters for a task list request. Filter and order fall back to the presenter's
 * default IDs, and the geo point may be left out.
 */
package dk.obrovex.android.taskmanager.network.models.task

import dk.obrovex.android.taskmanager.network.models.GeoPoint
import dk.obrovex.android.taskmanager.taskslist.TaskListPresenter

data class TaskListsRequest(
        val token: String,
        val taskFilterID: Int = TaskListPresenter.DEFAULT_FILTER_ID,
        val taskOrderID: Int = TaskListPresenter.DEFAULT_ORDER_ID,
        val maxTasks: Int,
        val geoPoint: GeoPoint? = null
)
