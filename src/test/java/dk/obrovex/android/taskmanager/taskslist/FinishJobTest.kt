package dk.obrovex.android.taskmanager.taskslist

import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.widget.EditText
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.host.loggedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class FinishJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    private fun reports() = server.callsTo("InvokeControlFlowAction").map { it.body.getAsJsonArray("parameterList")[0].asJsonObject.let { p -> p["name"].asString + "=" + p["value"].asString } }

    private fun enterHours(hours: String) {
        host.dialogs().last().findViewById<EditText>(R.id.ed_consption_time).setText(hours)
        host.tap("Continue")
    }

    /** "Afslut" with the time report (hours tracked, estimate, deviation warning) and the comment prompt. */
    @Test
    fun finishWithTimeReport() {
        host.loggedIn()
        assertTrue(host.screen(), host.runUntil { shows("Hul i asfalt") })

        // from the row popup, after tracking the time: the tracked hours and the estimate show; "1,5" is 25 % off
        host.tapRowMenu("Hul i asfalt", "Start time tracking")
        host.tapRowMenu("Hul i asfalt", "Stop time tracking")
        assertTrue(host.runUntil { host.app.getSharedPreferences("MyPREFERENCES", 0).contains("101") })
        host.tapRowMenu("Hul i asfalt", "Afslut")
        assertTrue(host.screen(), host.runUntil { shows("Registered time:") && shows("0 hours") && shows("2 hours") })
        enterHours("1,5")
        assertTrue(host.screen(), host.runUntil { !shows("Hul i asfalt") })
        assertEquals(listOf("TimeReport=1.5"), reports())
        assertEquals(4, server.task(101)!!["ControlStatusID"].asInt)

        // from the details: the comment prompt first; "Add comment" opens the comment and sends nothing
        host.tap("Væltet skilt")
        assertTrue(host.runUntil { optionsMenu().any { it.title == "Afslut" } })
        host.tapOptionsMenu("Afslut")
        assertTrue(host.screen(), host.shows("Do you want to add a comment before you finish the task?"))
        host.tapDialogButton(BUTTON_NEUTRAL)
        assertTrue(host.screen(), host.runUntil { shows("New comment") })
        host.dialogs().last().onBackPressed()
        // Try: an empty hours field counts as 0 h, 100 % off the estimate of 1 h: the warning; "No" sends nothing
        host.tapOptionsMenu("Afslut")
        host.tapDialogButton(BUTTON_POSITIVE)
        assertTrue(host.screen(), host.runUntil { shows("1 hours") })
        enterHours("")
        assertTrue(host.screen(), host.runUntil { shows("Time deviation") && screen().contains("differs from the estimated time by 100%") })
        host.tap("No")
        assertEquals(1, reports().size)
        host.tapOptionsMenu("Afslut")
        host.tapDialogButton(BUTTON_POSITIVE)
        enterHours("")
        assertTrue(host.runUntil { shows("Yes, finish") })
        host.tap("Yes, finish")
        assertTrue(host.screen(), host.runUntil { shows("The task has been finished.") })
        assertEquals(listOf("TimeReport=1.5", "TimeReport=0.0"), reports())
    }
}
