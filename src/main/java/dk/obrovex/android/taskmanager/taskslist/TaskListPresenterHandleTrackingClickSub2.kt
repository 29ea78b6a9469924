package dk.obrovex.android.taskmanager.taskslist

import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingResult
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingStopResultWrapper1

import io.reactivex.functions.Function

/**
 * Unlike the start mapping, this requires both result and timeSpent. A null in either throws
 * inside the stream.
 */
internal object TaskListPresenterHandleTrackingClickSub2 : Function<TaskTrackingStopResultWrapper1, TaskTrackingResult> {
    override fun apply(it: TaskTrackingStopResultWrapper1) = TaskTrackingResult(
        statusCode = it.result?.statusCode,
        statusText = it.result?.statusText,
        timeSpent = it.result!!.timeSpent!!
    )
}
