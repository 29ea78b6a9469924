package dk.obrovex.android.taskmanager.taskslist

import android.content.Context
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class TrackingJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()


    /** Time tracking started and stopped from the row popup and from the details menu. */
    @Test
    fun startAndStopTimeTracking() {
        host.loggedIn()
        assertTrue(host.screen(), host.runUntil { shows("Hul i asfalt") })
        host.tapRowMenu("Hul i asfalt", "Start time tracking")
        assertTrue(host.runUntil { server.tracked(101) == listOf(1) })
        assertTrue(host.openRowMenu("Hul i asfalt").contains("Stop time tracking"))
        host.tapRowMenu("Hul i asfalt", "Stop time tracking")
        // a second task, tracked since the seed
        host.tapRowMenu("Væltet skilt", "Stop time tracking")
        assertTrue(host.runUntil { server.tracked(101).isEmpty() && server.tracked(102).isEmpty() })
        val stops = server.callsTo("TaskTrackingStop").map { it.body["taskID"].asInt to it.body["trackingType"].asInt }
        assertEquals(listOf(101 to 1, 102 to 1), stops)
        // the time spent is kept for the finish time report
        val spent = host.app.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE)
        assertTrue(host.runUntil { spent.contains("101") && spent.contains("102") })

        // from the details menu; the details show the tracked time
        host.tap("Hul i asfalt")
        assertTrue(host.runUntil { optionsMenu().any { it.title == "Start time tracking" } })
        host.tapOptionsMenu("Start time tracking")
        assertTrue(host.screen(), host.runUntil { shows("Time tracked:") && shows("0 min") })
        assertEquals(listOf(1), server.tracked(101))
        host.tapOptionsMenu("Stop time tracking")
        assertTrue(host.screen(), host.runUntil { !shows("Time tracked:") && server.tracked(101).isEmpty() })

        // Try: the server refuses (the task may no longer be tracked): its text shows
        server.task(101)!!.addProperty("canTrackTime", false)
        host.tapOptionsMenu("Start time tracking")
        assertTrue(host.screen(), host.runUntil { shows("Opgaven kan ikke registreres") })
        assertTrue(server.tracked(101).isEmpty())
    }
}
