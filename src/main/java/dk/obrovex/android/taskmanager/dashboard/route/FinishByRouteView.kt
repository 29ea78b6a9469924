/*
 * Callbacks a finish-by-route presenter uses to drive its screen: switching between running and
 * stopped states, reporting errors, showing a dialog fragment and opening the map through a
 * supplied launcher.
 */
package dk.obrovex.android.taskmanager.dashboard.route

import dk.obrovex.android.taskmanager.dashboard.route.model.RouteFilterModel
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.map.MapActivity

interface FinishByRouteView {
    fun setRunningState(routeFilters: List<RouteFilterModel>)
    fun setNotRunningState()
    fun showError(errorMessage: String)
    fun showDialogFragment(dialogToShow: BaseTaskManagerDialogFragment)
    fun showFinishByRouteMap(mapActivityLauncher: MapActivity.Launcher, mapTitle: String)
}
