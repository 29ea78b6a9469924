package dk.obrovex.android.taskmanager.navigation

import android.content.Context
import android.content.pm.PackageInfo
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import com.google.android.gms.common.GoogleApiAvailability
import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.location.LocationUtility
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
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
class GpsJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    /**
     * The Play services check, then the banner while GPS is off, and "Turn on GPS". The host has a Play
     * services package installed, yet GoogleApiAvailability answers SERVICE_INVALID (9) here (its signature can't
     * be had), a resolvable status: the app shows Play services' own dialog. Without Play services' location
     * settings API, "Turn on GPS" takes the app's other path: the system location settings open.
     */
    @Test
    fun gpsBannerAndPlayServicesCheck() {
        shadowOf(host.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        val location = host.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // the user turns location on in the system settings screen
        host.otherApps = { intent ->
            if (intent.action == Settings.ACTION_LOCATION_SOURCE_SETTINGS) shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            null
        }
        host.loggedIn()
        assertEquals(9, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(host.app))
        assertTrue(host.screen(), host.shows("Task Manager won't run without Google Play services, which are not supported by your device."))
        host.tap("OK")

        val banner = host.top!!.findViewById<View>(R.id.rl_gps_status)
        assertFalse(banner.isShown)
        // Try: GPS off -> the banner within about 2 s
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        assertTrue(host.runUntil(2500) { banner.isShown && shows("GPS is turned off. Positions and distances need it.") })

        host.tap("Turn on GPS")
        assertFalse(banner.isShown)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, host.externalIntents.last().action)
        host.run(2500)
        assertFalse(banner.isShown)

        // a fix as Play services hands it to the callback LocationUtility registered: kept for centring the map
        val utility = (host.top as NavigationActivity).locationUtility
        val callback = LocationUtility::class.java.getDeclaredField("locationCallback").apply { isAccessible = true }.get(utility) as LocationCallback
        callback.onLocationResult(LocationResult.create(listOf(Location("fused").apply { latitude = 56.16; longitude = 10.2 })))
        host.run(100)
        assertEquals(56.16, TaskManagerApplication.currentLocation!!.latitude, 0.0)

        // off and on again from the quick settings
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        assertTrue(host.runUntil(2500) { banner.isShown })
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        assertTrue(host.runUntil(2500) { !banner.isShown })
    }
}
