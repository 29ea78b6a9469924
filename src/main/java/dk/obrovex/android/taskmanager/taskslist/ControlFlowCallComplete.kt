/*
 * Completion action for a control flow call that hides the progress view when a task list view is
 * attached.
 */
package dk.obrovex.android.taskmanager.taskslist

import io.reactivex.functions.Action

internal class ControlFlowCallComplete(private val controlFlowCall: ControlFlowCallLambda) : Action {
    override fun run() {
        controlFlowCall.presenter.taskListView?.dismissProgressView()
    }
}
