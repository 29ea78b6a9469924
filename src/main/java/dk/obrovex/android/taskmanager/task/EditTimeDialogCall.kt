/*
 * Shows a time dialog that cannot be cancelled, prefilled from the two shared DoubleRef values.
 * The user's choice goes to a CustomTimeDialogListener built from the presenter, the estimatedTime
 * ref, the control flow and the finish callback.
 */
package dk.obrovex.android.taskmanager.task

import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.realm.model.RControlFlow
import dk.obrovex.android.taskmanager.utils.HelperMethods
import kotlin.jvm.internal.Ref

class EditTimeDialogCall(
    val presenter: TaskDetailsBasePresenter<*, *>,
    val estimatedTime: Ref.DoubleRef,
    val finalExpendTime: Ref.DoubleRef,
    val controlFlowID: Int,
    val controlFlow: RControlFlow?,
    val onFinish: ((task: TaskNetworkModel?) -> Unit)?
) {

    suspend operator fun invoke() {
        // view!! throws if no view is attached. Only the current values of finalExpendTime are
        // read, while the estimatedTime ref itself is passed on to the listener.
        HelperMethods().showCustomTimeDialogWithCallBack(context = presenter.view!!.getContext(),
            estimatedTime = estimatedTime.element,
            expendTime = finalExpendTime.element,
            isCancelable = false, listener = CustomTimeDialogListener(presenter, estimatedTime, controlFlowID, controlFlow, onFinish)
        )
    }
}
