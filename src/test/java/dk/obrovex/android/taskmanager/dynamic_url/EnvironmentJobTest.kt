/*
 * Opens the environment chooser by tapping the login screen's switch button ten times, after
 * checking nine taps leave the login screen. It picks the "Test" group from a spinner filled from
 * the stub server's environments. It then checks the three URLs and the environment name stored in
 * AppPrefrences, the application's authUrl, and the restart back to login.
 */
package dk.obrovex.android.taskmanager.dynamic_url

import android.view.View
import android.widget.Spinner
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.acceptPrivacyPolicy
import dk.obrovex.android.taskmanager.host.startApp
import dk.obrovex.android.taskmanager.login.LoginActivity
import dk.obrovex.android.taskmanager.splashscreen.SplashScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class EnvironmentJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    /** Ten taps on the logo open the environments; 9 do nothing; the chosen group's three URLs are kept and the app restarts. */
    @Test
    fun tenTapsOpenTheEnvironmentsAndTheChosenGroupsUrlsAreKept() {
        host.startApp()
        host.acceptPrivacyPolicy()
        val logo = host.top!!.findViewById<View>(R.id.bt_switch_environment)
        repeat(9) { logo.performClick() }
        host.run(300)
        // Nine taps are not enough: the login screen stays on top.
        assertTrue(host.top is LoginActivity)
        logo.performClick()
        assertTrue(host.runUntil { top is DynamicUrlActivity })
        val spinner = host.top!!.findViewById<Spinner>(R.id.serverUrlsSpinner)
        // Waits for both groups; the failure message adds the server's call names to the screen
        // dump.
        assertTrue(host.screen() + server.calls.map { it.name }, host.runUntil { spinner.adapter?.count == 2 })
        val groups = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) as String }
        assertEquals(setOf("Produktion", "Test"), groups.toSet())
        // The index is looked up by name because the groups are only compared as a set, so their
        // order is not fixed.
        spinner.setSelection(groups.indexOf("Test"), false)   // the user picks it in the drop-down
        host.run(300)
        host.tap(host.top!!.getString(R.string.dynamic_url_set_button))
        val prefs = AppPrefrences(host.app)
        // Each stored URL is the stub server's root plus the chosen group's path.
        assertEquals("${server.root}test/TaskServiceV4/", prefs.getStringValue("APP_BASE_URL"))
        assertEquals("${server.root}test/auth", prefs.getStringValue("APP_AUTH_URL"))
        assertEquals("${server.root}test/FileServiceV1/", prefs.getStringValue("APP_FILE_URL"))
        assertEquals("Test", prefs.getStringValue("environment"))
        // The application's authUrl is updated too, not just the stored value.
        assertEquals("${server.root}test/auth", TaskManagerApplication.authUrl)
        assertTrue(host.screen(), host.runUntil { top is SplashScreenActivity || top is LoginActivity })
        // The restart may pass the splash screen first, so up to 20000 is allowed to reach login.
        assertTrue(host.runUntil(20000) { top is LoginActivity })
        // The environments were fetched once; the restart doesn't fetch them again.
        assertEquals(1, server.callsTo("environments").size)
    }
}
