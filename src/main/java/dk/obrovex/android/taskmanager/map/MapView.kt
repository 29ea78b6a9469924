/*
 * Gives the map screen its own view type on top of BaseMapView.
 */
package dk.obrovex.android.taskmanager.map

interface MapView : BaseMapView {

}
