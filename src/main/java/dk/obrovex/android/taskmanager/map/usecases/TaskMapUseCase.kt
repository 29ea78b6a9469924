/*
 * Resolves a click on one or more map features to tasks from the server, then opens a single task
 * directly or shows several as a list. showTaskOnList is the entry point: it fetches the tasks on
 * a new thread, stores them in the shared currentlyClickedTasks, and branches on how many came
 * back. handleMultipleTasks builds a filtered list observable and hands it either to the view's
 * onMapItemClick callback or to a dialog. Every result path ends by hiding the map's loading
 * progress.
 */
package dk.obrovex.android.taskmanager.map.usecases

import android.content.res.Resources
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dialog.tasklist.TaskListDialog
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.network.models.task.FindTaskByIDRequest
import dk.obrovex.android.taskmanager.network.models.task.FindTaskByIDResultWrapper
import dk.obrovex.android.taskmanager.network.models.task.TaskListResult
import dk.obrovex.android.taskmanager.network.models.task.TaskListResultWrapper
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

interface TaskMapUseCase {


    /**
     * Shared state for the use case; currentlyClickedTasks is the only mutable field, set by
     * showTaskOnList and reset to null when the task list dialog invokes its callback.
     */
    open class TaskMapUseCaseDependencies(val endpoint: TaskManagerEndpoint,
                                     val sharedPrefs: TaskManagerPreferences,
                                     val resources: Resources,
                                     val logger: TaskManagerLogger,
                                     val taskListDialogCreator: TaskListDialog.FragmentCreator,
                                     val taskDetailsLauncher: TaskDetailsActivity.Launcher,
                                     var currentlyClickedTasks: List<TaskNetworkModel>? = null)

    val taskUseCaseDependencies: TaskMapUseCaseDependencies
    val taskMapView: TaskMapView?

    fun handleMultipleTasks(taskIDs: List<Int>, taskListDialogCreator: TaskListDialog.FragmentCreator) {
        val endpoint = taskUseCaseDependencies.endpoint
        val sharedPrefs = taskUseCaseDependencies.sharedPrefs
        // Nothing is subscribed here; the observable is passed on, and whoever receives it decides
        // when the request runs.
        val findTasksResult: Observable<TaskListResultWrapper> = endpoint
                .findTasksByIDs(FindTaskByIDRequest(sharedPrefs.token, taskIDs))
                .map(Function<FindTaskByIDResultWrapper, TaskListResultWrapper> { resultWrapper ->

                    // Keep only the tasks that were actually requested
                    val foundTasksArray: List<TaskNetworkModel>
                    if (resultWrapper.isSuccess) {
                        // For a request for IDs [3, 7] where the server returns tasks 3, 7 and 9,
                        // only 3 and 7 remain; a null result or null task array gives an empty
                        // list.
                        foundTasksArray = resultWrapper.result?.foundTasks?.filterTo(ArrayList(), {
                            taskIDs.contains(it.taskID)
                        }) ?: emptyList()
                    } else {
                        // A failed response still carries its status code and text into the
                        // wrapper, just with no tasks, so the receiver can report the failure.
                        foundTasksArray = emptyList()
                    }
                    val result = TaskListResult(resultWrapper.result?.statusCode,
                            resultWrapper.result?.statusText,
                            foundTasksArray)
                    TaskListResultWrapper(result)
                })

        // A registered onMapItemClick takes over from the default dialog and receives the
        // observable with a null task.
        if (taskMapView?.onMapItemClick != null) {
            taskMapView?.onMapItemClick?.invoke(findTasksResult, null)
        } else {
            // The lambda runs when the dialog calls it and clears the stored clicked tasks.
            val taskListDialog = taskListDialogCreator.createFragment(findTasksResult) {
                taskUseCaseDependencies.currentlyClickedTasks = null
            }
            taskMapView?.showTaskDialog(taskListDialog)
        }
    }

    fun showTaskOnList(taskIDs: List<Int>, taskListDialogCreator: TaskListDialog.FragmentCreator) {
        val endpoint = taskUseCaseDependencies.endpoint
        val sharedPrefs = taskUseCaseDependencies.sharedPrefs

        // No observeOn is applied, so both consumers below may run off the main thread; the view
        // methods that touch the UI post their work with runOnUiThread.
        endpoint.findTasksByIDs(FindTaskByIDRequest(sharedPrefs.token, taskIDs))
                .subscribeOn(Schedulers.newThread())
                .subscribe(Consumer { result ->
                    if (result.isSuccess) {
                        // foundTasks is converted from an array with asList; a null result leaves
                        // currentlyClickedTasks null.
                        taskUseCaseDependencies.currentlyClickedTasks = result.result?.foundTasks?.asList()
                        // A single task is opened directly, otherwise the task list is shown
                        if(taskUseCaseDependencies.currentlyClickedTasks?.size == 1){
                            val task = taskUseCaseDependencies.currentlyClickedTasks?.firstOrNull()
                            if (task != null) {
                                if(taskMapView?.onMapItemClick != null){
                                    // The callback receives the task with a null observable, the
                                    // reverse of the multi-task case.
                                    taskMapView?.onMapItemClick?.invoke(null,task)
                                }
                                else {
                                    taskMapView?.showDetailsActivity(task.taskID, taskUseCaseDependencies.taskDetailsLauncher)
                                }
                            }
                        }
                        else {
                            // Zero found tasks, or a null list, also reach this branch, so the
                            // list path handles them. handleMultipleTasks sends the same IDs again
                            // and does not reuse the tasks just stored.
                            handleMultipleTasks(taskIDs, taskListDialogCreator)
                        }
                    } else {
                        // The log falls back to a fixed message, while the snackbar falls back to
                        // the localized unknown-server-error string.
                        taskUseCaseDependencies.logger.logE(result?.result?.statusText ?: "error while clicking feature in finish by route")
                        taskMapView?.onSnackbarMessage(result?.result?.statusText ?: taskUseCaseDependencies.resources.getString(R.string.unknown_server_error))
                    }
                    // Runs after both the success and the failure branch, so the progress is
                    // hidden whatever the server answered.
                    taskMapView?.hideMapLoadingProgress()
                }, Consumer { error ->
                    taskUseCaseDependencies.logger.logE(error)
                    taskMapView?.onSnackbarMessage(error.message ?: taskUseCaseDependencies.resources.getString(R.string.unknown_server_error))
                    taskMapView?.hideMapLoadingProgress()
                })
    }
}
