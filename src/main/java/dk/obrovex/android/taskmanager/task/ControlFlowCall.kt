/*
 * Runs one control-flow action for the task shown by a TaskDetailsBasePresenter, using the
 * presenter's view, endpoint, preferences, logger and task details as shared state. Invoking it
 * shows a blocking progress, sends a ControlFlowActionRequest off the main thread and handles the
 * reply on the main thread. On success it stops any active time or location tracking. It then
 * finishes the task, leaves the details screen or loads the returned task, and finally passes the
 * returned task to onFinish. On failure it shows an error message.
 */
package dk.obrovex.android.taskmanager.task

import android.content.Intent

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.network.models.ControlFlowActionRequest
import dk.obrovex.android.taskmanager.network.models.ParameterItem
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.task.model.TrackingModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Implements () -> Unit, so an instance can be stored and run later as a plain callback. Every
 * request value is captured at construction and sent unchanged.
 */
class ControlFlowCall(
        private val presenter: TaskDetailsBasePresenter<*, *>,
        private val controlFlowID: Int,
        private val assignTold: Int,
        private val assignType: Int,
        private val reason: String?,
        private val formID: String?,
        private val list: ArrayList<ParameterItem>?,
        private val onFinish: ((task: TaskNetworkModel?) -> Unit)?) : () -> Unit {
    override fun invoke() {
        presenter.view?.showBlockingProgress()
        // When no task details are loaded, the task id falls back to 0. Reason, formID and list
        // may be null and are passed through as they are.
        val request = ControlFlowActionRequest(
                presenter.preferences.token,
                presenter.taskDetails?.id ?: 0,
                controlFlowID,
                assignTold,
                assignType,
                reason,
                formID,
                list
        )
        // Subscribing returns at once: the call runs on a new thread and the result, error and
        // completion callbacks run on the main thread, where the view may be touched. The
        // completion callback also dismisses the progress.
        presenter.endpoint.invokeControlFlowAction(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { controlFlowResult ->
                            if (controlFlowResult.isSuccess) {
                                // Stop any active time or location tracking before moving on
                                if (presenter.taskDetails?.activeTracking?.isNotEmpty() == true) {
                                    // Time tracking is stopped through the presenter's own
                                    // tracking action, using the same id as the stop-time control.
                                    if (presenter.taskDetails?.activeTracking?.any { it.tracingTypeID == TrackingModel.TrackingType.TIME.id } == true) {
                                        presenter.invokeTrackingAction(R.id.stopTrackingTime)
                                    }
                                    // Location tracking is stopped by an app-wide broadcast with
                                    // action stop_tracking_action, carrying the task id under
                                    // key_task_id.
                                    if (presenter.taskDetails?.activeTracking?.any { it.tracingTypeID == TrackingModel.TrackingType.LOCATION.id } == true) {
                                        TaskManagerApplication.instance.sendBroadcast(presenter.taskDetails?.let {
                                            Intent("stop_tracking_action").apply {
                                                putExtra("key_task_id", it.id)
                                            }
                                        })
                                    }
                                    // Runs whenever any tracking was active, after the stops
                                    // above.
                                    presenter.view?.clearTrackingInfo()

                                }

                                // The branches are checked in order, so closeParentTask wins over
                                // stepBack. A returned task is only followed when neither flag is
                                // set. taskFinished is called with true here and with no argument
                                // below.
                                if (controlFlowResult.result?.closeParentTask == true) {
                                    presenter.taskFinished(true)
                                    presenter.view?.dismissBlockingProgress()
                                } else if (controlFlowResult.result?.stepBack == true) {
                                    presenter.view?.dismissBlockingProgress()
                                    presenter.view?.finishTaskDetails()
                                } else if (controlFlowResult.result?.task == null) {
                                    presenter.taskFinished()
                                    presenter.view?.dismissBlockingProgress()
                                } else {
                                    // This branch is reached only when result and its task are
                                    // non-null, so both !! are safe here. Unlike the other
                                    // branches, it does not dismiss the progress itself.
                                    presenter.fetchTaskDetails(controlFlowResult.result!!.task!!.taskID)
                                }
                                // Runs after whichever branch was taken, and receives null when no
                                // task was returned.
                                onFinish?.invoke(controlFlowResult.result?.task)
                            } else {
                                // A failed result shows the server's statusText, or the generic
                                // unknown-error string when that text is absent.
                                presenter.view?.showErrorMessage(controlFlowResult.result?.statusText
                                        ?: presenter.resources.getString(R.string.unknown_server_error))
                                presenter.view?.dismissBlockingProgress()
                            }
                        },
                        {
                            // A thrown error is logged and its message shown, falling back to the
                            // same generic text.
                            presenter.logger.logE(it)
                            presenter.view?.showErrorMessage(it.message ?: presenter.resources.getString(R.string.unknown_server_error))
                            presenter.view?.dismissBlockingProgress()
                        },
                        { presenter.view?.dismissBlockingProgress() }
                );
        // Recorded right after subscribing, so the key is set before the call's outcome is known.
        presenter.logger.logCustomKey("invoked_control_flow_id", controlFlowID)

    }
}
