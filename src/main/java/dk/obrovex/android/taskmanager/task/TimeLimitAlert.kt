/*
 * Adds a presenter extension that warns about a time deviation before a control flow runs. It
 * builds a two-button dialog from string resources with the deviation percentage inserted, and
 * only the positive button goes on to invokeControlFlow with the given id, control flow, finish
 * callback and parameter list.
 */
package dk.obrovex.android.taskmanager.task

import android.app.Dialog

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.network.models.ParameterItem
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.realm.model.RControlFlow
import dk.obrovex.android.taskmanager.utils.HelperMethods

fun TaskDetailsBasePresenter<*, *>.showTimeLimitAlert(estimatedPercent: Long, controlFlowID: Int,
                                                controlFlow: RControlFlow?, onInvokeControlFlowFinish: ((task: TaskNetworkModel?) -> Unit)?, data: ArrayList<ParameterItem>?) {
    val helperMethods = HelperMethods()
    // The message is the first text, a space, the percent with a "%" sign, a blank line, then the
    // second text, so 25 gives "... 25%" followed by the rest; every view!! throws if no view is
    // attached.
    helperMethods.showTwoButtonDialogWithCallBack(view!!.context, view!!.context!!.getString(R.string.time_deviation_title),
            (view!!.context!!.getString(R.string.time_deviation_message) + " " + estimatedPercent + "%\n\n" + view!!.context!!.getString(R.string.time_deviation_message2)),
            view!!.context!!.getString(R.string.time_deviation_negative), view!!.context!!.getString(R.string.time_deviation_positive), false,
            object : HelperMethods.OnTwoButtonDialogClickListener {
                override fun onDialogPositiveButtonClick(dialog: Dialog) {
                    invokeControlFlow(controlFlowID, controlFlow, onFinish = onInvokeControlFlowFinish, list = data)
                }

                // Declining leaves the control flow unrun and the finish callback uncalled.
                override fun onDialogNegativeButtonClick(dialog: Dialog) {

                }

            })
}
