/*
 * Handles a tracking reply: on success it calls the presenter's onActionSuccess; otherwise it logs
 * and shows statusText, or fallback texts when that is absent.
 */
package dk.obrovex.android.taskmanager.task

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingResult

import io.reactivex.functions.Consumer

class TrackingResultConsumer(private val action: TrackingActionConsumer) : Consumer<TaskTrackingResult> {
    override fun accept(t: TaskTrackingResult) {
        if (t.isSuccess) {
            action.presenter.onActionSuccess()
        } else {

            action.presenter.logger.logE(t.statusText ?: "Error while tracking action")


            action.presenter.view?.showErrorMessage(t.statusText
                    ?: action.presenter.resources.getString(R.string.unknown_server_error))
        }
        // Dismissed in both outcomes, so the progress never stays up after a reply.
        action.presenter.view?.dismissBlockingProgress()
    }
}
