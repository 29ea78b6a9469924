/*
 * Reduces a tracking-start response for location tracking to a TaskTrackingResult holding only the
 * status code and text.
 */
package dk.obrovex.android.taskmanager.task

import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingResult
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingStartResultWrapper

import io.reactivex.functions.Function

object StartLocationResultMapper : Function<TaskTrackingStartResultWrapper, TaskTrackingResult> {
    override fun apply(t: TaskTrackingStartResultWrapper): TaskTrackingResult {
        // When the wrapper has no result, both fields are passed as null.
        return TaskTrackingResult(t.result?.statusCode, t.result?.statusText)
    }
}
