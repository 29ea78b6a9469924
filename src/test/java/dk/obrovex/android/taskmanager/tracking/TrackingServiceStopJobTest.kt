package dk.obrovex.android.taskmanager.tracking

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import com.google.gson.JsonObject
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class TrackingServiceStopJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    private fun notifications(): List<Notification> =
        shadowOf(host.app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun titles() = notifications().map { it.extras.getCharSequence("android.title")?.toString() }

    /** The user taps Stop on the notification: the system sends its broadcast. */
    private fun tapStop(title: String) {
        notifications().first { it.extras.getCharSequence("android.title")?.toString() == title }
            .actions.first { it.title == "Stop" }.actionIntent.send()
        host.run(1000)
    }

    /** Job 34: Stop on each tracking notification ends that tracking: task, global, route. */
    @Test
    fun stopFromTheNotifications() {
        server.task(101)!!.getAsJsonArray("ActiveTracking").add(JsonObject().apply {
            addProperty("startedTimestamp", System.currentTimeMillis() / 1000 - 600); addProperty("trackingType", 2)
        })
        host.loggedIn()
        host.tap("OK") // the Play services dialog of this host
        host.top!!.findViewById<View>(R.id.navigation_item_dashboard).performClick()
        host.run(1000)
        host.tap("Global location tracking")
        host.tap("Finish tasks by route")
        host.tap("Rute Nord")
        assertTrue(titles().toString(), host.runUntil {
            titles().containsAll(listOf("Hul i asfalt #101", "Global location tracking is running #0", "Rute Nord #4"))
        })

        // Try: a stop broadcast without a task id is ignored
        host.app.sendBroadcast(Intent(TrackingService.TRACKING_STOP_ACTION_RECEIVER).setPackage(host.app.packageName))
        host.run(500)
        assertEquals(3, titles().count { it?.contains(" #") == true })
        assertTrue(server.callsTo("TaskTrackingStop").isEmpty())

        tapStop("Hul i asfalt #101")
        assertTrue(host.runUntil { "Hul i asfalt #101" !in titles() })
        assertEquals(101, server.callsTo("TaskTrackingStop").single().body.get("taskID").asInt)
        assertEquals(2, server.callsTo("TaskTrackingStop").single().body.get("trackingType").asInt)
        assertEquals(0, server.task(101)!!.getAsJsonArray("ActiveTracking").size())

        tapStop("Global location tracking is running #0")
        assertTrue(host.runUntil { "Global location tracking is running #0" !in titles() && !host.top!!.findViewById<View>(R.id.globalLocationTrackingFragment).findViewById<View>(R.id.trackingSubTitle).isShown })
        assertTrue(TrackingService::class.java in host.services)

        tapStop("Rute Nord #4")
        assertTrue(host.runUntil { TrackingService::class.java !in host.services })
        assertEquals(11, server.callsTo("RouteTrackingStop").single().body.get("routeFilterID").asInt)
        assertTrue(titles().toString(), titles().none { it?.contains(" #") == true })
    }
}
