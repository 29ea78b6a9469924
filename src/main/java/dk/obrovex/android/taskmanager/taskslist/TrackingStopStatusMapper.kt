/*
 * Maps a stop-time response to a tracking result with only the status code and text, so a missing
 * result or time spent does not throw.
 */
package dk.obrovex.android.taskmanager.taskslist

import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingResult
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingStopTimeResultWrapper

import io.reactivex.functions.Function

internal object TrackingStopStatusMapper : Function<TaskTrackingStopTimeResultWrapper, TaskTrackingResult> {
    override fun apply(it: TaskTrackingStopTimeResultWrapper) = TaskTrackingResult(
        statusCode = it.result?.statusCode,
        statusText = it.result?.statusText
    )
}
