/*
 * Carries the token, filter and order IDs and an optional location for an active task list
 * request; filter and order default to the presenter's IDs.
 */
package dk.obrovex.android.taskmanager.network.models.task

import dk.obrovex.android.taskmanager.network.models.GeoPoint
import dk.obrovex.android.taskmanager.taskslist.TaskListPresenter

data class ActiveTaskListRequest(
    val token: String,
    val taskFilterID: Int = TaskListPresenter.DEFAULT_FILTER_ID,
    val taskOrderID: Int = TaskListPresenter.DEFAULT_ORDER_ID,
    val geoPoint: GeoPoint? = null,
    //TODO EXTENSION: create particular filter model
)
