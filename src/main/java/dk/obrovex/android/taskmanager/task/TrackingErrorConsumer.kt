/*
 * Handles a failed tracking request: it logs the throwable, shows its message or a generic error
 * text, and dismisses the blocking progress.
 */
package dk.obrovex.android.taskmanager.task

import dk.obrovex.android.taskmanager.R

import io.reactivex.functions.Consumer

class TrackingErrorConsumer(private val action: TrackingActionConsumer) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        action.presenter.logger.logE(t)
        action.presenter.view?.showErrorMessage(t.message
                ?: action.presenter.resources.getString(R.string.unknown_server_error))
        action.presenter.view?.dismissBlockingProgress()
    }
}
