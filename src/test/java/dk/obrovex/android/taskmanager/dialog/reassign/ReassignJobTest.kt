/*
 * Reassigns tasks through Host against a StubServer. Task 101 is reassigned from its list row
 * popup and task 102 from the details menu, after control flow 8 is added to 102 on the server.
 * The contact list, its search, a cancelled and a confirmed confirmation, and the
 * InvokeControlFlowAction bodies are checked. The second test turns the device while a
 * confirmation waits, then restores after a process end, and checks which dialogs survive.
 */
package dk.obrovex.android.taskmanager.dialog.reassign

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity
import dk.obrovex.android.taskmanager.taskslist.optionsMenu
import dk.obrovex.android.taskmanager.taskslist.tapOptionsMenu
import dk.obrovex.android.taskmanager.taskslist.tapRowMenu
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ReassignJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    /**
     * Reads the rows the RecyclerView in the last dialog has laid out, each cast to TextView, so
     * it lists what is on screen.
     */
    private fun contactsShown(): List<String> {
        val list = host.dialogs().last().findViewById<RecyclerView>(R.id.contactsList)
        return (0 until list.childCount).map { (list.getChildAt(it) as android.widget.TextView).text.toString() }
    }

    private fun search(text: String) {
        // Takes the first EditText in the last dialog's window.
        val field = host.find(host.dialogs().last().window!!.decorView) { it is EditText } as EditText
        field.requestFocus()
        field.setText(text)
        host.run(500)
    }

    /**
     * Each InvokeControlFlowAction body becomes (controlFlowID, assignToId, assignToType), in call
     * order.
     */
    private fun assigned() = server.callsTo("InvokeControlFlowAction").map { it.body.let { b -> Triple(b["controlFlowID"].asInt, b["assignToId"].asInt, b["assignToType"].asInt) } }

    /** Reassign from the row popup (flow with assignToUser) and from the details menu (widget AssignTaskToTeamOrUser). */
    @Test
    fun reassignToContact() {
        // Added before login, so the task data the app fetches already lists flow 8, which the
        // details menu offers as "Send til team".
        server.task(102)!!.getAsJsonArray("ControlFlowIDList").add(8)
        host.loggedIn()
        assertTrue(host.screen(), host.runUntil { shows("Hul i asfalt") })

        host.tapRowMenu("Hul i asfalt", "Videresend")
        assertTrue(host.runUntil { contactsShown() == listOf("Vejteam Nord", "Parkteam", "Bo Lund", "Carl Brink") })
        // One GetContactList call, for task 101 with flow 5.
        assertEquals(listOf(101 to 5), server.callsTo("GetContactList").map { it.body["taskID"].asInt to it.body["controlFlowID"].asInt })
        search("team")
        // "team" matches inside "Vejteam Nord" too, not only at the start of a name.
        assertEquals(listOf("Vejteam Nord", "Parkteam"), contactsShown())
        // Try: a name that matches nobody, then Cancel in the confirmation
        search("xyz")
        assertEquals(emptyList<String>(), contactsShown())
        // Clearing the search brings all four contacts back.
        search("")
        host.tap("Bo Lund")
        assertTrue(host.screen(), host.shows("Reassign the task to Bo Lund?"))
        host.tapDialogButton(BUTTON_NEGATIVE)
        // Cancel in the confirmation sends nothing.
        assertTrue(assigned().isEmpty())
        host.tap("Parkteam")
        host.tapDialogButton(BUTTON_POSITIVE)
        assertTrue(host.screen(), host.runUntil { shows("The task has been reassigned to another user.") && !shows("Hul i asfalt") })
        // Parkteam goes out with flow 5, id 2 and type 0, and the task leaves the list.
        assertEquals(listOf(Triple(5, 2, 0)), assigned())
        assertEquals("Parkteam", server.task(101)!!["Assignee"].asString)

        host.tap("Væltet skilt")
        assertTrue(host.runUntil { optionsMenu().any { it.title == "Send til team" } })
        host.tapOptionsMenu("Send til team")
        assertTrue(host.runUntil { contactsShown().size == 4 })
        host.tap("Carl Brink")
        host.tapDialogButton(BUTTON_POSITIVE)
        assertTrue(host.screen(), host.runUntil { shows("The task has been finished.") })
        // Carl Brink goes out with flow 8, id 23 and type 1.
        assertEquals(Triple(8, 23, 1), assigned().last())
        assertEquals("carl", server.task(102)!!["_assignee"].asString)
    }

    /** The device turned while a confirmation waits leaves no dialog of the old screen; restored after the system ended the app, the dialog closes. */
    @Test
    fun turnedOrRestoredWhileAsking() {
        server.task(102)!!.getAsJsonArray("ControlFlowIDList").add(8)
        host.loggedIn()
        // Starts the details of task 102 from the application context, which is why
        // FLAG_ACTIVITY_NEW_TASK is added.
        host.app.startActivity(TaskDetailsActivity.Launcher().createLaunchIntent(host.app, isIDOnly = "102").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        assertTrue(host.runUntil { optionsMenu().any { it.title == "Send til team" } })
        host.tapOptionsMenu("Send til team")
        assertTrue(host.runUntil { contactsShown().size == 4 })
        host.tap("Bo Lund")
        host.rotate()
        // No dialog is left attached to the activity that the rotation replaced.
        assertTrue(host.staleDialogs().isEmpty())
        // After turning, the contact list shows again but the confirmation does not.
        assertTrue(host.screen(), host.runUntil { contactsShown().size == 4 && !shows("Reassign the task to Bo Lund?") })
        host.restoreAfterProcessEnd()
        // After the restore, the details screen is on top and the contact dialog is closed.
        assertTrue(host.screen(), host.runUntil { top is TaskDetailsActivity && !shows("Bo Lund") })
    }
}
