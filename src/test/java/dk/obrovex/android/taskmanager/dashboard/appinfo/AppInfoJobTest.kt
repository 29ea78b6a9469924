/*
 * Runs the app on Robolectric against a fresh StubServer per test and walks through the
 * dashboard's app info. It logs in and reads the shown version, user and config version, then
 * opens the privacy page and makes it fail. After navigating back, it clears the configuration and
 * logs in as a second user to see that user's config.
 */
package dk.obrovex.android.taskmanager.dashboard.appinfo

import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import dk.obrovex.android.taskmanager.host.openTab
import dk.obrovex.android.taskmanager.host.typeLogin
import dk.obrovex.android.taskmanager.login.LoginActivity
import dk.obrovex.android.taskmanager.navigation.NavigationActivity
import dk.obrovex.android.taskmanager.privacy_policy.WebViewActivity
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class AppInfoJobTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server, closed by stop().
     */
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    private fun dashboard() {
        host.tap("OK") // the Play services dialog of this host
        host.openTab(R.id.navigation_item_dashboard)
    }

    /** Version, user and config version; the privacy page; clearing the config logs out. */
    @Test
    fun appInfoPrivacyPageAndClearConfig() {
        host.loggedIn("anna", "anna123", rememberMe = true)
        dashboard()
        assertTrue(host.screen(), host.screen().contains("App version: / 1.13.7(10130700) PROD / User: / anna / Configuration version: / 7"))

        host.tap("Privacy policy")
        assertTrue(host.top is WebViewActivity)
        val web = host.top!!.findViewById<WebView>(R.id.webView)
        assertEquals("https://privacy.example/taskmanager/privacy-policy.html", shadowOf(web).lastLoadedUrl)
        // Try: no network -> the WebView reports the error, the page shows a toast
        shadowOf(web).webViewClient.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", shadowOf(web).lastLoadedUrl)
        // The page shows the error description after an "Error:" prefix, as a toast.
        assertEquals("Error:net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast())
        val toolbar = host.top!!.findViewById<Toolbar>(R.id.toolbar_privacy_policy)
        // The Up arrow is taken to be the first ImageButton inside the privacy toolbar.
        host.find(toolbar) { it is ImageButton }!!.performClick() // Up
        host.run(300)
        assertTrue(host.top is NavigationActivity)

        host.tap("Clear app configuration")
        // Clearing the configuration returns to login; runUntil reports whether that happened in
        // time, and the screen text explains a failure.
        assertTrue(host.screen(), host.runUntil { top is LoginActivity })
        // The app told the server once that the user logged off, and no stored configuration is
        // left.
        assertEquals(1, server.callsTo("UserLogoff").size)
        assertEquals(0, Realm.getDefaultInstance().where(RAppConfig::class.java).findAll().size)

        // a second user with another configuration
        host.typeLogin("bo", "bo123", rememberMe = true)
        // The second login offers a choice, and tapping it leads on to the navigation screen.
        assertTrue(host.runUntil { shows("Sydby Forsyning") })
        host.tap("Sydby Forsyning")
        assertTrue(host.screen(), host.runUntil { top is NavigationActivity })
        host.run(1000)
        dashboard()
        // The dashboard now shows the second user's configuration rather than the first's.
        assertTrue(host.screen(), host.screen().contains("User: / bo / Configuration version: / 3"))
    }
}
