/*
 * Routes the result of a custom-time dialog back to the presenter's estimated-time check, carrying
 * along the control-flow context that the check needs; the negative button does nothing.
 */
package dk.obrovex.android.taskmanager.task

import android.app.Dialog

import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.realm.model.RControlFlow
import dk.obrovex.android.taskmanager.utils.HelperMethods

import kotlin.jvm.internal.Ref

class CustomTimeDialogListener(
        private val presenter: TaskDetailsBasePresenter<*, *>,
        private val estimatedTime: Ref.DoubleRef,
        private val controlFlowID: Int,
        private val controlFlow: RControlFlow?,
        private val onInvokeControlFlowFinish: ((task: TaskNetworkModel?) -> Unit)?
):HelperMethods.OnCustomTimeDialogClickListener {
    override fun onDialogPositiveButtonClick(dialog: Dialog, isSuccess: Boolean, enteredValue: Double) {
        if (isSuccess)
            // estimatedTime.element is read when the button is clicked, so a change made to the
            // shared ref after construction is seen here.
            presenter.checkEstimatedTimeValues(estimatedTime.element, enteredValue, controlFlowID, controlFlow, onInvokeControlFlowFinish)
    }

    override fun onDialogNegativeButtonClick(dialog: Dialog, isSuccess: Boolean, enteredValue: Double) {
    }
}
