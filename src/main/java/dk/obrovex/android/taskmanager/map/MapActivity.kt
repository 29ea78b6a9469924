/*
 * Hosts one map fragment in the map holder view, chosen and set up from the launch intent's
 * extras. The nested Launcher packs the title, the route flag, an optional highlight task ID and
 * an optional centre location into an intent. The centre's label travels inside the Location's own
 * extras. onCreate reads the same keys, injects the two fragment creators, and picks the
 * route-finishing fragment or the plain map fragment.
 */
package dk.obrovex.android.taskmanager.map

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.MenuItem

import dk.obrovex.android.taskmanager.BaseTaskManagerActivity
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.map.di.MapFragmentModule
import dk.obrovex.android.taskmanager.map.finishbyroute.FinishByRouteMapFragment

import javax.inject.Inject

/**
 *  Uses MapFragment or FinishByRouteMapFragment for real implementation
 */
class MapActivity : BaseTaskManagerActivity() {

    @Inject
    lateinit var mapCreator : MapFragment.FragmentCreator

    @Inject
    lateinit var finishByRouteMapCreator : FinishByRouteMapFragment.FragmentCreator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)

        // Injection must run before either creator is used below; reading a lateinit creator first
        // would throw UninitializedPropertyAccessException.
        TaskManagerApplication.getInstance().appComponent.newMapFragmentSubComponent(MapFragmentModule()).inject(this)

        val centerLocation : Location? = intent.extras?.getParcelable(KEY_CENTER_LOCATION)
        val mapTitle  : String? = intent.extras?.getString(KEY_MAP_TITLE)
        // A missing extras bundle or flag means the plain map is shown.
        val isFishhByRouteMap : Boolean = intent.extras?.getBoolean(KEY_FINISH_BY_ROUTE, false) ?: false
        // getInt needs a default, so -1 marks "no highlight": an intent without the key gives -1,
        // which becomes null, and a real task ID of -1 would also be treated as absent.
        val taskHighlightID  : Int? = intent.extras?.getInt(KEY_TASK_HIGHLIGHT_ID, -1)?.let {
            if(it == -1) null else it
        }

        title = mapTitle

        if (centerLocation != null) {
            // Both creators' results are cast to BaseMapFragment; a fragment of another type would
            // throw ClassCastException here.
            val mapFragment = (if(isFishhByRouteMap){
                finishByRouteMapCreator.createFragment(centerLocation)
            } else {
                // The label comes from the bundle that Launcher attached to the Location, and a
                // missing label becomes "". A single highlight ID is wrapped in a one-element
                // list.
                mapCreator.createFragment(
                        location = centerLocation,
                        locationLabel = centerLocation.extras.getString(KEY_LOCATION_LABEL) ?: "",
                        centerWithCurrentPos = true,
                        highlightTaskID = if (taskHighlightID != null) listOf(taskHighlightID) else null)
            }) as BaseMapFragment

            // replace swaps out any fragment already in mapHolder instead of stacking another one
            // on top.
            supportFragmentManager.beginTransaction().replace(R.id.mapHolder, mapFragment).commit()

            supportActionBar?.setDisplayHomeAsUpEnabled(true)

        } else{
            // With no centre given, the route map still needs a location, so these fixed
            // coordinates are passed; the plain map is built with its creator's defaults.
            val interimCentre = Location("").apply {
                latitude = 55.441282590265764
                longitude = 11.516042964514634
            }
            val mapFragment = (if(isFishhByRouteMap){
                finishByRouteMapCreator.createFragment(interimCentre)
            } else {
                mapCreator.createFragment()
            }) as BaseMapFragment
            supportFragmentManager.beginTransaction().replace(R.id.mapHolder, mapFragment).commit()
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item falls to the else branch and is reported as unhandled.
        return when (item?.itemId) {
            android.R.id.home -> {
                // app icon in action bar clicked; close the map
                finish()
                true
            }
            else -> false
        }
    }

    class Launcher {

        data class CenterAtLocation(val locationLabel: String, val centerLocation: Location)

        fun launch(context : Context, centerLocation: CenterAtLocation? = null, mapTitle : String, finishByRouteLogicEnabled : Boolean = false, highlightTaskID : Int? = null){
            context.startActivity(createLaunchIntent(context, centerLocation, mapTitle, finishByRouteLogicEnabled, highlightTaskID))
        }

        fun createLaunchIntent(context : Context, centerLocation: CenterAtLocation? = null, mapTitle : String, finishByRouteLogicEnabled : Boolean = false, highlightTaskID : Int? = null) : Intent {
            val intent = Intent(context, MapActivity::class.java)

            val extras = Bundle()
            extras.putString(KEY_MAP_TITLE, mapTitle)
            extras.putBoolean(KEY_FINISH_BY_ROUTE, finishByRouteLogicEnabled)
            // The key is left out when there is no ID, so the receiver's -1 default turns it back
            // into null.
            if(highlightTaskID != null) {
                extras.putInt(KEY_TASK_HIGHLIGHT_ID, highlightTaskID)
            }
            if (centerLocation != null) {
                val center = Bundle()
                center.putString(KEY_LOCATION_LABEL, centerLocation.locationLabel)
                // This replaces any extras already on the caller's Location object with a bundle
                // holding only the label.
                centerLocation.centerLocation.extras = center
                extras.putParcelable(KEY_CENTER_LOCATION, centerLocation.centerLocation)
            }


            intent.putExtras(extras)

            return intent
        }
    }

    /**
     * The keys are private, so intents for this activity are meant to be built through Launcher,
     * which keeps writer and reader in step.
     */
    companion object {
        private const val KEY_CENTER_LOCATION = "key_map_center"
        private const val KEY_LOCATION_LABEL  = "location_label"
        private const val KEY_MAP_TITLE  = "map_title"

        private const val KEY_FINISH_BY_ROUTE  = "is_finish_by_route"

        private const val KEY_TASK_HIGHLIGHT_ID = "task_highlight_id"
    }
}
