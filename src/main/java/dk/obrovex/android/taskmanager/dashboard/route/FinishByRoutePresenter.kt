/*
 * Drives a finish-by-route toggle: it mirrors the tracking state from trackingRelay's
 * finishByRouteRelay into a view, and on a click it stops or starts route tracking on the server
 * and then in the local tracking service. onResume subscribes a long-lived status stream, and
 * onPause disposes it. A click takes one state snapshot and branches on isRunning: when running it
 * calls the stop endpoint with the first tracked filter, and when not running it shows a filter
 * dialog whose selection calls the start endpoint. Endpoint results arrive on new threads, so
 * errors are posted to the main thread before they reach the view. The view sits in a nullable
 * property, and every use of it goes through a null check.
 */
package dk.obrovex.android.taskmanager.dashboard.route

import android.content.res.Resources

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.map.MapActivity
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.RouteTrackingRequest
import dk.obrovex.android.taskmanager.network.models.RouteTrackingStartResultWrapper
import dk.obrovex.android.taskmanager.network.models.RouteTrackingStopResultWrapper
import dk.obrovex.android.taskmanager.tracking.TrackingRelay
import dk.obrovex.android.taskmanager.tracking.TrackingService
import dk.obrovex.android.taskmanager.tracking.events.FinishByRouteChangedEvent
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * mapActivityLauncher defaults to null, and while it is null onGoToMapClicked does nothing.
 */
