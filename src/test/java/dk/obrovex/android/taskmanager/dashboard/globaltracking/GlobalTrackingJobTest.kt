/*
 * Checks the dashboard's global tracking toggle against a StubServer. Switching on shows a
 * subtitle, a notification and the tracking service, and switching off removes them. When a task
 * is also tracked, the service and the task's notification stay after switching off.
 */
package dk.obrovex.android.taskmanager.dashboard.globaltracking

import android.widget.TextView
import com.google.gson.JsonObject
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import dk.obrovex.android.taskmanager.host.openTab
import dk.obrovex.android.taskmanager.tracking.TrackingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class GlobalTrackingJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    /** The dashboard toggle starts and stops global tracking; the subtitle tells since when. */
    @Test
    fun globalTrackingOnAndOff() {
        host.loggedIn()
        host.tap("OK") // the Play services dialog of this host
        host.openTab(R.id.navigation_item_dashboard)
        val subtitle = host.top!!.findViewById<TextView>(R.id.trackingSubTitle)
        // The subtitle is hidden while global tracking is off.
        assertFalse(subtitle.isShown)

        host.tap("Global location tracking")
        assertTrue(host.screen(), host.runUntil { subtitle.isShown && subtitle.text.isNotEmpty() })
        assertTrue(host.notificationTitles().toString(), "Global location tracking is running #0" in host.notificationTitles())
        assertTrue(TrackingService::class.java in host.services)

        // Try: off again with nothing else tracked -> the subtitle goes and the service ends
        host.tap("Global location tracking")
        // With nothing else tracked, turning off both hides the subtitle and stops the service.
        assertTrue(host.runUntil { !subtitle.isShown && TrackingService::class.java !in host.services })
        assertFalse("Global location tracking is running #0" in host.notificationTitles())

        // with a task tracked by location as well, stopping global tracking leaves the service running for it
        server.task(101)!!.getAsJsonArray("ActiveTracking").add(JsonObject().apply {
            addProperty("startedTimestamp", System.currentTimeMillis() / 1000); addProperty("trackingType", 2)
        })
        host.tap("Global location tracking")
        // Turning global tracking on again brings up the task's notification next to the global
        // one.
        assertTrue(host.runUntil { "Hul i asfalt #101" in host.notificationTitles() && "Global location tracking is running #0" in host.notificationTitles() })
        host.tap("Global location tracking")
        assertTrue(host.runUntil { !subtitle.isShown && "Global location tracking is running #0" !in host.notificationTitles() })
        // Half a second more, so that a late stop of the service would show up before the checks.
        host.run(500)
        assertTrue(TrackingService::class.java in host.services)
        // The task keeps exactly one notification, not a duplicate.
        assertEquals(1, host.notificationTitles().count { it == "Hul i asfalt #101" })
        // Stopping global tracking sent the server no stop for the task's tracking.
        assertTrue(server.callsTo("TaskTrackingStop").isEmpty())
    }
}
