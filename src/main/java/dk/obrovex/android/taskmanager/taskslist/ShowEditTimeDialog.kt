/*
 * Opens the custom time dialog filled with the estimated time and the final expended time. It
 * hands the result to ShowEditTimeDialogListener, which reads presenter, estimatedTime, item and
 * controlFlow back from this object.
 */
package dk.obrovex.android.taskmanager.taskslist

import dk.obrovex.android.taskmanager.realm.model.RControlFlow
import dk.obrovex.android.taskmanager.taskslist.adapter.TaskListAdapter
import dk.obrovex.android.taskmanager.utils.HelperMethods

import kotlin.jvm.internal.Ref

/**
 * shows the edit time dialog for the TaskListPresenter.
 */
internal class ShowEditTimeDialog(
        val presenter: TaskListPresenter,
        val estimatedTime: Ref.DoubleRef,
        val finalExpendTime: Ref.DoubleRef,
        val item: TaskListAdapter.TaskOptionMenuItemSelected,
        val controlFlow: RControlFlow
) {
    fun run() {
        val methods = HelperMethods()
        // Passes the two Ref values as plain doubles when the dialog opens, so later writes to the
        // holders do not reach the dialog.
        methods.showCustomTimeDialogWithCallBack(presenter.taskListView!!.context,
                estimatedTime.element,
                finalExpendTime.element,
                false,
                ShowEditTimeDialogListener(this))
    }
}
