/*
 * Runs the whole app in the test host against the stub server and ends three trackings by tapping
 * Stop on their notifications. The setup seeds an active tracking on task 101, logs in and starts
 * global and route tracking, so three tracking notifications are up; their titles end with " #"
 * and a task id. Each stop is checked in the notification list, on the screen, in the running
 * services and in the calls the server saw. The service must outlive the first two stops and end
 * after the last one.
 */
package dk.obrovex.android.taskmanager.tracking

import android.content.Intent
import android.view.View
import com.google.gson.JsonObject
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import dk.obrovex.android.taskmanager.host.openTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class TrackingServiceStopJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    /** The user taps Stop on the notification: the system sends its broadcast. */
    private fun tapStop(title: String) {
        // Finds the notification by its title extra, then fires the PendingIntent of its action
        // titled Stop, as the system would on a tap.
        host.notifications().first { it.extras.getCharSequence("android.title")?.toString() == title }
            .actions.first { it.title == "Stop" }.actionIntent.send()
        host.run(1000)
    }

    /** Stop on each tracking notification ends that tracking: global, route, task; the last ends the service. */
    @Test
    fun stopFromTheNotifications() {
        server.task(101)!!.getAsJsonArray("ActiveTracking").add(JsonObject().apply {
            // Epoch seconds from ten minutes back. Type 2 is the value the task stop call is
            // expected to send back at the end.
            addProperty("startedTimestamp", System.currentTimeMillis() / 1000 - 600); addProperty("trackingType", 2)
        })
        host.loggedIn()
        host.tap("OK") // the Play services dialog of this host
        host.openTab(R.id.navigation_item_dashboard)
        host.tap("Global location tracking")
        host.tap("Finish tasks by route")
        host.tap("Rute Nord")
        assertTrue(host.notificationTitles().toString(), host.runUntil {
            host.notificationTitles().containsAll(listOf("Hul i asfalt #101", "Global location tracking is running #0", "Rute Nord #4"))
        })

        // Try: a stop broadcast without a task id is ignored
        host.app.sendBroadcast(Intent(TrackingService.TRACKING_STOP_ACTION_RECEIVER).setPackage(host.app.packageName))
        host.run(500)
        // All three tracking notifications remain, counted by the " #" in their titles.
        assertEquals(3, host.notificationTitles().count { it?.contains(" #") == true })
        assertTrue(server.callsTo("TaskTrackingStop").isEmpty())

        tapStop("Global location tracking is running #0")
        assertTrue(host.runUntil { "Global location tracking is running #0" !in host.notificationTitles() && !host.top!!.findViewById<View>(R.id.globalLocationTrackingFragment).findViewById<View>(R.id.trackingSubTitle).isShown })
        // Route and task tracking are still on, so the service keeps running.
        assertTrue(TrackingService::class.java in host.services)

        tapStop("Rute Nord #4")
        assertTrue(host.runUntil { "Rute Nord #4" !in host.notificationTitles() })
        assertEquals(11, server.callsTo("RouteTrackingStop").single().body.get("routeFilterID").asInt)
        assertTrue(TrackingService::class.java in host.services)

        // the last thing tracked: the service ends and leaves no tracking notification behind
        tapStop("Hul i asfalt #101")
        assertTrue(host.notificationTitles().toString(), host.runUntil {
            TrackingService::class.java !in host.services && host.notificationTitles().none { it?.contains(" #") == true }
        })
        assertEquals(101, server.callsTo("TaskTrackingStop").single().body.get("taskID").asInt)
        assertEquals(2, server.callsTo("TaskTrackingStop").single().body.get("trackingType").asInt)
        // The stop also cleared the task's active tracking on the server side.
        assertEquals(0, server.task(101)!!.getAsJsonArray("ActiveTracking").size())
    }
}
