package dk.obrovex.android.taskmanager.taskslist

import androidx.appcompat.app.AlertDialog

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.realm.model.RControlFlow
import dk.obrovex.android.taskmanager.taskslist.adapter.TaskListAdapter

/**
 * Shows the "afslut" dialog when the user completes a task from the task list.
 *
 * User can then choose to go to the task details to add a comment, or complete the task, in which case we invoke the flow directly.
 *
 * We simply pass the item and controlFLow along so we can invoke the flow in invokeControlFlow()
 */
internal class TaskListPresenterHandleControlFlowClick1(
    private val presenter: TaskListPresenter,
    private val item: TaskListAdapter.TaskOptionMenuItemSelected,
    private val controlFlow: RControlFlow?
)
{
    /**
     * Both taskListView and its context are asserted non-null, so run() throws if the view is
     * detached.
     */
    fun run() {
        val dialog = AlertDialog.Builder(
            presenter.taskListView!!.context!!,
            R.style.TaskManagerDialogStyle
        )
            .setTitle(presenter.resources.getString(R.string.task_Afslut_dialog_title))
            .setMessage(presenter.resources.getString(R.string.task_Afslut_dialog_message))
            .setNeutralButton(
                presenter.resources.getString(R.string.task_Afslut_dialog_negative_button)
            ) { di, which ->
                TaskManagerApplication.isShowCommentByDefault = true
                di.dismiss()

                // The flag is set before navigating, so it is already in place when task details
                // opens.
                val taskDetailsParcel = presenter.model.provideTaskDetailsParcel(item.clickedItem)
                presenter.taskListView?.goToTaskDetails(taskDetailsParcel, null)
            }
            .setPositiveButton(
                presenter.resources.getString(R.string.task_Afslut_dialog_positive_button)
            ) { di, which ->

                if (presenter.checkTimeTracking(controlFlow!!.flowID)) {
                    // When checkTimeTracking holds, the time dialog comes first and
                    // invokeControlFlow is not called here. This button requires a non-null
                    // controlFlow.
                    presenter.showEditTimeDialog(item.clickedItem.taskID, item, controlFlow)
                } else {
                    presenter.invokeControlFlow(item, controlFlow)
                }
                di.dismiss()
            }
            .create()

        // The built dialog goes through alertDialogCreator and is shown under the tag "Complete".
        presenter.alertDialogCreator.createWithDialog(dialog).let { dialog ->
            presenter.taskListView?.showDialog(dialog, "Complete")
        }
    }
}
