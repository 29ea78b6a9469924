/*
 * Shows the second step of the work creator for one activity: an hours and minutes picker, a
 * completion checkbox and a save button, with the activity's category and description filled in.
 * setDataBasedOnItemClicked stores the chosen WorkCreatorActivityItemModel and refreshes the
 * labels. onViewCreated also refreshes them after wiring the pickers and buttons. On save, the two
 * pickers are combined into one decimal hour count and passed with the checkbox state as a
 * WorkActivityResult to onSaveClickedListener.
 */
package dk.obrovex.android.taskmanager.work.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorSecondScreen
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkCreatorActivityItemModel
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkItemModel

class WorkActivitySecondScreen() : WorkCreatorSecondScreen() {
    /**
     * Assigned only by setDataBasedOnItemClicked, and read by fillViewWithData, so it has to be
     * set before that method runs.
     */
    lateinit var workActivityModel: WorkCreatorActivityItemModel

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?) : View? {
        return inflater.inflate(R.layout.work_activity_second_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<NumberPicker>(R.id.workTimeHours)?.maxValue = 160
        // The minutes picker works on indexes 0 to MAX_MINUTES.size - 1 and displays the matching
        // MAX_MINUTES text, so its value is an index, not a minute count.
        view.findViewById<NumberPicker>(R.id.workTimeMinutes)?.maxValue = MAX_MINUTES.size - 1
        view.findViewById<NumberPicker>(R.id.workTimeMinutes)?.displayedValues = MAX_MINUTES

        view.findViewById<ImageView>(R.id.workCreatorDetailsBack)?.setOnClickListener {
            onBackButtonClickedListener?.invoke()
        }
        view.findViewById<Button>(R.id.workSaveButton)?.setOnClickListener {
            val hours = view.findViewById<NumberPicker>(R.id.workTimeHours)?.value?.toDouble() ?: return@setOnClickListener
            // Looks up the minute text at the picked index and parses it. For example, 2 hours and
            // an entry of "30" give 2 + 30 / 60.0 = 2.5 logged hours. If either picker is missing,
            // the save stops without calling the listener.
            val minutes = MAX_MINUTES[view.findViewById<NumberPicker>(R.id.workTimeMinutes)?.value ?: return@setOnClickListener].toDouble()

            onSaveClickedListener?.invoke(WorkActivityResult(loggedTime = hours + (minutes / 60.0),
                isCompleted = view.findViewById<CheckBox>(R.id.setAsCompleted)?.isChecked ?: false))
        }

        fillViewWithData()
    }

    override fun setDataBasedOnItemClicked(item: WorkItemModel) {
        if (item !is WorkCreatorActivityItemModel) {
            return
        }

        workActivityModel = item
        // Posting moves the refresh onto the view's message queue. While there is no view, nothing
        // is posted, and onViewCreated fills the labels once the view exists.
        view?.post { fillViewWithData() }
    }

    private fun fillViewWithData() {
        view?.findViewById<TextView>(R.id.categoryTitle)?.let { view ->
            view.text = workActivityModel.category
        }

        view?.findViewById<TextView>(R.id.descriptionText)?.let { view ->
            view.text = workActivityModel.description
        }

        view?.findViewById<Button>(R.id.workSaveButton)?.let { view ->
            view.text = if (workActivityModel.isEditMode) resources.getString(R.string.work_creator_save_button_label_update) else resources.getString(R.string.work_creator_save_button_label)
        }
    }

    data class WorkActivityResult(val loggedTime: Double, val isCompleted: Boolean) : WorkCreatorResult()
}
