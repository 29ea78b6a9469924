/*
 * Joins base map and route-finishing view contracts, adding a callback for messages about a
 * changed task.
 */
package dk.obrovex.android.taskmanager.map.finishbyroute

import dk.obrovex.android.taskmanager.dashboard.route.FinishByRouteView
import dk.obrovex.android.taskmanager.map.BaseMapView

interface FinishByRouteMapView : BaseMapView, FinishByRouteView {
    fun onTaskChangedMessage(messageToDisplay: String, taskID: Int)
}
