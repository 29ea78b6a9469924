/*
 * View-side default methods that start navigation, show the filter dialog, tint tasks and set up
 * map clicks. The use case can call them from background threads, so activity work goes through
 * runOnUiThread and map work through mapView.post. Clicks on the map report only feature IDs,
 * which go to the use case.
 */
package dk.obrovex.android.taskmanager.map.usecases

import android.content.Intent

import dk.obrovex.android.taskmanager.dialog.filter.FilterDialog
import dk.evbefen.openlayers3.OLMapView
import dk.evbefen.openlayers3.callbacks.OnMapClickedListener

interface TaskFetcherView : TaskMapView {

    val mapView: OLMapView?
    val onFilterChanged: (Int) -> Unit
    val taskFetchUseCase: TaskFetcherUseCase?

    fun startNavigationIntent(navigationIntent: Intent) {
        // Nothing happens when mapActivity is null. The Runnable reads mapActivity again when it
        // runs.
        mapActivity?.let {
            it.runOnUiThread {
                mapActivity?.startActivity(navigationIntent)
            }
        }
    }

    fun showFilterDialog(filterDialog: FilterDialog) {
        mapActivity?.let {
            it.runOnUiThread { ->
                mapActivity?.supportFragmentManager?.let { fragmentManager ->
                    filterDialog.show(fragmentManager, "FilterDialog")
                }
            }
        }
    }

    fun markTaskOnMapWithColor(taskID: Int, colors: Array<Double>) {
        // The map call is posted to the view's message queue, and the boxed array is turned into a
        // primitive DoubleArray.
        mapView?.post { mapView?.markFeatureOnMap(taskID, colors.toDoubleArray()) }
    }

    override fun setMapConfiguration(mapView: OLMapView) {
        // With coordinates turned off and features turned on, only onFeatureClicked fires.
        mapView.setClickReturnCoordinates(false)
        mapView.setClickReturnFeature(true)
        mapView.setMapClickedEventListener(object : OnMapClickedListener {

            override fun onFeatureClicked(features: List<Int>) {
                taskFetchUseCase?.handleClickedFeature(features)
            }
        })
    }

}
