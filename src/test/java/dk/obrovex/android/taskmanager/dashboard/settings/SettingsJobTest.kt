package dk.obrovex.android.taskmanager.dashboard.settings

import android.content.pm.ActivityInfo
import android.location.Location
import android.view.View
import androidx.preference.PreferenceManager
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import dk.obrovex.android.taskmanager.host.openTab
import dk.obrovex.android.taskmanager.location.FusedLocationManager
import dk.obrovex.android.taskmanager.realm.model.RLocation
import dk.obrovex.android.taskmanager.tracking.TrackingService
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** A tablet in landscape: the build shows the map beside the list, so the map settings are on the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class SettingsJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    private fun pick(setting: String, entry: String) {
        host.tap(setting)
        host.tap(entry)
        host.run(300)
    }

    /** The preference screen; map side, upload interval, location interval and orientation take effect. */
    @Test
    fun changeSettings() {
        host.loggedIn()
        host.tap("OK") // the Play services dialog of this host
        assertTrue(host.top!!.findViewById<View>(R.id.mapFragmentHolder).left < host.top!!.findViewById<View>(R.id.taskListFragmentHolder).left)
        host.openTab(R.id.navigation_item_dashboard)
        listOf("Location update interval", "Minimum distance between positions", "Position upload interval",
            "Number of tasks shown", "Screen orientation", "Map side", "Show the map in portrait").forEach { assertTrue(it, host.shows(it)) }
        val prefs = PreferenceManager.getDefaultSharedPreferences(host.app)

        // Try: a list opened and cancelled changes nothing
        pick("Number of tasks shown", "Cancel")
        assertEquals("50", prefs.getString("TASK_LIST_DISPLAY_LIMIT", null))

        // map side -> the tasks tab is built again with the map on the right
        pick("Map side", "Right")
        host.openTab(R.id.navigation_item_tasks_list)
        assertTrue(host.top!!.findViewById<View>(R.id.mapFragmentHolder).left > host.top!!.findViewById<View>(R.id.taskListFragmentHolder).left)
        host.openTab(R.id.navigation_item_dashboard)

        // upload interval -> the tracking service rebuilds its upload buffer: the positions it held go up at once
        host.tap("Global location tracking")
        host.run(500)
        val service = host.services[TrackingService::class.java]!!.get() as TrackingService
        repeat(3) { i ->
            (service.locationManger as FusedLocationManager).onLocationChanged(Location("fused").apply {
                latitude = 56.16 + i * 0.001; longitude = 10.2; accuracy = 8f; time = System.currentTimeMillis()
            })
        }
        assertTrue(host.runUntil { Realm.getDefaultInstance().where(RLocation::class.java).findAll().size == 3 })
        assertTrue(server.callsTo("LiveTrackLogging").isEmpty())
        pick("Position upload interval", "30 seconds")
        assertTrue(host.runUntil { server.trackPoints.size == 3 })
        assertEquals("30", prefs.getString("LOCATION_UPLOAD_INTERVAL", null))

        // location interval: stored and shown; FusedLocationManager asks for updates again with it while its
        // GoogleApiClient is connected, which never happens on this host (see TrackingServiceLocationTest)
        pick("Location update interval", "5 seconds")
        assertEquals("5000", prefs.getString("NEW_LOCATION_INTERVAL", null))
        assertTrue(host.shows("5 seconds"))

        // orientation -> the activity is created again with the chosen orientation
        val before = host.top
        pick("Screen orientation", "Portrait")
        host.run(500)
        assertNotSame(before, host.top)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.top!!.requestedOrientation)
    }
}
