/*
 * Error handler for a control flow call that shows the error to the user, logs it, hides the
 * progress view and tells the view the change failed.
 */
package dk.obrovex.android.taskmanager.taskslist

import dk.obrovex.android.taskmanager.R

import io.reactivex.functions.Consumer

internal class ControlFlowCallError(private val controlFlowCall: ControlFlowCallLambda) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val presenter = controlFlowCall.presenter
        // Uses the generic server error text when the throwable has no message.
        presenter.taskListView?.displayError(
            t.message ?: presenter.resources.getString(R.string.unknown_server_error)
        )
        presenter.logger.logE(t)
        presenter.taskListView?.dismissProgressView()
        presenter.taskListView?.onControlFlowChangeFinished(false)
    }
}
