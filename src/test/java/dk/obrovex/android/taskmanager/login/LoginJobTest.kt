package dk.obrovex.android.taskmanager.login

import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import dk.obrovex.android.taskmanager.navigation.NavigationActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    /** Job 05: a user logs in and lands on the task list with the server's tasks. */
    @Test
    fun logInShowsTheTaskList() {
        host.loggedIn("anna", "anna123")
        assertTrue(host.top is NavigationActivity)
        assertTrue(host.screen(), host.runUntil { shows("Hul i asfalt") })
    }
}
