/*
 * Turns a tracking action id into a server call that starts or stops time or location tracking for
 * the presenter's current task. Each branch builds a TaskTrackingRequest from the session token,
 * task id, tracking type and current time in seconds, then maps the response to a
 * TaskTrackingResult. The location branches also start or stop the tracking service on success.
 * The chosen call is subscribed on a new thread, and its results and errors go to
 * TrackingResultConsumer and TrackingErrorConsumer, each given this consumer.
 */
package dk.obrovex.android.taskmanager.task

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingRequest
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingResult
import dk.obrovex.android.taskmanager.task.model.TrackingModel

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Consumer to fire off the actual tracking actions.
 */

class TrackingActionConsumer(val presenter: TaskDetailsBasePresenter<*, *>) : Consumer<Int> {

    override fun accept(t: Int?) {
        // Epoch milliseconds are truncated to whole seconds, so 12345 ms becomes 12.
        val timestamp = TimeUnit.MILLISECONDS.toSeconds(Date().time)

        var trackingAction: Observable<TaskTrackingResult>

        // t is nullable, and a null id falls into the else branch.
        when(t) {
            // Time tracking actions
            R.id.startTrackingTime  -> {
                // If no task details are loaded, the `?: return` inside the request leaves accept
                // before any call is made; this holds in all four branches.
                trackingAction =
                        presenter.endpoint.taskTrackingStart(
                                TaskTrackingRequest(
                                        presenter.preferences.token,
                                        presenter.taskDetails?.id ?: return,
                                        TrackingModel.TrackingType.TIME.id,
                                        timestamp
                                )
                        ).map(StartTimeResultMapper)
            }
            R.id.stopTrackingTime   -> {
                trackingAction =
                        presenter.endpoint.taskTrackingStop(
                                TaskTrackingRequest(
                                        presenter.preferences.token,
                                        presenter.taskDetails?.id ?: return,
                                        TrackingModel.TrackingType.TIME.id,
                                        timestamp
                                )
                        ).map(StopTimeResultMapper)
            }
            // Location tracking actions
            R.id.startTrackingLocation  -> {
                // doOnNext runs StartTrackingServiceConsumer first, so the service is started
                // before the result reaches TrackingResultConsumer.
                trackingAction =
                        presenter.endpoint.taskTrackingStart(
                                TaskTrackingRequest(
                                        presenter.preferences.token,
                                        presenter.taskDetails?.id ?: return,
                                        TrackingModel.TrackingType.LOCATION.id,
                                        timestamp
                                )
                        ).map(StartLocationResultMapper)
                        .doOnNext(StartTrackingServiceConsumer(this))
            }
            R.id.stopTrackingLocation   -> {
                // The stop notification likewise runs before TrackingResultConsumer sees the
                // result.
                trackingAction =
                        presenter.endpoint.taskTrackingStop(
                                TaskTrackingRequest(
                                        presenter.preferences.token,
                                        presenter.taskDetails?.id ?: return,
                                        TrackingModel.TrackingType.LOCATION.id,
                                        timestamp
                                )
                        ).map(StopLocationResultMapper)
                        .doOnNext(StopTrackingServiceConsumer(this))
            }
            // All other actions only dismiss the blocking progress
            else -> {
                presenter.view?.dismissBlockingProgress()
                return
            }
        }

        // subscribeOn moves the request to a fresh thread, and this chain adds no observeOn, so
        // the result and error consumers run there too.
        trackingAction
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        TrackingResultConsumer(this),
                        TrackingErrorConsumer(this)
                )
    }
}
