package dk.obrovex.android.taskmanager.dashboard.globaltracking

import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import dk.obrovex.android.taskmanager.tracking.TrackingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class GlobalTrackingJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    private fun titles() = shadowOf(host.app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getCharSequence("android.title")?.toString() }

    /** Job 30: the dashboard toggle starts and stops global tracking; the subtitle tells since when. */
    @Test
    fun globalTrackingOnAndOff() {
        host.loggedIn()
        host.tap("OK") // the Play services dialog of this host
        host.top!!.findViewById<View>(R.id.navigation_item_dashboard).performClick()
        host.run(1000)
        val subtitle = host.top!!.findViewById<TextView>(R.id.trackingSubTitle)
        assertFalse(subtitle.isShown)

        host.tap("Global location tracking")
        assertTrue(host.screen(), host.runUntil { subtitle.isShown && subtitle.text.isNotEmpty() })
        assertTrue(titles().toString(), "Global location tracking is running #0" in titles())
        assertTrue(TrackingService::class.java in host.services)

        // Try: off again with nothing else tracked -> the subtitle goes and the service ends
        host.tap("Global location tracking")
        assertTrue(host.runUntil { !subtitle.isShown && TrackingService::class.java !in host.services })
        assertFalse("Global location tracking is running #0" in titles())

        // with a task tracked by location as well, stopping global tracking leaves the service running for it
        server.task(101)!!.getAsJsonArray("ActiveTracking").add(JsonObject().apply {
            addProperty("startedTimestamp", System.currentTimeMillis() / 1000); addProperty("trackingType", 2)
        })
        host.tap("Global location tracking")
        assertTrue(host.runUntil { "Hul i asfalt #101" in titles() && "Global location tracking is running #0" in titles() })
        host.tap("Global location tracking")
        assertTrue(host.runUntil { !subtitle.isShown && "Global location tracking is running #0" !in titles() })
        host.run(500)
        assertTrue(TrackingService::class.java in host.services)
        assertEquals(1, titles().count { it == "Hul i asfalt #101" })
        assertTrue(server.callsTo("TaskTrackingStop").isEmpty())
    }
}
