/*
 * Second step of the equipment work-creator dialog. It shows the chosen item's category and
 * description and lets the user pick a duration in hours and minutes. On save, the two pickers are
 * turned into one decimal number of hours, which goes to the inherited save listener as a
 * WorkEquipmentResult. equipmentModel must be set through setDataBasedOnItemClicked before
 * fillUIWithData runs, because reading it unset throws.
 */
package dk.obrovex.android.taskmanager.work.equipment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorSecondScreen
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkItemModel

class WorkEquipmentSecondScreen : WorkCreatorSecondScreen() {

    /**
     * Assigned only in setDataBasedOnItemClicked.
     */
    lateinit var equipmentModel: WorkItemModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.work_equipment_second_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val numberPickerHours: NumberPicker? = view.findViewById(R.id.workTimeHours)
        // Hours can be picked up to 160.
        numberPickerHours?.maxValue = 160
        val numberPickerMinutes: NumberPicker? = view.findViewById(R.id.workTimeMinutes)
        numberPickerMinutes?.let {
            // The minute picker's value is an index into MAX_MINUTES, which supplies the labels
            // shown. maxValue is the last index, so every label can be picked.
            it.maxValue = MAX_MINUTES.size - 1
            it.displayedValues = MAX_MINUTES
        }

        val btnSave: Button? = view.findViewById(R.id.workSaveButton)
        btnSave?.setOnClickListener {
            // The pickers are looked up again at click time. If either one is missing, save does
            // nothing.
            view.findViewById<NumberPicker?>(R.id.workTimeHours)?.let { numberPickerHours ->
                var workTime: Double = numberPickerHours.value.toDouble()
                // If the hours picker is at 2 and the selected minute label is "30", workTime
                // becomes 2 + 30/60 = 2.5.
                view.findViewById<NumberPicker?>(R.id.workTimeMinutes)?.let { numberPickerMinutes ->
                    // Logged time is in hours, minutes are added as a fraction
                    workTime += (MAX_MINUTES[numberPickerMinutes.value].toDouble() / 60)
                    onSaveClickedListener?.invoke(
                            WorkEquipmentResult(loggedTime = workTime))
                }
            }
        }

        val back: ImageView? = view.findViewById(R.id.workCreatorDetailsBack)
        back?.setOnClickListener {
            onBackButtonClickedListener?.invoke()
        }

        // Fills the labels once the view exists, for an item that was set before the view was
        // created.
        fillUIWithData()
    }

    override fun setDataBasedOnItemClicked(item: WorkItemModel) {
        equipmentModel = item
        // The fill is posted to the view's queue. If there is no view yet, nothing is posted, and
        // onViewCreated fills the labels later.
        view?.post {
            fillUIWithData()
        }
    }

    private fun fillUIWithData() {
        view?.findViewById<TextView>(R.id.categoryTitle)?.text = equipmentModel.category
        view?.findViewById<TextView>(R.id.equipmentTitle)?.text = equipmentModel.description
    }

    /**
     * The type registerWork checks for. loggedTime is in hours.
     */
    data class WorkEquipmentResult(val loggedTime: Double) : WorkCreatorResult()

}
