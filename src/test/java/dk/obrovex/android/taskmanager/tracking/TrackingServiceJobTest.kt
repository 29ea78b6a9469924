package dk.obrovex.android.taskmanager.tracking

import android.location.Location
import androidx.preference.PreferenceManager
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import dk.obrovex.android.taskmanager.host.openTab
import dk.obrovex.android.taskmanager.location.FusedLocationManager
import dk.obrovex.android.taskmanager.realm.model.RLocation
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class TrackingServiceJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    private fun notification(title: String) = host.notifications().firstOrNull { it.extras.getCharSequence("android.title")?.toString() == title }

    /** What Play services does with the listener FusedLocationManager registered: it hands it each new fix. */
    private fun fix(service: TrackingService, lat: Double, lon: Double) =
        (service.locationManger as FusedLocationManager).onLocationChanged(Location("fused").apply {
            latitude = lat; longitude = lon; accuracy = 12f; time = System.currentTimeMillis()
        })

    /** Positions are stored, go up in a batch of 100, and the tasks they reached are notified and open. */
    @Test
    fun positionsAreUploadedAndAffectedTasksNotified() {
        host.loggedIn()
        host.tap("OK") // the Play services dialog of this host
        host.openTab(R.id.navigation_item_dashboard)
        host.tap("Global location tracking")
        host.run(500)
        val service = host.services[TrackingService::class.java]!!.get() as TrackingService

        // 60 fixes at task 101 (Vestergade), 40 at task 103 (Skovvej): the 100th fills the batch
        repeat(60) { fix(service, 56.1572 + it * 0.000001, 10.2107) }
        repeat(40) { fix(service, 56.17, 10.19) }
        assertTrue(host.runUntil { notification("Slåning af grøftekanter(#103)") != null && notification("Hul i asfalt(#101)") != null })
        assertEquals(1, server.callsTo("LiveTrackLogging").size)
        assertEquals(100, server.trackPoints.size)
        assertEquals(12.0, server.trackPoints.first().get("Accuracy").asDouble, 0.0)
        assertEquals(100, Realm.getDefaultInstance().where(RLocation::class.java).equalTo("isSynced", true).findAll().size)
        assertEquals("A task was finished by route", notification("Hul i asfalt(#101)")!!.extras.getCharSequence("android.text"))

        // each notification opens its own task
        for ((title, task) in listOf("Hul i asfalt(#101)" to "Vestergade 12, Nordby", "Slåning af grøftekanter(#103)" to "Skovvej, Nordby")) {
            notification(title)!!.contentIntent.send()
            assertTrue(host.screen(), host.runUntil { top is TaskDetailsActivity && shows(task) })
            host.back()
        }

        // Try: the token is gone while tracking -> the next fix raises "invalid token" and the service stops
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().remove("key_token").apply()
        fix(service, 56.16, 10.2)
        assertTrue(host.runUntil { TrackingService::class.java !in host.services })
        assertTrue(host.notifications().any { it.extras.getCharSequence("android.subText") == "You have been logged out, so location tracking has stopped." })
        assertEquals(1, server.callsTo("LiveTrackLogging").size)
    }
}
