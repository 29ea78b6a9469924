package dk.obrovex.android.taskmanager.task

import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingResult
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingStartResultWrapper

import io.reactivex.functions.Function

/**
 * Mappers for Tracking results from the server to a simple [TaskTrackingResult]
 */

object StartTimeResultMapper : Function<TaskTrackingStartResultWrapper, TaskTrackingResult> {
    override fun apply(t: TaskTrackingStartResultWrapper): TaskTrackingResult {
        // A missing result gives a TaskTrackingResult with null status code and text instead of an
        // error.
        return TaskTrackingResult(t.result?.statusCode, t.result?.statusText)
    }
}
