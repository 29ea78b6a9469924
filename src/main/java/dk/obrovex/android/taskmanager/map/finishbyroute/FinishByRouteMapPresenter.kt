/*
 * Combines a map presenter with route-finishing controls: it extends BaseMapPresenter for map and
 * location handling and forwards route actions to an inner FinishByRoutePresenter. Assigning view
 * wires that object into the inner presenter and the base map view at once. forceTaskRefresh
 * fetches task features from the server and hands them to taskMapView as one OLFeature. While
 * location tracking runs, each OnTaskAffectedEvent from the tracking relay triggers such a refresh
 * plus a message. startLocationTracking and stopLocationTracking manage the single relay
 * subscription held in trackingTaskSubscription.
 */
package dk.obrovex.android.taskmanager.map.finishbyroute

import android.content.res.Resources

import com.google.gson.Gson
import com.google.gson.JsonElement

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dashboard.route.FinishByRouteModel
import dk.obrovex.android.taskmanager.dashboard.route.FinishByRoutePresenter
import dk.obrovex.android.taskmanager.dashboard.route.FinishByRouteUseCase
import dk.obrovex.android.taskmanager.dashboard.route.FinishByRouteView
import dk.obrovex.android.taskmanager.dashboard.route.RouteFiltersDialog
import dk.obrovex.android.taskmanager.dialog.tasklist.TaskListDialog
import dk.obrovex.android.taskmanager.location.LocationManager
import dk.obrovex.android.taskmanager.map.BaseMapPresenter
import dk.obrovex.android.taskmanager.map.MapModel
import dk.obrovex.android.taskmanager.map.usecases.TaskMapUseCase
import dk.obrovex.android.taskmanager.map.usecases.TaskMapView
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity
import dk.obrovex.android.taskmanager.tracking.TrackingRelay
import dk.obrovex.android.taskmanager.tracking.TrackingService
import dk.obrovex.android.taskmanager.tracking.events.OnTaskAffectedEvent
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.evbefen.openlayers3.model.OLFeature

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Provider

