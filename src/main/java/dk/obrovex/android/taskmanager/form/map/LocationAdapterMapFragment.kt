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

    override val mapPresenter: BaseMapPresenter
        get() = this.presenter

    private var showCrosshair = false

    /**
     * Set only through FragmentCreator.modifyMapFragment. When null, the toolbar click does
     * nothing.
     */
    private var onToolbarClicked: ((View) -> Unit)? = null

    private var onLocationSaved: ((Location) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate so the presenter behind mapPresenter already exists when
        // the base onCreate runs.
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

        this.presenter.setBaseMapView(this)

        // Read once here, so modifyMapFragment must run before the view is created for the click
        // to be wired.
        view.findViewById<Toolbar>(R.id.mapToolbar)?.setOnClickListener(this.onToolbarClicked)
    }

    override fun initializeMapView(mapInfo: GetMapInfoResult) {
        super.initializeMapView(mapInfo)

        // showCrosshair is applied only after the map is initialized.
        this.view?.findViewById<ImageView>(R.id.mapCrosshair)?.visibility = if(this.showCrosshair) View.VISIBLE else View.GONE

        // Draws a center that was set before the map became ready.
        drawCenter()
    }

    override fun setMapConfiguration(mapView: OLMapView) {
    }

    override fun optionsItemSelectionLogic(item: MenuItem?): Boolean = when(item?.itemId) {
        R.id.locationAdapterMapSave -> {
            // The centre is delivered asynchronously to onLocationSaved. The menu item is still
            // reported as handled if the map view is missing.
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
     * A null center is stored but draws nothing, so any earlier point stays on the map.
     */
    fun setNewCenterPoint(newCenter: Location?) {
        this.centerLocation = newCenter

        drawCenter()
    }

    /**
     * Clears before drawing so only one point is shown, then zooms to fit it. Nothing happens
     * without a view.
     */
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
        }
    }

    class FragmentCreator: BaseMapFragment.MapFragmentCreator<LocationAdapterMapFragment>() {
        override fun createFragmentInstance(): LocationAdapterMapFragment = LocationAdapterMapFragment()

        /**
         * Omitted arguments reset each setting to its default. It returns the same fragment so
         * calls can be chained.
         */
        fun modifyMapFragment(mapFragment: LocationAdapterMapFragment,
                              showCrosshair: Boolean = false,
                              onToolbarClicked: ((View) -> Unit)? = null,
                              onLocationSaved: ((Location) -> Unit)? = null
        ): LocationAdapterMapFragment = with(mapFragment) {
            this.showCrosshair = showCrosshair
            this.onLocationSaved = onLocationSaved
            this.onToolbarClicked = onToolbarClicked

            this
        }
    }
}
