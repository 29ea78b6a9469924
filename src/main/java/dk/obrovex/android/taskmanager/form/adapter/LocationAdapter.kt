/*
 * Shows a location attribute in a form row as an embedded map and lets the user pick a new point
 * in a full-screen map dialog. On bind, the stored JSON value becomes a Location, the row's map
 * container gets an id based on its position, and setMapFragment places or recenters one shared
 * map fragment in that container. Tapping the map or its card runs handleMapClick, whose done
 * action recenters the inline map and writes the new point back to itemData.value as JSON.
 * Unbinding removes the shared fragment, and detaching clears the card listener and the dialog
 * reference.
 */
package dk.obrovex.android.taskmanager.form.adapter

import android.location.Location
import android.view.View
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dialog.TaskManagerFragmentDialog
import dk.obrovex.android.taskmanager.form.map.LocationAdapterMapFragment
import dk.obrovex.android.taskmanager.form.model.AttributeModel
import dk.obrovex.android.taskmanager.form.model.LocationAttributeSettings
import dk.obrovex.android.taskmanager.map.BaseMapFragment
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class LocationAdapter(
    itemData: AttributeModel<LocationAttributeSettings>,
    private val mapFragmentCreator: LocationAdapterMapFragment.FragmentCreator,
    private val fragmentManager: FragmentManager,
    private val fragmentDialog: TaskManagerFragmentDialog.FragmentCreator,
    val gson: Gson
) : BasicAttributeAdapter<LocationAdapter.ViewHolder, LocationAttributeSettings>(
    itemData
) {

    companion object {
        /**
         * Tag of the map container view in the row layout; bind and setMapFragment both find the
         * container through it.
         */
        const val MAP_HOLDER_TAG = "mapHolder"
    }

    /**
     * One inline map fragment per adapter instance, created lazily in setMapFragment and reused
     * across binds until unbindViewHolder removes it.
     */
    private var locationMapFragment: LocationAdapterMapFragment? = null

    /**
     * The map picker dialog while it is open; set in handleMapClick and cleared when the user
     * dismisses it, confirms a location, or the view is detached.
     */
    internal var mapDialog: TaskManagerFragmentDialog? = null


    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ViewHolder?,
        position: Int,
        payloads: MutableList<Any?>?
    ) {
        fillHeader(holder)

        // A null or empty value yields no location; otherwise the JSON is read as a LocationValue
        // and its accuracy, lat and lon are copied into a Location.
        val locationValue = if (itemData.value.isNullOrEmpty()) null
        else {
            val locationValueObject: LocationAttributeSettings.LocationValue =
                gson.fromJson(
                    itemData.value,
                    LocationAttributeSettings.LocationValue::class.java
                )
            Location("").apply {
                this.accuracy = locationValueObject.accuracy
                this.latitude = locationValueObject.lat
                this.longitude = locationValueObject.lon
            }
        }

        // Each map holder gets an id derived from its position so its fragment can be looked up
        val mapFragmentId = R.id.mapHolder + position
        // setMapFragment reads this id back through the same tag; for example, position 2 gives
        // the container the id R.id.mapHolder + 2.
        holder?.itemView?.findViewWithTag<View>(MAP_HOLDER_TAG)?.id = mapFragmentId
        setMapFragment(locationValue, holder)
    }

    override fun unbindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ViewHolder?,
        position: Int
    ) {
        // Removing the fragment and clearing the field makes the next bind build a fresh map
        // fragment.
        locationMapFragment?.let { fragmentManager.beginTransaction().remove(it).commit() }
        locationMapFragment = null
        super.unbindViewHolder(adapter, holder, position)
    }

    override fun onViewAttached(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ViewHolder,
        position: Int
    ) {
        super.onViewAttached(adapter, holder, position)
        holder.itemView?.apply {
            // The listener is set on attach and removed on detach, so the card of a detached row
            // cannot open the dialog.
            findViewById<CardView>(R.id.mapCardView)?.setOnClickListener {
                handleMapClick(holder)
            }
        }
    }

    override fun onViewDetached(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ViewHolder,
        position: Int
    ) {
        holder.itemView?.apply {
            findViewById<CardView>(R.id.mapCardView)?.setOnClickListener(null)
        }
        super.onViewDetached(adapter, holder, position)
        mapDialog = null
    }

    /**
     * Builds a second map fragment for the dialog, with a done button and the location menu; its
     * toolbar callback closes the dialog without saving anything.
     */
    private fun handleMapClick(
        holder: ViewHolder?
    ) {
        val dialogFragment = mapFragmentCreator.modifyMapFragment(
            mapFragmentCreator.createFragment(
                showMyLocationButton = false,
                showLayersButton = false,
                mapToolbarSettings = BaseMapFragment.MapFragmentCreator.MapToolbarSettings(
                    show = true,
                    icon = R.color.colorPrimary,
                    callback = { _ ->
                        mapDialog?.dismiss()
                        mapDialog = null
                    }
                ),
                extraMenus = arrayOf(R.menu.location_adapter_menu)
            ) as LocationAdapterMapFragment,
            showDoneButton = true,
            doneAction = { newLocation ->
                holder?.itemView?.post {
                    // The done action is posted to the row's view and runs in this order: recenter
                    // the inline map on the chosen point, save latitude, longitude and accuracy as
                    // JSON, then close the dialog.
                    setMapFragment(newLocation, holder)
                    itemData.value = gson.toJson(
                        LocationAttributeSettings.LocationValue(
                            newLocation.latitude,
                            newLocation.longitude,
                            newLocation.accuracy
                        )
                    )
                    mapDialog?.dismiss()
                    mapDialog = null
                }
            }
        )
        mapDialog = fragmentDialog.createWithFragment(dialogFragment, -1)

        mapDialog!!.show(fragmentManager, "MapSelectionDialog")
    }

    internal fun setMapFragment(
        locationValue: Location?,
        holder: ViewHolder?
    ) {
        // Falls back to 0 when there is no holder or no tagged container view.
        val mapHolderId: Int = holder?.itemView?.findViewWithTag<View>(MAP_HOLDER_TAG)?.id ?: 0


        // The location and the holder used by onMapClick are captured only when the fragment is
        // first created; later calls reuse that fragment and move it with setNewCenterPoint.
        locationMapFragment = locationMapFragment ?: mapFragmentCreator.modifyMapFragment(
            mapFragmentCreator.createFragment(
                location = locationValue,
                showMyLocationButton = false,
                showLayersButton = false,
                mapToolbarSettings = BaseMapFragment.MapFragmentCreator.MapToolbarSettings(
                    show = true
                ),
                markerBlink = true
            ) as LocationAdapterMapFragment,
            onMapClick = {
                handleMapClick(holder)
            }
        )

        val f = fragmentManager.findFragmentById(mapHolderId)
        // If this container already hosts a map fragment, recentering it is enough.
        if (f is LocationAdapterMapFragment) {
            f.setNewCenterPoint(locationValue)
        } else {
            // Otherwise the shared fragment is first removed synchronously from wherever it was
            // added, then placed into this row's container and centered on the location.
            fragmentManager.beginTransaction().remove(locationMapFragment as Fragment).commitNow()

            fragmentManager.beginTransaction().replace(
                mapHolderId,
                locationMapFragment as Fragment,
                "MapFragment"
            ).commit()

            locationMapFragment?.setNewCenterPoint(locationValue)
        }
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): ViewHolder {
        return ViewHolder(view, adapter)
    }

    override fun getLayoutRes(): Int {
        return R.layout.form_attr_location
    }

    class ViewHolder(view: View, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(view, adapter)

}
