package dk.obrovex.android.taskmanager.taskslist

import android.app.Dialog
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.utils.HelperMethods
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FinishRulesTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The hours used against the estimate: within min..max % (each widened by 1) the report is sent, outside it the warning shows. */
    @Test
    fun timeDeviationCheck() {
        loadSeedConfig { config ->
            // flow 6 ("Afslut") with 10..30 %; flow 3 gets the seed's -50..50, which turns the check off
            config.flow(6).getAsJsonArray("widgetList")[0].asJsonObject.getAsJsonArray("parameters").forEachIndexed { i, p ->
                p.asJsonObject.addProperty("value", if (i == 0) "10" else "30")
            }
            config.flow(3).add("widgetList", config.flow(6).getAsJsonArray("widgetList").deepCopy())
            config.flow(3).getAsJsonArray("widgetList")[0].asJsonObject.getAsJsonArray("parameters")[0].asJsonObject.addProperty("value", "-50")
        }
        val view = RecordingTaskListView(themedActivity())
        val presenter = taskListPresenter(view)
        fun check(flowID: Int, estimate: Double, hours: Double): String {
            view.invoked.clear()
            presenter.checkEstimatedTimeValues(estimate, hours, presenter.flowChoice(101, flowID), presenter.model.getControlFlow(flowID))
            idle()
            val warning = shownDialog()?.takeIf { it.findViewById<TextView>(R.id.alert_message) != null }
            warning?.dismiss()
            return warning?.text(R.id.alert_message)?.substringAfter(" by ")?.substringBefore("%")?.let { "warn $it%" }
                ?: view.invoked.single().second!!.single().let { "${it.name} ${it.value}" }
        }
        assertEquals("TimeReport 2.5", check(6, 2.0, 2.5))   // 25 %
        assertEquals("TimeReport 2.6", check(6, 2.0, 2.6))   // 30 %: the bound itself passes
        assertEquals("warn 50%", check(6, 2.0, 3.0))
        assertEquals("warn 5%", check(6, 2.0, 2.1))          // below the minimum warns too
        assertEquals("warn 50%", check(6, 2.0, 1.0))         // under the estimate counts the same way
        assertEquals("TimeReport 2.0", check(6, 2.0, 2.0))   // no deviation
        assertEquals("TimeReport 5.0", check(6, 0.0, 5.0))   // no estimate
        assertEquals("TimeReport 4.0", check(3, 2.0, 4.0))   // a bound at or below 0: no check
    }

    /** The time dialog: the tracked time (kept in ms) shown in hours, the hours typed with a comma or left empty. */
    @Test
    fun hoursShownAndParsed() {
        loadSeedConfig()
        val activity = themedActivity()
        TaskManagerApplication.tasksList = listOf(seedTask(101))
        activity.getSharedPreferences("MyPREFERENCES", 0).edit().putLong("101", 5_400_000).commit()
        val presenter = taskListPresenter(RecordingTaskListView(activity))
        presenter.showEditTimeDialog(101, presenter.flowChoice(101, 6), presenter.model.getControlFlow(6))
        idle()
        val dialog = shownDialog()!!
        assertEquals(listOf("1.5 hours", "2 hours", "1.5"),
            listOf(dialog.text(R.id.tv_registered_time), dialog.text(R.id.tv_expected_time), dialog.text(R.id.ed_consption_time)))

        fun entered(typed: String): Double {
            var hours = Double.NaN
            HelperMethods().showCustomTimeDialogWithCallBack(activity, 2.0, 0.0, false, object : HelperMethods.OnCustomTimeDialogClickListener {
                override fun onDialogPositiveButtonClick(dialog: Dialog, isSuccess: Boolean, enteredValue: Double) { hours = enteredValue }
                override fun onDialogNegativeButtonClick(dialog: Dialog, isSuccess: Boolean, enteredValue: Double) {}
            })!!.apply {
                findViewById<EditText>(R.id.ed_consption_time).setText(typed)
                findViewById<TextView>(R.id.alert_continue).performClick()
            }
            return hours
        }
        assertEquals(listOf(1.5, 1.5, 0.0), listOf(entered("1,5"), entered("1.5"), entered("")))
        assertTrue(entered(",").isNaN())   // not a number: the dialog stays, nothing is reported
    }
}
