/*
 * Reduces a tracking-stop response for time tracking to a TaskTrackingResult with only the status
 * code and text; a missing result gives null for both.
 */
package dk.obrovex.android.taskmanager.task

import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingResult
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingStopTimeResultWrapper

import io.reactivex.functions.Function

object StopTimeResultMapper : Function<TaskTrackingStopTimeResultWrapper, TaskTrackingResult> {
    override fun apply(t: TaskTrackingStopTimeResultWrapper): TaskTrackingResult {
        return TaskTrackingResult(t.result?.statusCode, t.result?.statusText)
    }
}
