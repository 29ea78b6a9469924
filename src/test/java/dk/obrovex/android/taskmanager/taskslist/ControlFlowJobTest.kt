package dk.obrovex.android.taskmanager.taskslist

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import androidx.recyclerview.widget.RecyclerView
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
class ControlFlowJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    private fun invoked() = server.callsTo("InvokeControlFlowAction").map { it.body }
    private fun status(taskID: Int) = server.task(taskID)!!["ControlStatusID"].asInt

    /** Control flows from the row popup and the details menu, with confirmation, one or several reasons. */
    @Test
    fun invokeControlFlows() {
        // "Udskyd" also offers an empty reason (the Try below)
        server.seed.getAsJsonObject("configs").getAsJsonObject("nordby").getAsJsonObject("appConfig").getAsJsonArray("ControlFlowMap")
            .map { it.asJsonObject }.first { it["controlFlowID"].asInt == 4 }.getAsJsonArray("predefinedMessageList").add("")
        host.loggedIn()
        assertTrue(host.screen(), host.runUntil { shows("Hul i asfalt") })

        // with confirmation: Cancel sends nothing, the confirming button sends the flow
        host.tapRowMenu("Væltet skilt", "Pause")
        assertTrue(host.screen(), host.shows("Pause opgaven?"))
        host.tapDialogButton(BUTTON_NEGATIVE)
        host.run(500)
        assertTrue(invoked().isEmpty())
        host.tapRowMenu("Væltet skilt", "Pause")
        host.tapDialogButton(BUTTON_POSITIVE)
        assertTrue(host.runUntil { status(102) == 3 && host.rowStatus("Væltet skilt") == "Pause" })
        // its StopTimeTracking widget stops the time tracking
        assertEquals(1, server.callsTo("TaskTrackingStop").first().body["trackingType"].asInt)

        // several reasons: the ReasonDialog; an empty reason closes it and sends nothing
        host.tapRowMenu("Hul i asfalt", "Udskyd")
        assertTrue(host.screen(), host.shows("Vælg årsag") && host.shows("Adgang spærret"))
        val reasons = host.dialogs().last().findViewById<RecyclerView>(R.id.predefinedMessagesList)
        reasons.getChildAt(3).performClick()
        host.run(300)
        assertTrue(host.screen(), !host.shows("Vælg årsag") && invoked().size == 1)
        host.tapRowMenu("Hul i asfalt", "Udskyd")
        host.tap("Vejret")
        assertTrue(host.screen(), host.shows("Vejret") && host.shows("Udskyd"))
        host.tapDialogButton(BUTTON_POSITIVE)
        assertTrue(host.runUntil { status(101) == 3 && host.rowStatus("Hul i asfalt") == "Pause" })
        assertEquals("Vejret", invoked().last()["reason"].asString)

        // from the details menu: a plain flow, then one with a single reason, sent without asking
        host.tap("Hul i asfalt")
        assertTrue(host.runUntil { optionsMenu().any { it.title == "Start" } })
        host.tapOptionsMenu("Start")
        // its StartTimeTracking widget starts the time tracking
        assertTrue(host.screen(), host.runUntil { status(101) == 2 && shows("I gang") && server.callsTo("TaskTrackingStart").isNotEmpty() })
        assertEquals(1, server.callsTo("TaskTrackingStart").single().body["trackingType"].asInt)
        host.tapOptionsMenu("Afvis")
        assertTrue(host.screen(), host.runUntil { shows("The task has been finished.") })
        assertEquals(5, status(101))
        assertEquals(listOf(2, 4, 1, 3), invoked().map { it["controlFlowID"].asInt })
        assertEquals("Forkert adresse", invoked().last()["reason"].asString)
        // Try: turn the device while the finished dialog shows; it goes with the old screen
        host.rotate()
        assertTrue(host.staleDialogs().isEmpty())
    }
}
