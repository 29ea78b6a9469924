/*
 * Drives the logged-in app against the stub server through the ways a session ends: a session
 * ended on the server, and logging out from the dashboard menu, which either succeeds or is
 * refused. The checks look at the screen on top, the dialog text, the UserLogoff calls the server
 * received, and the stored tokens. Each test logs in and dismisses the start-up dialogs first, so
 * that the later dialog-button taps hit only the dialog under test.
 */
package dk.obrovex.android.taskmanager.navigation

import android.content.DialogInterface
import androidx.preference.PreferenceManager
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dynamic_url.AppPrefrences
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import dk.obrovex.android.taskmanager.host.openTab
import dk.obrovex.android.taskmanager.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class SessionJobTest {
    private val server = StubServer().start()
    private val host = Host(server)
    /**
     * A getter, so each read fetches the default preferences of the current host.app after the
     * flow under test has written to them.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(host.app)

    @After fun stop() = server.close()

    /** A call answered with 501 brings the session dialog; Cancel stays, Restart restarts, Log out clears. */
    @Test
    fun invalidSessionOffersCancelRestartAndLogout() {
        host.loggedIn()
        host.dialogs().forEach { it.dismiss() }   // Play services' dialog (no Play services on this host)
        // From here the stub server treats the session as ended, so the next server call made by a
        // tab gets the invalid-session answer.
        server.endSessions()
        host.openTab(R.id.navigation_item_progress)
        // The dialog follows the server's answer, not openTab itself, so the host is run until the
        // text appears.
        assertTrue(host.screen(), host.runUntil { shows("Your session has expired") })
        // The negative button leaves the user on NavigationActivity, so the same dialog can be
        // raised again by the next tab below.
        host.tapDialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(host.top is NavigationActivity)

        host.openTab(R.id.navigation_item_tasks_list)
        assertTrue(host.runUntil { shows("Your session has expired") })
        // The positive button leads to LoginActivity; the 20000 ms limit leaves time for that
        // switch.
        host.tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(host.screen(), host.runUntil(20000) { top is LoginActivity })
        // Both token stores are checked: the preference key is removed (null), while AppPrefrences
        // reads back an empty string.
        assertNull(prefs.getString("key_token", null))
        assertEquals("", AppPrefrences(host.app).getStringValue("access_token"))
    }

    /** Log out from the dashboard menu; Cancel keeps the user in; a refused logoff keeps the session. */
    @Test
    fun logoutFromTheDashboard() {
        host.loggedIn()
        host.dialogs().forEach { it.dismiss() }
        host.openTab(R.id.navigation_item_dashboard)
        host.tapMenu(R.id.logoutAction)
        assertTrue(host.screen(), host.shows("Do you want to log out?"))
        host.tapDialogButton(DialogInterface.BUTTON_NEUTRAL)
        // No UserLogoff call may reach the server when the neutral button closes the question.
        assertTrue(server.callsTo("UserLogoff").isEmpty())

        host.tapMenu(R.id.logoutAction)
        host.tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(host.screen(), host.runUntil(20000) { top is LoginActivity })
        // Exactly one call: none from the cancelled attempt and one from the confirmed one.
        assertEquals(1, server.callsTo("UserLogoff").size)
        assertNull(prefs.getString("key_token", null))
        assertFalse(host.shows("Your session has expired"))
    }

    /** Logout's mistake: the server refusing the logoff shows its text and the user stays logged in. */
    @Test
    fun refusedLogoutKeepsTheSession() {
        host.loggedIn()
        host.dialogs().forEach { it.dismiss() }
        host.openTab(R.id.navigation_item_dashboard)
        // The token is captured while the session is still valid, to compare after the refused
        // logoff.
        val token = prefs.getString("key_token", null)
        // With sessions ended, the UserLogoff call itself gets the server's refusal.
        server.endSessions()
        host.tapMenu(R.id.logoutAction)
        host.tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        // The text shown is the server's StatusTekst from the refusal.
        assertTrue(host.screen(), host.runUntil { shows("Ugyldig session") })
        assertTrue(host.top is NavigationActivity)
        // The stored token stays exactly as it was before logout was attempted.
        assertEquals(token, prefs.getString("key_token", null))
    }
}
