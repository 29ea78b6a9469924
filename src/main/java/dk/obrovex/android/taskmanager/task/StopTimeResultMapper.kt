package dk.obrovex.android.taskmanager.task

import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingResult
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingStopResultWrapper1

import io.reactivex.functions.Function

object StopTimeResultMapper : Function<TaskTrackingStopResultWrapper1, TaskTrackingResult> {
    override fun apply(t: TaskTrackingStopResultWrapper1): TaskTrackingResult {
        // A null result maps to null status code and text; the stream does not fail here.
        return TaskTrackingResult(t.result?.statusCode, t.result?.statusText)
    }
}
