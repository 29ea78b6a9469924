/*
 * Shows a map for picking or viewing one location, with an optional crosshair and a save action
 * that reports the map's centre. FragmentCreator.modifyMapFragment stores a crosshair flag and two
 * callbacks, which onViewCreated, initializeMapView and the save menu item read later, so it has
 * to run before the view is created. drawCenter clears the point layer, draws centerLocation, and
 * zooms to it. With markerBlink set, drawCenter also restarts a Runnable that toggles the marker
 * through the map view's message queue.
 */
package dk.obrovex.android.taskmanager.form.map

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.map.BaseMapFragment
import dk.obrovex.android.taskmanager.map.BaseMapPresenter
import dk.evbefen.openlayers3.OLMapView
import dk.evbefen.openlayers3.callbacks.OnMapCenterCallback
import dk.evbefen.openlayers3.model.OLPoint
import dk.evbefen.openlayers3.network.model.GetMapInfoResult

import javax.inject.Inject

class LocationAdapterMapFragment : BaseMapFragment() {
    @Inject
    lateinit var presenter: LocationAdapterMapPresenter

    override fun getMapPresenter(): BaseMapPresenter
        = this.presenter

    private var showCrosshair = false

    private var onToolbarClicked: ((View) -> Unit)? = null

    private var onLocationSaved: ((Location) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so presenter is already set if the base onCreate
        // calls getMapPresenter; reading the lateinit field before that would throw.
        TaskManagerApplication.instance.appComponent.newLocationAdapterMapSubComponent().inject(this)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.location_adapter_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter gets this fragment as its view only here, once the view exists, and its
        // baseMapView stays null until then.
        this.presenter.baseMapView = this

        // The listener is read once, at view creation, so a callback handed to modifyMapFragment
        // after this point is never applied to the toolbar.
        view.findViewById<Toolbar>(R.id.mapToolbar)?.setOnClickListener(this.onToolbarClicked)
    }

    override fun initializeMapView(mapInfo: GetMapInfoResult) {
        super.initializeMapView(mapInfo)

        // Crosshair visibility is decided only once the map has been initialized, from the flag
        // stored by modifyMapFragment.
        this.view?.findViewById<ImageView>(R.id.mapCrosshair)?.visibility = if(this.showCrosshair) View.VISIBLE else View.GONE

        // Draws a centre that was stored before the map was ready, so the point appears as soon as
        // initialization finishes.
        drawCenter()
    }

    override fun setMapConfiguration(mapView: OLMapView) {
    }

    override fun optionsItemSelectionLogic(item: MenuItem?): Boolean = when(item?.itemId) {
        R.id.locationAdapterMapSave -> {
            // True marks the item as handled as soon as the request is made. onLocationSaved
            // receives the centre only when the map invokes the callback, and nothing happens if
            // no callback was set.
            this.view?.findViewById<OLMapView>(R.id.mapView)?.requestCenterMapPosition(
                    OnMapCenterCallback {
                        this.onLocationSaved?.invoke(it)
                    }
            )

            true
        }
        else -> super.optionsItemSelectionLogic(item)
    }

    /**
     * A null location is stored but draws nothing, so a point already on the map stays, and a
     * running blinker stops at its next run.
     */
    fun setNewCenterPoint(newCenter: Location?) {
        this.centerLocation = newCenter

        drawCenter()
    }

    private fun drawCenter() {
        val centerLocation = this.centerLocation
        if(centerLocation != null) {
            this.view
                    ?.findViewById<OLMapView>(R.id.mapView)
                    ?.clearPointLayer()
            this.view
                    ?.findViewById<OLMapView>(R.id.mapView)
                    ?.drawPoints(
                            arrayListOf(OLPoint(centerLocation.latitude, centerLocation.longitude))
                    )
            this.view
                    ?.findViewById<OLMapView>(R.id.mapView)
                    ?.zoomToExtent()
            // With the 500 ms interval the marker is visible for 500 ms, cleared for the next 500
            // ms, and so on. removeCallbacks first keeps a second blinker from running alongside
            // the old one.
            if (markerBlink) {
                // Each draw restarts the blinking from a shown marker.
                this.view?.findViewById<OLMapView>(R.id.mapView)?.let {
                    it.removeCallbacks(markerBlinker)
                    markerBlinker.isMarkerShown = true
                    it.postDelayed(markerBlinker, MARKER_BLINK_INTERVAL)
                }
            }
        }
    }

    /**
     * With markerBlink the centre marker is taken off and drawn again every MARKER_BLINK_INTERVAL
     * milliseconds, for as long as the fragment has its map view.
     */
    private val markerBlinker = object : Runnable {
        var isMarkerShown = true

        override fun run() {
            // The loop ends without reposting once centerLocation is null or the fragment has no
            // view.
            val centerLocation = this@LocationAdapterMapFragment.centerLocation ?: return
            val mapView = this@LocationAdapterMapFragment.view?.findViewById<OLMapView>(R.id.mapView) ?: return
            // Toggling before drawing means the first run after drawCenter, which starts from
            // true, clears the marker that drawCenter just drew.
            isMarkerShown = !isMarkerShown
            if (isMarkerShown) mapView.drawPoints(arrayListOf(OLPoint(centerLocation.latitude, centerLocation.longitude)))
            else mapView.clearPointLayer()
            // Reposting on the map view ties the loop to that view's message queue, one step each
            // interval.
            mapView.postDelayed(this, MARKER_BLINK_INTERVAL)
        }
    }

    companion object {
        /**
         * Time in milliseconds between each hide and show of the marker.
         */
        private const val MARKER_BLINK_INTERVAL = 500L
    }

    class FragmentCreator: BaseMapFragment.MapFragmentCreator<LocationAdapterMapFragment>() {
        override fun createFragmentInstance(): LocationAdapterMapFragment = LocationAdapterMapFragment()

        fun modifyMapFragment(mapFragment: LocationAdapterMapFragment,
                              showDoneButton: Boolean = false,
                              onMapClick: ((View) -> Unit)? = null,
                              doneAction: ((Location) -> Unit)? = null
        ): LocationAdapterMapFragment = with(mapFragment) {
            // In this code the done-button flag drives only the crosshair's visibility.
            this.showCrosshair = showDoneButton
            this.onLocationSaved = doneAction
            this.onToolbarClicked = onMapClick

            this
        }
    }
}
