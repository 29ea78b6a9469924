/*
 * Adds a presenter extension that builds and shows a confirmation dialog before a control flow
 * runs. The neutral button opens the app-wide comment dialog instead. The positive button either
 * opens the time-editing dialog first or runs the control flow straight away, passing onFinished
 * along in both cases.
 */
package dk.obrovex.android.taskmanager.task

import androidx.appcompat.app.AlertDialog

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.realm.model.RControlFlow

suspend fun TaskDetailsBasePresenter<*, *>.showLogoutDialog(controlFlow: RControlFlow, controlFlowID: Int, onFinished: ((task: TaskNetworkModel?) -> Unit)?) {
    // Requires an attached view with a non-null context; the !! operators throw otherwise.
    val builder = AlertDialog.Builder(this.view!!.context!!, R.style.TaskManagerDialogStyle)
            .setTitle(resources.getString(R.string.task_Afslut_dialog_title))
            .setMessage(resources.getString(R.string.task_Afslut_dialog_message))
            .setNeutralButton(resources.getString(R.string.task_Afslut_dialog_negative_button)) { dialogInterface, _ ->
                TaskManagerApplication.commentPresenter?.showCommentDialog()
                dialogInterface.dismiss()

            }
            .setPositiveButton(resources.getString(R.string.task_Afslut_dialog_positive_button))
            { dialogInterface, _ ->

                if (checkTimeTracking(controlFlow.flowID)) {
                    showEditTimeDialog(controlFlowID, controlFlow, onFinished)
                } else {
                    invokeControlFlow(controlFlowID, controlFlow, onFinish = onFinished)
                }
                dialogInterface.dismiss()
            }
            .create()

    // The built dialog is wrapped by alertDialogCreator and handed to the view; nothing is shown
    // when the view is null.
    view?.showDialog(alertDialogCreator.createWithDialog(builder))

}
