/*
 * Launches the app from its splash screen against the stub server and follows start-up to
 * LoginActivity: the first dialog, the permission request, and the GetLatestAppVersion check. Host
 * settings choose the path: grantPermissions decides how permission requests are answered,
 * otherApps answers intents sent to other apps, and server.seed decides what the version call
 * returns. Each test first waits for a dialog and taps one of its buttons, and the checks that
 * follow depend on that answer.
 */
package dk.obrovex.android.taskmanager.splashscreen

import android.app.Activity
import android.app.Instrumentation
import android.content.DialogInterface
import android.content.Intent
import androidx.preference.PreferenceManager
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class SplashJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    /** Version text, the location disclosure, the permissions; then on to the login screen. */
    @Test
    fun splashShowsVersionAsksDisclosureAndPermissionsThenLogin() {
        host.launch()
        // The dialog does not appear at once on launch, so the host is run until one is shown.
        assertTrue(host.runUntil { dialogs().isNotEmpty() })
        // Both the version name and the version code in parentheses are shown.
        assertTrue(host.screen(), host.shows("Version 1.13.7 (10130700)"))
        assertTrue(host.shows("Use of your location"))
        host.tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(host.screen(), host.runUntil(20000) { top is LoginActivity })
        val prefs = PreferenceManager.getDefaultSharedPreferences(host.app)
        // Accepting stores the flag and records the running version code as the previous version.
        assertTrue(prefs.getBoolean("IS_BACKGROUND_LOC_DIALOG", false))
        assertEquals(10130700, prefs.getInt("KEY_PREVIOUS_VERSION", 0))
        // Exactly one version call per start.
        assertEquals(1, server.callsTo("GetLatestAppVersion").size)
    }

    /** Start-up mistakes: closing the disclosure closes the app; refused permissions are asked again from the Snackbar. */
    @Test
    fun disclosureRefusedClosesTheAppAndRefusedPermissionsAreAskedAgain() {
        host.launch()
        host.runUntil { dialogs().isNotEmpty() }
        host.tapDialogButton(DialogInterface.BUTTON_NEGATIVE)
        // The negative button leaves no activity on top.
        assertTrue(host.top == null)

        // From here the host refuses permission requests.
        host.grantPermissions = false
        host.launch()
        host.runUntil { dialogs().isNotEmpty() }
        host.tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(host.screen(), host.runUntil { shows("The app needs these permissions to work.") })
        // Four seconds of waiting do not move the app on: with permissions refused it stays on the
        // splash screen.
        host.run(4000)
        assertTrue(host.top is SplashScreenActivity)
        host.grantPermissions = true
        // "OK" on the Snackbar asks for the permissions again, and this time they are granted.
        host.tap("OK")
        assertTrue(host.screen(), host.runUntil(20000) { top is LoginActivity })
    }

    /** The version check at the splash: a newer version on the server offers the store; coming back from it goes on. */
    @Test
    fun newerVersionOffersTheStoreThenGoesOn() {
        // 10130800 is above the running 10130700, which makes the server's version the newer one.
        server.seed.addProperty("latestVersion", 10130800)
        // The store returns RESULT_CANCELED, and start-up still has to go on to login.
        host.otherApps = { Instrumentation.ActivityResult(Activity.RESULT_CANCELED, null) }
        host.launch()
        host.runUntil { dialogs().isNotEmpty() }
        host.tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(host.screen(), host.runUntil { shows("New version available") })
        host.tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        val store = host.externalIntents.single { it.action == Intent.ACTION_VIEW }
        // The store link names the app's own package.
        assertEquals("market://details?id=dk.obrovex.android.taskmanager", store.dataString)
        assertTrue(host.screen(), host.runUntil(20000) { top is LoginActivity })
    }

    /** The version check's mistake: the server failing the version call (or giving none) skips the check. */
    @Test
    fun failingVersionCheckIsSkipped() {
        // With no latestVersion in the seed, no update offer is made.
        server.seed.remove("latestVersion")
        host.launch()
        host.runUntil { dialogs().isNotEmpty() }
        host.tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(host.screen(), host.runUntil(20000) { top is LoginActivity })
        // No store intent was sent at any point.
        assertFalse(host.externalIntents.any { it.action == Intent.ACTION_VIEW })
    }
}
