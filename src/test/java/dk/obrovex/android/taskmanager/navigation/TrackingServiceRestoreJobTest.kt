package dk.obrovex.android.taskmanager.navigation

import android.app.NotificationManager
import com.google.gson.JsonObject
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import dk.obrovex.android.taskmanager.host.openTab
import dk.obrovex.android.taskmanager.host.startApp
import dk.obrovex.android.taskmanager.tracking.TrackingService
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class TrackingServiceRestoreJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    private val notificationManager get() = host.app.getSystemService(NotificationManager::class.java)

    /** On entering the app, global and task tracking come back; with none active no service starts. */
    @Test
    fun trackingIsRestoredOnEnteringTheApp() {
        // Try: nothing is tracked on the server -> no service
        host.loggedIn("anna", "anna123", rememberMe = true)
        assertTrue(host.runUntil { server.callsTo("GetActiveTaskList").isNotEmpty() })
        host.run(500)
        assertFalse(TrackingService::class.java in host.services)

        host.tap("OK") // the Play services dialog of this host
        host.openTab(R.id.navigation_item_dashboard)
        host.tap("Global location tracking")
        assertTrue(host.runUntil { TrackingService::class.java in services })
        // location tracking on task 101 is started elsewhere (another device, the web)
        server.task(101)!!.getAsJsonArray("ActiveTracking").add(JsonObject().apply {
            addProperty("startedTimestamp", System.currentTimeMillis() / 1000); addProperty("trackingType", 2)
        })

        // the app is closed and its process ends: the service and its notifications are gone
        host.closeApp()
        host.services.remove(TrackingService::class.java)!!.destroy()
        notificationManager.cancelAll()

        host.startApp() // remember me: straight into the app
        assertTrue(host.screen(), host.runUntil { top is NavigationActivity && TrackingService::class.java in services })
        assertTrue(host.notificationTitles().toString(), host.runUntil {
            host.notificationTitles().containsAll(listOf("Global location tracking is running #0", "Hul i asfalt #101"))
        })
    }
}