class FinishByRoutePresenter(
    private val trackingRelay: TrackingRelay,
    private val logger: TaskManagerLogger,
    private val model: FinishByRouteModel,
    private val trackingServiceCreator: TrackingService.TrackingServiceCreator,
    private val endpoint: TaskManagerEndpoint,
    private val preferences: TaskManagerPreferences,
    private val resources: Resources,
    private val routeFilterDialogCreator: RouteFiltersDialog.FragmentCreator,
    private val mapActivityLauncher: MapActivity.Launcher? = null
) : FinishByRouteUseCase {

    /**
     * Subscription to the status stream, created on resume and cleared on pause; only
     * checkFinishByRouteTrackingStatus assigns a new one.
     */
    private var finishByRouteDisposable: Disposable? = null
    /**
     * Set by the screen; while it is null, state updates, dialogs and errors are dropped instead
     * of shown.
     */
    override var finishByRouteView: FinishByRouteView? = null

    override fun onResumeFinishByRoute() {
        checkFinishByRouteTrackingStatus()
    }

    /**
     * Only the status stream is disposed; a pending click snapshot or endpoint call still
     * completes and can still reach the view through this property afterwards.
     */
    override fun onPauseFinishByRoute() {
        finishByRouteDisposable?.dispose()
        finishByRouteDisposable = null
    }

    override fun onFinishByRouteClicked() {
        // Declared before assignment so the callback can dispose its own subscription. Only the
        // first relay event acts (take(1): the callback can run on the new thread before
        // `disposable` is assigned), and later state changes do not trigger another stop or start.
        var disposable: Disposable? = null
        disposable = trackingRelay.finishByRouteRelay
            .take(1)
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Consumer<FinishByRouteChangedEvent> {
                override fun accept(event: FinishByRouteChangedEvent) {
                    disposable?.dispose()
                    if (event.isRunning) {
                        // Stops tracking for the first tracked filter only; the request pairs the
                        // stored token with that filter converted to an Int.
                        val filterRequest = RouteTrackingRequest(
                            preferences.token,
                            event.trackedFilters.first().toInt()
                        )
                        endpoint.stopTrackingFinishByRoute(filterRequest)
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(object : Consumer<RouteTrackingStopResultWrapper> {
                                override fun accept(stopResult: RouteTrackingStopResultWrapper) {
                                    // A 504 response is handled like success, so local tracking
                                    // stops even though the server result is unknown. The same
                                    // trackedTask is used when starting at the call below.
                                    if (stopResult.isSuccess) {
                                        trackingServiceCreator.taskTrackingStopped(trackedTask = 4)
                                    } else if ((stopResult.result?.statusCode ?: 0) == 504) {
                                        // gateway timeout
                                        trackingServiceCreator.taskTrackingStopped(trackedTask = 4)
                                    } else {
                                        // Reached for any other failure; for example, a failed
                                        // result whose status code is null maps to 0, not 504, and
                                        // shows statusText or the fallback string.
                                        onRouteActionServerError(stopResult?.result?.statusText)
                                    }
                                }
                            }, object : Consumer<Throwable> {
                                override fun accept(throwable: Throwable) {
                                    onRouteActionError(throwable)
                                }
                            })
                    } else {
                        // When tracking is not running, the user picks one filter item in a
                        // dialog, and that item's id is sent to the start endpoint.
                        val items = model.getFilterItems()
                        finishByRouteView?.showDialogFragment(
                            routeFilterDialogCreator.createFragment(items) { selectedItem ->
                                val startFilterRequest = RouteTrackingRequest(
                                    preferences.token,
                                    selectedItem.id
                                )
                                endpoint.startTrackingFinishByRoute(startFilterRequest)
                                    .subscribeOn(Schedulers.newThread())
                                    .subscribe(object : Consumer<RouteTrackingStartResultWrapper> {
                                        override fun accept(result: RouteTrackingStartResultWrapper) {
                                            if (result.isSuccess) {
                                                // The local tracking service starts only after the
                                                // server confirms; a start failure only reports the
                                                // error and leaves local tracking untouched.
                                                trackingServiceCreator.startTrackingService(
                                                    trackedTask = 4
                                                )
                                            } else {
                                                onRouteActionServerError(result?.result?.statusText)
                                            }
                                        }
                                    }, object : Consumer<Throwable> {
                                        override fun accept(throwable: Throwable) {
                                            onRouteActionError(throwable)
                                        }
                                    })
                            }
                        )
                    }

                }
            })
    }

    override fun onGoToMapClicked() {
        // Both the view and the launcher must be present; otherwise the click is ignored.
        finishByRouteView?.let { view ->
            mapActivityLauncher?.let {
                view.showFinishByRouteMap(it, resources.getString(R.string.finish_tasks_by_route_map_title))
            }
        }
    }

    private fun checkFinishByRouteTrackingStatus() {
        // The earlier subscription is disposed first, so repeated resumes do not stack status
        // listeners.
        finishByRouteDisposable?.dispose()
        // Unlike the click path, this subscription stays open, so every state change updates the
        // view on the main thread until pause.
        finishByRouteDisposable =
            trackingRelay.finishByRouteRelay
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<FinishByRouteChangedEvent> {
                    override fun accept(finishByRouteChangedEvent: FinishByRouteChangedEvent) {
                        if (!finishByRouteChangedEvent.isRunning) {
                            finishByRouteView?.setNotRunningState()
                        } else {
                            finishByRouteView?.let {
                                it.setRunningState(model.finishByRouteIdsToAdapter(finishByRouteChangedEvent.trackedFilters))
                            }
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        // Stream errors are only logged; the view keeps its last state.
                        logger.logE(throwable)
                    }
                })
    }


    /**
     * Shared by stop and start failures; it posts to the main thread because endpoint callbacks
     * run on a new thread.
     */
    private fun onRouteActionServerError(errorMessage: String?) {
        // The view is read when the posted task runs, so clearing it before then suppresses the
        // message.
        AndroidSchedulers.mainThread().scheduleDirect {
            finishByRouteView?.showError(errorMessage ?: resources.getString(R.string.unknown_server_error))
        }
        logger.logE("unable to stop finish by route")
    }

    /**
     * Handles failures signalled as throwables: the throwable's message is shown, falling back to
     * the unknown-error string when the message is null.
     */
    private fun onRouteActionError(error: Throwable) {
        logger.logE(error)
        AndroidSchedulers.mainThread().scheduleDirect {
            finishByRouteView?.showError(error.message ?: resources.getString(R.string.unknown_server_error))
        }
    }
}
