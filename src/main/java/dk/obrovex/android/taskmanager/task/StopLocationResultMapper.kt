/*
 * Reduces a tracking-stop response for location tracking to a TaskTrackingResult with just the
 * status code and text, before the stop-service side effect sees it.
 */
package dk.obrovex.android.taskmanager.task

import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingResult
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingStopTimeResultWrapper

import io.reactivex.functions.Function

object StopLocationResultMapper : Function<TaskTrackingStopTimeResultWrapper, TaskTrackingResult> {
    override fun apply(t: TaskTrackingStopTimeResultWrapper): TaskTrackingResult {
        return TaskTrackingResult(t.result?.statusCode, t.result?.statusText)
    }
}
