/*
 * Checks, without the UI host, which branch the task list presenter takes when a control flow is
 * picked from a row popup. The test adds eight flows to the seed configuration, each with a
 * different mix of parts. It builds the presenter on a recording view and logs the view calls each
 * flow causes. The expected map lists the branches in the order they win.
 */
package dk.obrovex.android.taskmanager.taskslist

import android.os.Looper
import com.google.gson.JsonParser
import dk.obrovex.android.taskmanager.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ControlFlowRulesTest {

    /** What choosing a flow of these parts from the row popup leads to: the first branch that applies wins. */
    @Test
    fun branchOrderOfControlFlowClick() {
        // Each value is the tail of a flow's JSON. The defaults placed before it repeat some keys,
        // and the expected outcomes rely on these later values taking effect; for example, flow
        // 91's firstAttributeID of 100 leads to the form.
        val flows = mapOf(
            91 to """"controlFlowName":"Afslut","firstAttributeID":100,"assignToUser":true,"predefinedMessageList":["a","b"]""",
            92 to """"controlFlowName":"Afslut","assignToUser":true,"predefinedMessageList":["a","b"]""",
            93 to """"controlFlowName":"Afslut","predefinedMessageList":["Kun én"],"widgetList":[{"name":"TimeReporting"}]""",
            94 to """"controlFlowName":"Afslut","predefinedMessageList":["a","b"],"widgetList":[{"name":"AssignTaskToTeamOrUser"}]""",
            95 to """"controlFlowName":"Afslut","widgetList":[{"name":"TimeReporting"},{"name":"AssignTaskToTeamOrUser"}]""",
            96 to """"controlFlowName":"Videre","widgetList":[{"name":"AssignTaskToTeamOrUser"}]""",
            97 to """"controlFlowName":"afslut","widgetList":[]""",
            98 to """"controlFlowName":"Luk","widgetList":[],"actionConfirmation":{"title":"Sikker?","message":"","confirmation_text":"Ja","refusal_text":"Nej"}""")
        // The flows are stored before the presenter is built, so its model can find them by id.
        loadSeedConfig { config ->
            flows.forEach { (id, parts) -> config.getAsJsonArray("ControlFlowMap").add(JsonParser.parseString(
                """{"controlFlowID":$id,"assignToUser":false,"predefinedMessageTitle":"","continueButtonText":"","firstAttributeID":0,$parts}""")) }
        }
        val view = RecordingTaskListView(themedActivity())
        val presenter = taskListPresenter(view)
        // Events are cleared for each flow, so each entry holds only that flow's calls.
        val outcome = flows.keys.associateWith { id ->
            view.events.clear()
            presenter.onOptionsItemClicked(presenter.flowChoice(101, id))
            // Runs posted main-looper work, so a dialog the presenter shows later is on screen
            // before the check.
            shadowOf(Looper.getMainLooper()).idle()
            // The time dialog does not go through the view, so it is recognised by its hours field
            // being shown. It is recorded as "TimeReport" and dismissed so it cannot count for the
            // next flow.
            if (ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.ed_consption_time)?.isShown == true) {
                ShadowDialog.getLatestDialog().dismiss()
                view.events += "TimeReport"
            }
            view.events.joinToString()
        }
        assertEquals(mapOf(
            91 to "FormFragment",           // a form first,
            92 to "ReassignDialog",         // then reassignment,
            93 to "Invoke 93 Kun én",       // one reason, sent without asking,
            94 to "ReasonDialog",           // several reasons,
            95 to "TimeReport",             // "Afslut" (any case) with its widgets,
            96 to "ReassignDialog",         // the reassign widget,
            97 to "Invoke 97",              // a plain flow,
            98 to "Confirm Sikker?"), outcome) // which asks first when it has a confirmation
        // Flow 98 only stored its confirm callback. Calling it stands for tapping "Ja", which must
        // then send flow 98.
        view.confirm!!()
        assertEquals("Invoke 98", view.events.last())
    }
}
