/*
 * Robolectric job tests drive the app through Host against a StubServer. Each test instance starts
 * its own server in a field initializer before the Host that uses it is built, and closes it after
 * the test. The checks read three things: what the screen shows, the requests the server recorded
 * by name, and the values the app left in its default shared preferences. Waits go through
 * runUntil, which polls a condition, and screen() serves as the failure message describing what
 * was on screen.
 */
package dk.obrovex.android.taskmanager.login

import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import androidx.preference.PreferenceManager
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dynamic_url.AppPrefrences
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.acceptPrivacyPolicy
import dk.obrovex.android.taskmanager.host.loggedIn
import dk.obrovex.android.taskmanager.host.startApp
import dk.obrovex.android.taskmanager.host.typeLogin
import dk.obrovex.android.taskmanager.navigation.NavigationActivity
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
class LoginJobTest {
    /**
     * JUnit builds one instance per test method, so each test gets a fresh server with its own
     * recorded calls and seed.
     */
    private val server = StubServer().start()
    private val host = Host(server)
    /**
     * This is a getter, so every read asks PreferenceManager again for host.app's default
     * preferences rather than holding an instance.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(host.app)

    @After fun stop() = server.close()

    /** A user logs in and lands on the task list with the server's tasks. */
    @Test
    fun logInShowsTheTaskList() {
        host.loggedIn("anna", "anna123")
        // The task title appears only after the task list has been fetched from the server.
        assertTrue(host.screen(), host.runUntil { shows("Hul i asfalt") })
        // The token request's JSON body must carry appData.appID equal to the app's package name.
        assertEquals(server.callsTo("GetToken").single().body.get("appData").asJsonObject.get("appID").asString,
            "dk.obrovex.android.taskmanager")
        assertEquals("Nordby Kommune", prefs.getString("config_name", null))
    }

    /** Login mistakes: an empty login, a wrong password ("code: message"); a user with two configurations chooses one. */
    @Test
    fun emptyLoginAndWrongPasswordAreRefusedAndSeveralConfigsAreOffered() {
        host.startApp()
        host.acceptPrivacyPolicy()
        host.typeLogin("", "x")
        assertEquals("This field cannot be empty", host.top!!.findViewById<EditText>(R.id.loginEditText).error)
        // This passes if the server recorded no calls at all, or none to authentication, so an
        // empty login must be refused before any authentication request.
        assertTrue(server.calls.isEmpty() || server.callsTo("authentication").isEmpty())
        host.typeLogin("anna", "wrong")
        // The refusal is shown as the server's status code and message joined by ": ".
        assertTrue(host.screen(), host.runUntil { shows("401: Forkert brugernavn eller adgangskode") })
        assertTrue(host.top is LoginActivity)
        host.typeLogin("bo", "bo123")
        assertTrue(host.screen(), host.runUntil { shows("Sydby Forsyning") })
        host.tap("Sydby Forsyning")
        // Choosing a configuration can take longer than a login, so this wait passes 20000 to
        // runUntil.
        assertTrue(host.runUntil(20000) { top is NavigationActivity })
        assertTrue(host.screen(), host.runUntil { shows("Utæt hane") })
        assertFalse(host.shows("In progress"))   // Sydby's configuration has no tracking
    }

    /** The privacy policy can't be backed out of; Decline closes the screen; Accept is remembered. */
    @Test
    fun privacyPolicyMustBeAcceptedOnce() {
        host.startApp()
        assertTrue(host.screen(), host.shows("Privacy policy"))
        host.back()
        assertTrue(host.shows("Privacy policy"))
        // Back left the policy dialog open, so the test presses its Decline button directly on the
        // newest dialog.
        host.dialogs().last().findViewById<Button>(R.id.bt_decline).performClick()
        host.run(200)
        // A null top means no activity is left after declining.
        assertTrue(host.top == null)
        host.startApp()
        assertTrue(host.shows("Privacy policy"))
        host.acceptPrivacyPolicy()
        // The acceptance is stored under IS_PRIVACY_ACCEPTED, and this is what lets the start
        // after closeApp skip the policy.
        assertTrue(prefs.getBoolean("IS_PRIVACY_ACCEPTED", false))
        host.closeApp()
        host.startApp()
        assertFalse(host.screen(), host.shows("Privacy policy"))
    }

    /** With remember me the next start logs in by itself; an expired session goes to the login screen. */
    @Test
    fun rememberedUserIsLoggedInAtTheNextStartUnlessTheSessionEnded() {
        host.loggedIn("anna", "anna123", rememberMe = true)
        host.closeApp()
        // GetToken calls are counted before the restart, so the next check proves that the
        // automatic login made exactly one more.
        val logins = server.callsTo("GetToken").size
        host.startApp()
        assertTrue(host.screen(), host.top is NavigationActivity)
        assertEquals(logins + 1, server.callsTo("GetToken").size)
        // The automatic login authenticates with the "jwt" strategy instead of a typed password.
        assertEquals("jwt", server.callsTo("authentication").last().body.get("strategy").asString)

        host.closeApp()
        // After the sessions end, the restart must land on login with access_token set to "" in
        // AppPrefrences, key_token removed, and the remembered user name still filled in.
        server.endSessions()
        host.startApp()
        assertTrue(host.screen(), host.top is LoginActivity)
        assertEquals("", AppPrefrences(host.app).getStringValue("access_token"))
        assertNull(prefs.getString("key_token", null))
        assertEquals("anna", host.top!!.findViewById<EditText>(R.id.loginEditText).text.toString())
    }

    /** The version check at login: a newer version offers the store or to continue; Continue logs in. */
    @Test
    fun newerVersionAtLoginCanBeSkipped() {
        host.startApp()
        host.acceptPrivacyPolicy()
        // The seed is changed before the login, so the version check made during login reads this
        // latestVersion.
        server.seed.addProperty("latestVersion", 10130800)
        host.typeLogin("anna", "anna123")
        assertTrue(host.screen(), host.runUntil { shows("A newer version of the app is available in the store.") })
        // BUTTON_NEUTRAL is the Continue choice, and pressing it proceeds with the login.
        host.tapDialogButton(DialogInterface.BUTTON_NEUTRAL)
        assertTrue(host.screen(), host.runUntil(20000) { top is NavigationActivity })
    }
}
