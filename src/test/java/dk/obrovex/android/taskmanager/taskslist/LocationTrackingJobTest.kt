package dk.obrovex.android.taskmanager.taskslist

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import dk.obrovex.android.taskmanager.tracking.TrackingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class LocationTrackingJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    private val serviceRuns get() = TrackingService::class.java in host.services
    private fun notified() = shadowOf(host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).activeNotifications.map { it.id }

    /** Location tracking from the row popup and the details menu starts and stops the tracking service for the task. */
    @Test
    fun startAndStopLocationTracking() {
        host.loggedIn()
        assertTrue(host.screen(), host.runUntil { shows("Hul i asfalt") })
        host.tapRowMenu("Hul i asfalt", "Start location tracking")
        // the service runs and tells about the task (its notification has the task's id)
        assertTrue(host.runUntil { server.tracked(101) == listOf(2) && serviceRuns && 101 in notified() })
        host.tapRowMenu("Hul i asfalt", "Stop location tracking")
        assertTrue(host.runUntil { server.tracked(101).isEmpty() && !serviceRuns })

        host.tap("Væltet skilt")
        assertTrue(host.runUntil { optionsMenu().any { it.title == "Start location tracking" } })
        host.tapOptionsMenu("Start location tracking")
        assertTrue(host.screen(), host.runUntil { server.tracked(102) == listOf(1, 2) && serviceRuns && 102 in notified() && shows("Location tracked:") })
        host.tapOptionsMenu("Stop location tracking")
        assertTrue(host.runUntil { server.tracked(102) == listOf(1) && !serviceRuns && !shows("Location tracked:") })
        assertEquals(listOf(101, 101, 102, 102), server.calls.filter { it.name.startsWith("TaskTracking") }.map { it.body["taskID"].asInt })

        // Try: the user took the location permission back in the system settings: tracking still starts and
        // the service runs
        shadowOf(host.app as Application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        host.tapOptionsMenu("Start location tracking")
        assertTrue(host.runUntil { server.tracked(102) == listOf(1, 2) && serviceRuns })

        // a task that allows location tracking only (not time) offers it in its details too
        host.tapPastPlayServicesNotice()
        host.back()
        assertTrue(host.screen(), host.runUntil { scrollListTo("Affaldsspand ved busstop") })
        host.tap("Affaldsspand ved busstop")
        assertTrue(host.screen(), host.runUntil { optionsMenu().any { it.title == "Start location tracking" } })
        host.tapOptionsMenu("Start location tracking")
        assertTrue(host.runUntil { server.tracked(108) == listOf(2) && 108 in notified() })
    }
}
