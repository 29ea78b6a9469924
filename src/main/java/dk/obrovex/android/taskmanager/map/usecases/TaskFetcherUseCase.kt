/*
 * Default interface methods that load the user's task list from the server, draw it on the map,
 * tint highlighted tasks, open the filter dialog and start turn-by-turn navigation. The
 * implementing class holds the state in the properties: selected task, filter, order and highlight
 * IDs. requestTasks takes its defaults from these properties and writes the selected task back.
 * When the filter dialog completes, it stores the new filter and order and then calls requestTasks
 * again. Each result or error goes to taskFetchView. All collaborators come from
 * fetchDependencies.
 */
package dk.obrovex.android.taskmanager.map.usecases

import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.location.Location

import androidx.core.content.res.ResourcesCompat

import com.google.gson.Gson

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.filter.FilterDialog
import dk.obrovex.android.taskmanager.dialog.tasklist.TaskListDialog
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.utils.createNavigateIntent
import dk.evbefen.openlayers3.model.OLFeature

import io.reactivex.schedulers.Schedulers

interface TaskFetcherUseCase : TaskMapUseCase {

    var taskFetchView: TaskFetcherView?
    var selectedTaskID: Int?
    var selectedFilterID: Int
    var selectedOrderID: Int
    var highlightTaskID: List<Int>?
    val logger: TaskManagerLogger

    /**
     * A snackbar replaces the navigation when the package manager finds no activity that can
     * handle the intent. The event is logged with its label in both cases.
     */
    fun onNavigateToClicked(centerLocation: Location, locationLabel: String) {
        val navigationIntent = centerLocation.createNavigateIntent(locationLabel)
        val list = fetchDependencies.packageManager.queryIntentActivities(navigationIntent, 0)
        if (!list.isNullOrEmpty()) {
            taskFetchView?.startNavigationIntent(navigationIntent)
        } else {
            taskFetchView?.onSnackbarMessage(fetchDependencies.resources.getString(R.string.no_application_to_handle_navigate_to))
        }
        logger.answersLogCustom("navigate_to",
                arrayListOf("task_label" to locationLabel))
    }

    /**
     * Calling requestTasks() with no arguments reloads with the current selection and filter. The
     * given selectedTaskID is stored first, even when it is null.
     */
    fun requestTasks(selectedTaskID: Int? = this.selectedTaskID, filterID: Int = this.selectedFilterID) {
        this.selectedTaskID = selectedTaskID
        val token = fetchDependencies.sharedPrefs.token
        // Every path through the callbacks below hides the progress again, whether the request
        // succeeds, the server reports a failure or the request errors.
        taskFetchView?.showMapLoadingProgress()
        fetchDependencies.endpoint.getTasksForUser("${TaskManagerApplication.appBaseUrl}GeoTaskHandler.ashx?action=GetTaskList4User&token=$token&taskFilterID=$filterID&selectedTaskID=$selectedTaskID")
                .subscribe({ result ->
                    if (result.isSuccess) {
                        // The feature list is passed on as its string form and the styles map as
                        // JSON. Both go into a single OLFeature.
                        val featureListString: String = result.featureList.toString()
                        val stylesMapString: String = fetchDependencies.gson.toJson(result.stylesMap)
                        taskMapView?.showTasksOnMap(arrayListOf(OLFeature(featureListString, stylesMapString)))

                        // The resource color is a packed ARGB int. For example, an alpha of 128
                        // becomes 128/255 ≈ 0.502.
                        val highlightColor = ResourcesCompat.getColor(fetchDependencies.resources, R.color.taskHighlightColor, null)
                        // If highlightTaskID is null, no task is marked. Marking happens after the
                        // features have been handed to the map.
                        highlightTaskID?.let {
                            for (taskID in it) {
                                // RGB channels stay in 0..255, only alpha is scaled to 0..1
                                taskFetchView?.markTaskOnMapWithColor(taskID, arrayOf(Color.red(highlightColor).toDouble(),
                                        Color.green(highlightColor).toDouble(), Color.blue(highlightColor).toDouble(),
                                        Color.alpha(highlightColor).toDouble().div(255)))
                            }
                        }
                    } else {
                        // Uses the server's own status text and falls back to a generic message
                        // when it is null.
                        taskFetchView?.onSnackbarMessage(result.statusText
                                ?: fetchDependencies.resources.getString(R.string.unknown_server_error))
                    }
                    taskFetchView?.hideMapLoadingProgress()
                }, { error ->
                    fetchDependencies.logger.logE(error)
                    // An error without a message gets the same generic fallback text.
                    taskFetchView?.onSnackbarMessage(error.message
                            ?: fetchDependencies.resources.getString(R.string.unknown_server_error))
                    taskFetchView?.hideMapLoadingProgress()
                })
    }

    fun onFiltersClicked() {
        // The dialog opens with the current filter and order already selected.
        val filterDialog = fetchDependencies.filterDialogCreator.createFragment(selectedFilterID, selectedOrderID)
        // The completion callback runs on a new thread, so the view methods it reaches must move
        // their work to the UI thread themselves. A null filters value means the dialog failed,
        // and the error is logged.
        filterDialog.completionObservable.observeOn(Schedulers.newThread())
                .subscribe { filters, error ->
                    if (filters == null) {
                        fetchDependencies.logger.logE(error)
                    } else {
                        // Both values are stored before the reload so that later calls to
                        // requestTasks() without arguments keep this filter.
                        selectedFilterID = filters.filterID
                        selectedOrderID = filters.orderID
                        requestTasks(filterID = filters.filterID)
                    }
                }

        taskFetchView?.showFilterDialog(filterDialog)
    }

    fun handleClickedFeature(clickedFeatures: List<Int>) {
        showTaskOnList(clickedFeatures, fetchDependencies.taskListDialogCreator)
    }

    /**
     * Adds Gson, the filter dialog creator and the package manager to the parent's dependencies
     * and forwards the rest to the parent constructor.
     */
    class TaskFetchUseCaseDependencies(endpoint: TaskManagerEndpoint,
                                       sharedPrefs: TaskManagerPreferences,
                                       val gson: Gson,
                                       resources: Resources,
                                       logger: TaskManagerLogger,
                                       val filterDialogCreator: FilterDialog.FragmentCreator,
                                       val packageManager: PackageManager,
                                       taskListDialogCreator: TaskListDialog.FragmentCreator,
                                       taskDetailsLauncher: TaskDetailsActivity.Launcher) : TaskMapUseCase.TaskMapUseCaseDependencies(
            endpoint, sharedPrefs, resources, logger, taskListDialogCreator, taskDetailsLauncher)

    val fetchDependencies: TaskFetchUseCaseDependencies
}
