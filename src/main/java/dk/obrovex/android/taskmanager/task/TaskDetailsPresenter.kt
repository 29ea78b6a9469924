/*
 * Decides which task details screen to open. With no ID string it uses the given parcel directly;
 * otherwise it fetches the task from the endpoint and builds a parcel from the response. Either
 * way, the parent flag picks initializeEpic or initializeSubTask on the attached TaskDetailsView.
 * Failures end in a refresh snackbar, an error message, or an action snackbar that finishes the
 * view.
 */
package dk.obrovex.android.taskmanager.task

import android.content.res.Resources
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.task.GetTaskDetailsRequest
import dk.obrovex.android.taskmanager.task.model.TaskDetailsParcel
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskControlStatusModel
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TaskDetailsPresenter(
    private val logger: TaskManagerLogger,
    private val resources: Resources,
    private val endpoint: TaskManagerEndpoint,
    private val preferences: TaskManagerPreferences
) {

    /**
     * Nullable, so every view call below is skipped while no view is attached.
     */
    var taskDetailsView: TaskDetailsView? = null

    /**
     * isIDOnly holds the task ID as text. When it is null or empty the parcel path runs; otherwise
     * the parcel is ignored.
     */
    fun requestTaskDetails(taskParcel: TaskDetailsParcel?, isIDOnly: String?) {
        if (isIDOnly.isNullOrEmpty()) {
            if (taskParcel == null) {
                taskDetailsView?.showErrorMessage(resources.getString(R.string.unknown_server_error))
                logger.logE("task details started with empty task details parcel")
            } else {
                logger.logCustomKey("task_details_id", taskParcel.taskID)
                if (taskParcel.parent) {
                    taskDetailsView?.initializeEpic(taskParcel)
                } else {
                    taskDetailsView?.initializeSubTask(taskParcel)
                }
            }
        } else {
            // Integer.parseInt throws NumberFormatException for text such as "12a" before any
            // request is sent. The request runs on the computation scheduler, and results are
            // handled on the main thread.
            endpoint.getTaskDetails(GetTaskDetailsRequest(Integer.parseInt(isIDOnly), preferences.token))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val taskDetailsResponse = response.taskDetailsResponse
                    // Defaults to -1 when the response body is missing, so it cannot match 110.
                    val statusCode = taskDetailsResponse?.statusCode ?: -1
                    if (response.isSuccess) {
                        val task = taskDetailsResponse?.task
                        if (task == null) {
                            taskDetailsView?.showRefreshTaskDetailsSnackbar()
                        } else {
                            // Fields the response lacks are filled with empty strings and an empty
                            // TaskControlStatusModel.
                            val taskDetailsParcel = task.let {
                                TaskDetailsParcel(it.id, it.featureName, it.address, it.assignee, "",
                                    TaskControlStatusModel(""), "", it.lat, it.lon, "", "",
                                    it.isParent, it.numberOfRemainingTasks)
                            }
                            if (response.taskDetailsResponse?.task!!.isParent) {
                                taskDetailsView?.initializeEpic(taskDetailsParcel)
                            } else {
                                taskDetailsView?.initializeSubTask(taskDetailsParcel)
                            }
                        }

                    } else if (statusCode == 110) {
                        // Shows the server's status text, or a generic error if it is absent, with
                        // an action that closes the view.
                        taskDetailsView?.showActionSnackbar(
                            response.taskDetailsResponse?.statusText
                                ?: resources.getString(R.string.unknown_server_error)
                        ) {
                            taskDetailsView?.finishView()
                        }
                    } else {
                        // Other failures are logged with the status text and code, for example
                        // "message(42)", before the refresh snackbar is offered.
                        logger.logE(
                            Exception("failed to request task details with error message(code) ${response.taskDetailsResponse?.statusText}(${response.taskDetailsResponse?.statusCode})")
                        )
                        taskDetailsView?.showRefreshTaskDetailsSnackbar()
                    }
                }, {
                    // Errors emitted by the stream itself arrive here and get the same refresh
                    // snackbar.
                    logger.logE(it)
                    taskDetailsView?.showRefreshTaskDetailsSnackbar()
                })
        }
    }
}
