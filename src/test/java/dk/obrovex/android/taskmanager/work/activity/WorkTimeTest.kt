/*
 * Hosts the work and equipment second screens in a bare activity and reads back the result that
 * each save produces for chosen picker values. show wires the save listener into the shared
 * results list and attaches the screen with commitNow, so its view exists at once. It then checks
 * the picker ranges and returns a function that sets hours and quarter index, clicks Save and
 * hands back the newest result. Both screens are driven through WorkCreatorSecondScreen, so one
 * results list serves them both.
 */
package dk.obrovex.android.taskmanager.work.activity

import android.widget.CheckBox
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorSecondScreen
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkCreatorActivityItemModel
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkEquipmentItemModel
import dk.obrovex.android.taskmanager.work.equipment.WorkEquipmentSecondScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The work time arithmetic of jobs 25 and 26: hours plus the quarter picked (an index into 0/15/30/45) in decimal hours. */
@RunWith(RobolectricTestRunner::class)
class WorkTimeTest {
    /**
     * Filled by the save listener in order; results.last() relies on each click adding exactly one
     * entry.
     */
    private val results = mutableListOf<WorkCreatorSecondScreen.WorkCreatorResult>()

    private fun show(screen: WorkCreatorSecondScreen): (hours: Int, quarter: Int) -> WorkCreatorSecondScreen.WorkCreatorResult {
        screen.onSaveClickedListener = { results += it }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val view = screen.requireView()
        // Hours go up to 160, the largest value the test saves.
        assertEquals(160, view.findViewById<NumberPicker>(R.id.workTimeHours).maxValue)
        assertEquals(listOf("0", "15", "30", "45"), view.findViewById<NumberPicker>(R.id.workTimeMinutes).displayedValues.toList())
        return { hours, quarter ->
            view.findViewById<NumberPicker>(R.id.workTimeHours).value = hours
            view.findViewById<NumberPicker>(R.id.workTimeMinutes).value = quarter
            view.findViewById<android.view.View>(R.id.workSaveButton).performClick()
            results.last()
        }
    }

    @Test
    fun workAndEquipmentTimeInDecimalHours() {
        val work = WorkActivitySecondScreen().apply { workActivityModel = WorkCreatorActivityItemModel(31, "Vej", "Lapning af asfalt", true) }
        val saveWork = show(work)
        // A fresh screen saves 0 hours with the completed box unchecked.
        assertEquals(WorkActivitySecondScreen.WorkActivityResult(0.0, false), saveWork(0, 0))
        work.requireView().findViewById<CheckBox>(R.id.setAsCompleted).isChecked = true
        // 2 hours plus index 3, which is 45 minutes: 2 + 0.75 = 2.75.
        assertEquals(WorkActivitySecondScreen.WorkActivityResult(2.75, true), saveWork(2, 3))
        // 160 hours plus index 1: 160 + 0.25.
        assertEquals(WorkActivitySecondScreen.WorkActivityResult(160.25, true), saveWork(160, 1))

        val saveEquipment = show(WorkEquipmentSecondScreen().apply { equipmentModel = WorkEquipmentItemModel(42, "Køretøjer", "Minilæsser") })
        // The equipment result carries only the time: 1 + 0.5.
        assertEquals(WorkEquipmentSecondScreen.WorkEquipmentResult(1.5), saveEquipment(1, 2))
        assertEquals(WorkEquipmentSecondScreen.WorkEquipmentResult(0.25), saveEquipment(0, 1))
    }
}
