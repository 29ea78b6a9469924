/*
 * Maps a tracking start response to the shared tracking result by copying the status code and
 * text. Both stay null when the response has no result.
 */
package dk.obrovex.android.taskmanager.taskslist

import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingResult
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingStartResultWrapper

import io.reactivex.functions.Function

internal object TrackingStartResultMapper : Function<TaskTrackingStartResultWrapper, TaskTrackingResult> {
    override fun apply(it: TaskTrackingStartResultWrapper) = TaskTrackingResult(
        statusCode = it.result?.statusCode,
        statusText = it.result?.statusText
    )
}
