/*
 * Handles the response of a control flow call. On success it stops any active time or location
 * tracking on the clicked task. It then either reloads the list or updates one row, depending on
 * whether the item is a parent and which flow ran, and passes the result to the presenter's
 * callback. On failure it shows the server status text. After either branch the view is told
 * whether the change succeeded.
 */
package dk.obrovex.android.taskmanager.taskslist

import android.content.Intent

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.network.models.ControlFlowActionResponseWrapper
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingRequest
import dk.obrovex.android.taskmanager.task.model.TrackingModel.TrackingType

import io.reactivex.functions.Consumer

import java.util.Date
import java.util.concurrent.TimeUnit

internal class ControlFlowCallSuccess(private val controlFlowCall: ControlFlowCallLambda) : Consumer<ControlFlowActionResponseWrapper> {
    override fun accept(t: ControlFlowActionResponseWrapper) {
        val presenter = controlFlowCall.presenter
        val item = controlFlowCall.item
        if (t.isSuccess) {
            // Tracking is stopped only when the task has tracking running.
            if (item.clickedItem.activeTracking.isNotEmpty()) {
                val taskId = item.clickedItem.taskID
                val stopTimeTracking = item.clickedItem.activeTracking.any { trackingTypeModel ->
                    trackingTypeModel.trackingType == TrackingType.TIME
                }

                if (stopTimeTracking) {
                    // This call's outcome is not needed, so the mapped result is discarded and
                    // errors are only logged. The timestamp is the current time in whole seconds,
                    // so 1,700,000,000,500 ms becomes 1,700,000,000.
                    presenter.endpoint.taskTrackingStop(
                        TaskTrackingRequest(
                            presenter.sharedPrefs.token,
                            taskId,
                            typeID = TrackingType.TIME.id,
                            startedTimestamp = TimeUnit.MILLISECONDS.toSeconds(Date().time)
                        )
                    )
                        .map(TrackingStopStatusMapper)
                        .subscribe(IgnoredTrackingResult, Consumer<Throwable> { presenter.logger.logE(it) })
                }


                val stopLocationTracking =
                    item.clickedItem.activeTracking.any { trackingTypeModel ->
                        trackingTypeModel.trackingType == TrackingType.LOCATION
                    }

                if (stopLocationTracking) {
                    // Location tracking is stopped with a broadcast that carries the task id, not
                    // with a network call.
                    val intent = Intent("stop_tracking_action").apply {
                        putExtra("key_task_id", taskId)
                    }

                    TaskManagerApplication.instance.sendBroadcast(intent)
                }
            }

            // Parent items always reload the whole list. For other items the flow name decides.
            if (!item.clickedItem.isParent) {
                // A non-parent item needs a control flow on the call, because a null value throws
                // here.
                val controlFlow = controlFlowCall.controlFlow!!
                // Start and Pause are matched ignoring case and reload the whole list. Any other
                // flow updates only the clicked row.
                when {
                    controlFlow.flowName.equals("Start", ignoreCase = true) -> {
                        presenter.requestTasks()
                    }
                    controlFlow.flowName.equals("Pause", ignoreCase = true) -> {
                        presenter.requestTasks()
                    }
                    else -> {
                        // If the response has no task, the existing row is refreshed as it is.
                        // Otherwise the returned task is turned into an adapter model that
                        // replaces the row.
                        if (t.result?.task == null) {
                            presenter.taskListView?.updateTask(item.clickedItem, true)
                        } else {
                            presenter.taskListView?.updateTask(
                                presenter.model.createAdapterModel(t.result!!.task!!))
                        }
                    }
                }
            } else {
                presenter.requestTasks()
            }

            // The callback gets the result wrapper only when the server returned one and a
            // callback is set.
            t.result?.let { resultWrapper ->
                presenter.onTaskInvokedControlFlow?.invoke(resultWrapper)
            }

        } else { // FAIL
            // Shows the server's status text, or the generic error string when that text is
            // missing.
            presenter.taskListView?.displayError(
                t.result?.statusText ?: presenter.resources.getString(
                    R.string.unknown_server_error
                )
            )
        }

        // This runs after both branches, so the view learns whether the flow succeeded.
        presenter.taskListView?.onControlFlowChangeFinished(t.isSuccess)
    }
}
