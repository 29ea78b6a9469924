/*
 * Defines what a map screen must offer so other code can drive it: setting up from fetched map
 * info with loading progress, taking location fixes, switching tracking modes and accuracy colour,
 * toggling layers, drawing lines and showing short messages.
 */
package dk.obrovex.android.taskmanager.map

import android.location.Location

import dk.obrovex.android.taskmanager.BaseTaskManagerActivity
import dk.evbefen.openlayers3.OLMapView
import dk.evbefen.openlayers3.model.OLLine
import dk.evbefen.openlayers3.network.model.GetMapInfoResult
import dk.evbefen.openlayers3.network.model.Layer

interface BaseMapView {

    /**
     * Nullable, so callers must handle a view that has no hosting activity.
     */
    val mapActivity: BaseTaskManagerActivity?

    fun initializeMapView(mapInfo: GetMapInfoResult)
    fun showMapLoadingProgress()
    fun hideMapLoadingProgress()

    fun onNewLocation(location: Location)

    fun setAccuracyState(colorToSet: Int)
    fun setTrackingToNoTracking()
    fun setTrackingToHeading()
    fun setTrackingToFollow()

    fun setLayerVisible(layer: Layer, newVisibility: Boolean)

    fun zoomToExtent()
    fun setMapConfiguration(mapView: OLMapView)
    fun drawLines(lineToDraw: OLLine)
    fun removeLines()
    fun isMapInitialized(): Boolean

    fun invalidateOptionsMenu()

    fun onSnackbarMessage(message: String)
}