class FinishByRouteMapPresenter
constructor(sharedPrefs: TaskManagerPreferences,
            private val endpoint: TaskManagerEndpoint,
            logger: TaskManagerLogger,
            private val resources: Resources,
            private val trackingRelay: TrackingRelay,
            private val taskListDialogCreator: TaskListDialog.FragmentCreator,
            private val gson: Gson,
            locationObservableProvider: Provider<Observable<LocationManager.NewLocationEvent>>,
            model: MapModel,
            finishByRouteModel: FinishByRouteModel,
            trackingServiceCreator: TrackingService.TrackingServiceCreator,
            routeFilterDialogCreator: RouteFiltersDialog.FragmentCreator,
            taskDetailsLauncher: TaskDetailsActivity.Launcher) : BaseMapPresenter(sharedPrefs, endpoint, logger, resources, trackingRelay, locationObservableProvider, model), FinishByRouteUseCase, TaskMapUseCase {
    override var taskMapView: TaskMapView? = null
    // Built from the same endpoint, preferences, resources, logger and dialog creators that this
    // presenter receives, so the task-map use case shares them.
    override val taskUseCaseDependencies: TaskMapUseCase.TaskMapUseCaseDependencies = TaskMapUseCase.TaskMapUseCaseDependencies(endpoint, sharedPrefs, resources, logger, taskListDialogCreator, taskDetailsLauncher)

    private val finishByRoutePresenter: FinishByRoutePresenter = FinishByRoutePresenter(
            trackingRelay, logger, finishByRouteModel, trackingServiceCreator, endpoint, sharedPrefs, resources, routeFilterDialogCreator)

    // The setter keeps three references in step: this field, the inner presenter's
    // finishByRouteView and the base map view. Assigning null clears all three.
    var view: FinishByRouteMapView? = null
        set(view) {
            field = view
            finishByRoutePresenter.finishByRouteView = view
            super.baseMapView = view
        }

    // Has no backing field of its own: reads and writes go to the inner presenter. Setting it
    // directly therefore changes the inner presenter without touching view or baseMapView.
    override var finishByRouteView: FinishByRouteView?
        get() = finishByRoutePresenter.finishByRouteView
        set(finishByRouteView) {
            finishByRoutePresenter.finishByRouteView = finishByRouteView
        }

    // Shows the loading indicator and requests the route-tracking task list with the stored token,
    // subscribing on a new thread. On success, the feature list and styles map are serialized to
    // JSON strings and shown as a single OLFeature. On failure, the server status text goes to a
    // snackbar, falling back to a generic error string when it is null.
    fun forceTaskRefresh() {
        baseMapView?.showMapLoadingProgress()

        val url = TaskManagerApplication.appBaseUrl +
                "GeoTaskHandler.ashx?action=GetTaskList4RouteTracking" +
                "&token=${sharedPrefs.getToken()}"
        endpoint.getTaskListForRoute(url)
                .subscribeOn(Schedulers.newThread())
                .subscribe({ response ->
                    if (response.isSuccess) {
                        // The cast selects the Gson toJson overload that takes a JsonElement.
                        val featureCollection: String = gson.toJson(response.featureList as JsonElement?)
                        // create style collection
                        val stylesMap = gson.toJson(response.stylesMap)
                        taskMapView?.showTasksOnMap(arrayListOf(OLFeature(featureCollection, stylesMap)))
                    } else {
                        baseMapView?.onSnackbarMessage(response.statusText
                                ?: resources.getString(R.string.unknown_server_error))
                    }
                    // The success path hides the progress here; the error path hides it separately
                    // below.
                    baseMapView?.hideMapLoadingProgress()
                }, { e ->
                    logger.logE(e)
                    baseMapView?.hideMapLoadingProgress()
                    // Falls back to the generic string when the throwable has no message.
                    baseMapView?.onSnackbarMessage(e.message ?: resources.getString(R.string.unknown_server_error))
                })
    }

    override fun startLocationTracking() {
        super.startLocationTracking()

        // Disposes any earlier subscription first, so repeated starts never stack several
        // listeners on the relay.
        trackingTaskSubscription?.dispose()
        trackingTaskSubscription =
                trackingRelay.trackingObservable
                        .subscribeOn(Schedulers.computation())
                        .filter { event -> event is OnTaskAffectedEvent }
                        .map { it as OnTaskAffectedEvent }
                        .subscribe({ event ->
                            // TODO: check if event task is close enough to currently displayed area. Otherwise just reload around current location
                            // TODO: if notified, that task was deleted, then remove feature, do not request full reload
                            // TODO: if notified, that task was created/modified, then request updated state of task and update feature
                            if (baseMapView?.isMapInitialized() != false ) {
                                // The check above passes when the map reports it is initialized
                                // and also when baseMapView is null, since null != false. Only a
                                // map reporting false skips the reload. Each event triggers a full
                                // reload rather than an update of one feature.
                                forceTaskRefresh()
                                // The task is formatted as title then id in parentheses, e.g.
                                // title Pump with id 42 gives "Pump(42)". The id is also passed so
                                // the view can act on that task.
                                view?.onTaskChangedMessage(resources.getString(R.string.map_view_task_affected_by_finish_by_route,
                                        "${event.taskTitle}(${event.taskID})"), event.taskID)
                            }
                        }, { logger.logE(it) })
    }

    override fun stopLocationTracking() {
        super.stopLocationTracking()
        // The field is not nulled, so a later start disposes the already-disposed subscription
        // again.
        trackingTaskSubscription?.dispose()
    }

    fun showTaskOnList(tasks: List<Int>) {
        // Supplies the dialog creator that this presenter holds.
        showTaskOnList(tasks, taskListDialogCreator)
    }

    // This and the following route actions are passed unchanged to the inner presenter.
    override fun onFinishByRouteClicked() {
        finishByRoutePresenter.onFinishByRouteClicked()
    }

    override fun onGoToMapClicked() {
        finishByRoutePresenter.onGoToMapClicked()
    }

    override fun onPauseFinishByRoute() {
        finishByRoutePresenter.onPauseFinishByRoute()
    }

    override fun onResumeFinishByRoute() {
        finishByRoutePresenter.onResumeFinishByRoute()
    }

    // Relay subscription created by startLocationTracking; it stays null until the first start.
    private var trackingTaskSubscription: Disposable? = null
}
