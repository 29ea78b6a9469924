/*
 * Forwards an edited time to the presenter, which checks it against the estimated time. Only a
 * positive click with isSuccess true has any effect.
 */
package dk.obrovex.android.taskmanager.taskslist

import android.app.Dialog

import dk.obrovex.android.taskmanager.utils.HelperMethods

/**
 * helper class for changing the estimated time for a TaskListPresenter.
 */
internal class ShowEditTimeDialogListener(private val call: ShowEditTimeDialog) : HelperMethods.OnCustomTimeDialogClickListener {
    override fun onDialogPositiveButtonClick(dialog: Dialog, isSuccess: Boolean, enteredValue: Double) {
        if (isSuccess) {
            // Reads estimatedTime.element when the user clicks, not when the dialog opened.
            call.presenter.checkEstimatedTimeValues(call.estimatedTime.element,
                    enteredValue, call.item, call.controlFlow)
        }
    }

    override fun onDialogNegativeButtonClick(dialog: Dialog, isSuccess: Boolean, enteredValue: Double) {
        //nothing to do
    }
}
