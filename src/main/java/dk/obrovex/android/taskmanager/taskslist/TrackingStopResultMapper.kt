/*
 * Maps a stop-time response to a tracking result with its status and time spent. The status fields
 * may be null, but a missing result or time spent throws.
 */
package dk.obrovex.android.taskmanager.taskslist

import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingResult
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingStopTimeResultWrapper

import io.reactivex.functions.Function

internal object TrackingStopResultMapper : Function<TaskTrackingStopTimeResultWrapper, TaskTrackingResult> {
    override fun apply(it: TaskTrackingStopTimeResultWrapper) = TaskTrackingResult(
        statusCode = it.result?.statusCode,
        statusText = it.result?.statusText,
        timeSpent = it.result!!.timeSpent!!
    )
}
