/*
 * Drives finishing tasks by route end to end, through Host against a StubServer. The route dialog
 * is opened from the dashboard, narrowed by search and closed without a pick, then opened again
 * and restored after a process end. Route 11 is then started, and the test checks the
 * RouteTrackingStart call, the running TrackingService and the map's single feature. Last, the
 * route is stopped on the server first, so the app's own stop meets a server that no longer tracks
 * it.
 */
package dk.obrovex.android.taskmanager.dashboard.route

import android.widget.EditText
import com.arlib.floatingsearchview.FloatingSearchView
import dk.evbefen.openlayers3.RecordingWebView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dynamic_url.AppPrefrences
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.map.MapActivity
import dk.obrovex.android.taskmanager.map.atTheTaskList
import dk.obrovex.android.taskmanager.map.mapPage
import dk.obrovex.android.taskmanager.taskslist.tapPastPlayServicesNotice
import dk.obrovex.android.taskmanager.tracking.TrackingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class RouteJobTest {
    /**
     * The server starts when the test instance is built, so each test method gets its own server;
     * Host is bound to it, and server.callsTo reads back every call the app made.
     */
    private val server = StubServer().start()
    private val host = Host(server)

    /**
     * Closing the server after each test frees it before the next instance starts another.
     */
    @After fun stop() = server.close()

    private fun searchRoutes(text: String) {
        // Types into the search bar's inner text field of the last dialog; the !! fails the test
        // at once if the route dialog is not on top.
        val search = host.dialogs().last().findViewById<FloatingSearchView>(R.id.routeFilterSearchView)!!
        search.setSearchFocused(true)
        search.findViewById<EditText>(com.arlib.floatingsearchview.R.id.search_bar_text)!!.setText(text)
        // Lets queued work run so the filtered list is in place before the caller checks what
        // shows.
        host.run(500)
    }

    /** The user's other device stops the route: the server no longer tracks it. */
    private fun routeStoppedElsewhere(routeFilterID: Int) {
        // Uses the same device token (empty if none is stored) and bearer token the app holds, so
        // the server takes this stop as the app's own; the app itself is not told.
        val token = androidx.preference.PreferenceManager.getDefaultSharedPreferences(host.app).getString("key_token", "")
        val bearer = AppPrefrences(host.app).getStringValue("access_token")
        (URL("${server.taskServiceUrl}TaskService.svc/json/RouteTrackingStop").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            setRequestProperty("Authorization", "Bearer $bearer"); setRequestProperty("Content-Type", "application/json")
            // routeFilterID goes into the JSON unquoted as a number, with timestamp 0.
            outputStream.use { it.write("""{"token":"$token","routeFilterID":$routeFilterID,"timestamp":0}""".toByteArray()) }
            // Reading responseCode sends the request; 200 means the server accepted the stop.
            assertEquals(200, responseCode)
        }
    }

    /** Pick a route (search narrows the list), the card shows it, its tasks on the map, a tap stops it (504 too). */
    @Test
    fun finishTasksByRoute() {
        host.atTheTaskList()
        host.tap("Dashboard")
        host.tap("Finish tasks by route")
        assertTrue(host.screen(), host.shows("Rute Nord") && host.shows("Rute Havn"))
        // The lowercase "havn" still finds "Rute Havn", so the search ignores case.
        searchRoutes("havn")
        assertTrue(host.screen(), host.shows("Rute Havn") && !host.shows("Rute Nord"))
        searchRoutes("xyz")
        assertFalse(host.screen(), host.shows("Rute Havn") || host.shows("Rute Nord"))
        host.back()
        host.run(500)
        assertTrue(host.screen(), host.dialogs().isEmpty())
        // Closing the dialog without a pick must neither call RouteTrackingStart nor start
        // TrackingService.
        assertTrue(server.callsTo("RouteTrackingStart").isEmpty() && TrackingService::class.java !in host.services)
        // Try: the system ends the app in the background while the routes show
        host.tap("Finish tasks by route")
        // The dialog is open when the process ends; the restored app must show no dialog.
        host.restoreAfterProcessEnd()
        host.tapPastPlayServicesNotice()
        assertTrue(host.screen(), host.dialogs().isEmpty())

        host.tap("Finish tasks by route")
        host.tap("Rute Nord")
        assertTrue(host.screen(), host.runUntil { dialogs().isEmpty() && shows("Rute Nord") })
        // single() fails unless exactly one start call was made, and it must name route 11.
        assertEquals(11, server.callsTo("RouteTrackingStart").single().body["routeFilterID"].asInt)
        assertTrue(TrackingService::class.java in host.services)

        host.tap("Go to map")
        assertTrue(host.screen(), host.top is MapActivity && host.top!!.title == "Finish tasks by route")
        val page = host.mapPage()
        page.loaded()
        assertTrue(host.runUntil { page.calls("addFeatures").isNotEmpty() })
        // Only task 108 is drawn, and 87 checks the task list came from GetTaskList4RouteTracking.
        assertEquals(listOf(108), page.featureIDs())
        assertTrue(server.callsTo("GetTaskList4RouteTracking").isNotEmpty())
        host.back()

        // Stopping on the server first makes the app's stop on the next tap meet a route that is
        // no longer tracked.
        routeStoppedElsewhere(11)
        host.tap("Finish tasks by route")
        // the server answers this stop with 504 (nothing to stop): the app takes the route as stopped
        assertTrue(host.screen(), host.runUntil { !shows("Rute Nord") && TrackingService::class.java !in services })
        // Two stop calls: the one sent by routeStoppedElsewhere and the app's own.
        assertEquals(2, server.callsTo("RouteTrackingStop").size)
    }
}
