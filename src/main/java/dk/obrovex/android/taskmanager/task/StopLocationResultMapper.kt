package dk.obrovex.android.taskmanager.task

import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingResult
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingStopResultWrapper1

import io.reactivex.functions.Function

object StopLocationResultMapper : Function<TaskTrackingStopResultWrapper1, TaskTrackingResult> {
    override fun apply(t: TaskTrackingStopResultWrapper1): TaskTrackingResult {
        // Same mapping as StopTimeResultMapper; a null result yields null status code and text.
        return TaskTrackingResult(t.result?.statusCode, t.result?.statusText)
    }
}
