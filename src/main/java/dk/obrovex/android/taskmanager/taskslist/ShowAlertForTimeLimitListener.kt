/*
 * Handles the answer from the time-limit dialog. Only the positive button does anything: it runs
 * the stored control flow.
 */
package dk.obrovex.android.taskmanager.taskslist

import android.app.Dialog

import dk.obrovex.android.taskmanager.utils.HelperMethods

/**
 * helper listener class for the TaskListPresenter.
 */
internal class ShowAlertForTimeLimitListener(private val call: ShowAlertForTimeLimit) : HelperMethods.OnTwoButtonDialogClickListener {
    override fun onDialogPositiveButtonClick(dialog: Dialog) {
        // Passes 0 for the assigned user and type and null for reason and form, so only the
        // parameter list goes with it.
        call.presenter.invokeControlFlow(call.item, call.controlFlow, 0, 0, null, null, call.list)
    }

    override fun onDialogNegativeButtonClick(dialog: Dialog) {
        //nothing to do
    }
}
