/*
 * Default UI actions for the task map, called from the task use case after a server result
 * arrives. Each action posts its work to the activity's UI thread and does nothing when the
 * activity is null.
 */
package dk.obrovex.android.taskmanager.map.usecases

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dialog.tasklist.TaskListDialog
import dk.obrovex.android.taskmanager.map.BaseMapView
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.network.models.task.TaskListResultWrapper
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity
import dk.evbefen.openlayers3.OLMapView
import dk.evbefen.openlayers3.model.OLFeature
import io.reactivex.Observable

interface TaskMapView : BaseMapView {

    val taskMapView: OLMapView?
    var onMapItemClick: ((Observable<TaskListResultWrapper>?, TaskNetworkModel?) -> Unit)?

    fun showDetailsActivity(taskID: Int, taskDetailsLauncher: TaskDetailsActivity.Launcher) {
        mapActivity?.runOnUiThread {
            // mapActivity is read again inside the posted block, so an activity that became null
            // in the meantime skips the launch.
            mapActivity?.let { activity ->
                activity.startActivity(taskDetailsLauncher.createLaunchIntent(activity, null, taskID.toString()))
            }
        }
    }

    fun showTaskDialog(taskListDialog: TaskListDialog) {
        mapActivity?.runOnUiThread {
            mapActivity?.supportFragmentManager?.let {
                taskListDialog.show(it, "TaskListDialog")
            }
        }
    }

    fun showTasksOnMap(taskFeatures: List<OLFeature>) {
        mapActivity?.runOnUiThread {
            // Clearing first means the new features replace the old ones instead of piling up;
            // zoomToExtent runs only after they are added.
            taskMapView?.findViewById<OLMapView>(R.id.mapView)?.clearMap()
            taskMapView?.findViewById<OLMapView>(R.id.mapView)?.addFeaturesToMap(taskFeatures)
            zoomToExtent()
        }
    }
}
