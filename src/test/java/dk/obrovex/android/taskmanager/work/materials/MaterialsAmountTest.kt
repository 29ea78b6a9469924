/*
 * Hosts WorkMaterialsSecondScreen alone in a bare AppCompatActivity, with no server or Host, and
 * checks the amount field's input filter keystroke by keystroke. Results are collected through
 * onSaveClickedListener. The local save helper clicks Save and returns the amount of the one
 * result that click added, or null when it added none, so refused input shows up as null.
 */
package dk.obrovex.android.taskmanager.work.materials

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorSecondScreen
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkMaterialsItemModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The materials amount field: its input filter (digits, one point, two decimals at most) and what Save sends. */
@RunWith(RobolectricTestRunner::class)
class MaterialsAmountTest {

    @Test
    fun amountFilterAndSave() {
        val results = mutableListOf<WorkCreatorSecondScreen.WorkCreatorResult>()
        val screen = WorkMaterialsSecondScreen().apply {
            // The item's 25.0 becomes the prefilled amount checked first.
            setDataBasedOnItemClicked(WorkMaterialsItemModel(51, "Asfalt", "Koldasfalt", 25.0, "kg"))
            onSaveClickedListener = { results += it }
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so requireView works right away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val amount = screen.requireView().findViewById<EditText>(R.id.resourceAmount)
        // Appending one character at a time makes the filter judge each keystroke, as typing does.
        fun type(text: String) = text.forEach { amount.text.append(it.toString()) }
        // Counting results before the click keeps an earlier result from being returned for a
        // click that saved nothing.
        fun save(): Double? { val n = results.size; screen.requireView().findViewById<View>(R.id.workSaveButton).performClick()
            return (results.drop(n).singleOrNull() as WorkMaterialsSecondScreen.WorkMaterialsResult?)?.amount }

        assertEquals("25.0", amount.text.toString())
        assertEquals(25.0, save())

        amount.text.clear(); type("12.345")
        // The third decimal is refused: 12.345 stays 12.34.
        assertEquals("12.34", amount.text.toString())
        // A letter and a second point are both refused.
        type("a."); assertEquals("12.34", amount.text.toString())
        amount.text.insert(0, "9"); assertEquals("912.34", amount.text.toString())
        // Inserting at index 4 of 912.34 would give 912.534, which has three decimals, so the edit
        // is dropped.
        amount.text.insert(4, "5"); assertEquals("912.34", amount.text.toString())
        assertEquals(912.34, save())

        amount.text.clear(); type(".5"); assertEquals(".5", amount.text.toString())
        assertEquals(0.5, save())
        // A lone point and an empty field both produce no result.
        amount.text.clear(); type(".")
        assertEquals(null, save())
        amount.text.clear()
        assertEquals(null, save())
    }
}
