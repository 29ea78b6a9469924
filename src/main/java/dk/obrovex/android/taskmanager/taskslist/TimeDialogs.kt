package dk.obrovex.android.taskmanager.taskslist

import android.app.Dialog
import android.content.Context

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.utils.HelperMethods

/**
 * Shows the edit-time dialog with the estimate and the spent time of editTimeModel. Continue with
 * a valid entry stores the entered hours in editTimeModel, then runs onContinue; cancel does
 * nothing. Returns the dialog, already shown.
 */
fun Context.showEditTimeDialog(editTimeModel: EditTimeModel, onContinue: () -> Unit): Dialog? =
        HelperMethods().showCustomTimeDialogWithCallBack(this, editTimeModel.estimatedTime, editTimeModel.expendedTime, false,
                object : HelperMethods.OnCustomTimeDialogClickListener {
                    override fun onDialogPositiveButtonClick(dialog: Dialog, isSuccess: Boolean, enteredValue: Double) {
                        if (isSuccess) {
                            editTimeModel.isTimeChanged = enteredValue != editTimeModel.expendedTime
                            editTimeModel.expendedTime = enteredValue
                            onContinue()
                        }
                    }

                    override fun onDialogNegativeButtonClick(dialog: Dialog, isSuccess: Boolean, enteredValue: Double) {
                    }
                })

/**
 * Warns that the entered time deviates from the estimate by percent. onResult gets true when the
 * user continues and false when they cancel. Returns the dialog, already shown.
 */
fun Context.showTimeLimitAlert(percent: Long, onResult: (Boolean) -> Unit): Dialog? =
        HelperMethods().showTwoButtonDialogWithCallBack(this, getString(R.string.time_deviation_title),
                getString(R.string.time_deviation_message) + " " + percent + "%\n\n" + getString(R.string.time_deviation_message2),
                getString(R.string.time_deviation_negative), getString(R.string.time_deviation_positive), false,
                object : HelperMethods.OnTwoButtonDialogClickListener {
                    override fun onDialogPositiveButtonClick(dialog: Dialog) {
                        onResult(true)
                    }

                    override fun onDialogNegativeButtonClick(dialog: Dialog) {
                        onResult(false)
                    }
                })
