/*
 * Drives the Work tab of task 101 through the test host against the stub server. It covers the
 * work list, the work creator dialog with its search, and the editing of an unfinished activity.
 * enterTime fills the topmost dialog's time pickers and completed box, then saves. Each save is
 * checked both in the list and in the ActivityLogging call the server recorded.
 */
package dk.obrovex.android.taskmanager.work.activity

import android.view.View
import android.widget.CheckBox
import com.arlib.floatingsearchview.FloatingSearchView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.task.openTaskFromList
import dk.obrovex.android.taskmanager.task.setWorkTime
import dk.obrovex.android.taskmanager.task.tapFab
import dk.obrovex.android.taskmanager.task.tapInDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class WorkActivityJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    /**
     * The texts of the work list as one string, so a contains check on several rows also fixes
     * their order.
     */
    private fun workList() = host.textsIn(R.id.workActivityList)

    /**
     * minutesIndex picks a quarter from the minutes picker; index 2 is 30 minutes, so 1 and 2 save
     * 1.5 hours.
     */
    private fun enterTime(hours: Int, minutesIndex: Int, completed: Boolean) {
        host.setWorkTime(hours, minutesIndex)
        host.dialogs().last().findViewById<CheckBox>(R.id.setAsCompleted).isChecked = completed
        host.tapInDialog(R.id.workSaveButton)
    }

    /** The unfinished and logged work; a searched activity logged with time and completed; the unfinished one edited. */
    @Test
    fun logsAndEditsWork() {
        host.openTaskFromList("Hul i asfalt", "Status: Ny")
        host.tap("Work")
        assertTrue(workList(), host.runUntil { workList().contains("Unfinished work / Vej / Lapning af asfalt / Registered work / Anna Holm / Lapning af asfalt: 1,5 t") })

        host.tapFab()
        assertTrue(host.screen(), host.runUntil { shows("Vej") && shows("Grønt") && shows("Opsætning af skilt") })
        // Types the query into the dialog's search view; the next check waits for the list to
        // narrow to the matching activity.
        host.dialogs().last().findViewById<FloatingSearchView>(R.id.workSearchView).apply { setSearchFocused(true); setSearchText("græs") }
        assertTrue(host.screen(), host.runUntil { shows("Græsslåning") && !shows("Opsætning af skilt") })
        host.tap("Græsslåning")
        // Try: the back arrow leads back to the list
        host.tapInDialog(R.id.workCreatorDetailsBack)
        // Back returns to the search list without saving anything.
        assertTrue(host.screen(), host.runUntil { dialogs().last().findViewById<View>(R.id.workSearchView).isShown })
        host.tap("Græsslåning")
        assertTrue(host.screen(), host.shows("Grønt") && host.shows("Save"))
        enterTime(1, 2, true)
        assertTrue(workList(), host.runUntil { workList().contains("Græsslåning: 1,5 t") })
        // single() holds the test to exactly one logging call so far, with exactly one activity in
        // it.
        val logged = server.callsTo("ActivityLogging").single().body.getAsJsonArray("activityLog").single().asJsonObject
        assertEquals(33, logged.get("ActivityID").asInt)
        // A delta of 0.0 requires exactly 1.5: 1 hour plus index 2, which is 30 minutes.
        assertEquals(1.5, logged.get("time").asDouble, 0.0)
        assertTrue(logged.get("completed").asBoolean)

        // Tapping the unfinished activity in the list opens the same dialog for editing.
        host.tap("Lapning af asfalt") // the unfinished one
        assertTrue(host.screen(), host.runUntil { dialogs().isNotEmpty() && shows("Vej") })
        enterTime(2, 0, true)
        assertTrue(workList(), host.runUntil { !workList().contains("Unfinished work") && workList().contains("Lapning af asfalt: 2 t") })
        // The edit is sent with the existing AssignedActivityID, and the server then drops that
        // entry from the task's unfinished work.
        val edited = server.callsTo("ActivityLogging").last().body.getAsJsonArray("activityLog").single().asJsonObject
        assertEquals(9001, edited.get("AssignedActivityID").asInt)
        assertEquals(31, edited.get("ActivityID").asInt)
        assertFalse(server.task(101)!!.getAsJsonArray("_unfinished").any { it.asJsonObject.get("AssignedActivityID").asInt == 9001 })
    }
}
