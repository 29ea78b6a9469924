/*
 * Drives the app under Robolectric against a StubServer to check a parent task's details: they
 * list its open sub-tasks, a tap opens one, and after the server closes all of them a refresh
 * lists none. Each test gets a freshly started server and a Host built on it. The screen text is
 * passed as the assertion message, so a failure shows what was on screen.
 */
package dk.obrovex.android.taskmanager.task.epic

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.task.menuTitles
import dk.obrovex.android.taskmanager.task.openTaskFromList
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class EpicJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    /**
     * Closes the server after each test.
     */
    @After fun stop() = server.close()

    /** A parent task shows its remaining sub-tasks; a tap opens one; with every sub-task closed the list is empty. */
    @Test
    fun epicListsAndOpensItsSubTasks() {
        // No stream text is given, so this returns right after the tap; the next line waits for
        // the sub-task rows.
        host.openTaskFromList("Slåning af grøftekanter")
        assertTrue(host.screen(), host.runUntil { shows("Skovvej nord") && shows("Skovvej syd") })
        assertTrue(host.screen(), host.screen().contains("Remaining tasks: / 2 / Sub-tasks"))
        assertTrue(host.menuTitles().toString(), host.menuTitles().containsAll(listOf("Refresh", "Afslut")))

        host.tap("Skovvej nord")
        assertTrue(host.screen(), host.runUntil { shows("Skovvej 40, Nordby") && shows("Activity") && !shows("Skovvej syd") })
        // Opening a sub-task loads it from the server by its id, here 104.
        assertTrue(server.callsTo("GetTask").any { it.body.get("taskID").asInt == 104 })

        // Try: every sub-task closed -> the refreshed epic lists none
        host.back()
        assertTrue(host.screen(), host.runUntil { shows("Skovvej syd") })
        // Both sub-tasks get status 4 in the server's data; the refresh below must then drop them
        // from the list and set the count to 0.
        listOf(104, 105).forEach { server.task(it)!!.addProperty("ControlStatusID", 4) }
        host.tapMenu(R.id.refreshTask)
        assertTrue(host.screen(), host.runUntil { screen().contains("Remaining tasks: / 0 / Sub-tasks") && !shows("Skovvej nord") })
    }
}
