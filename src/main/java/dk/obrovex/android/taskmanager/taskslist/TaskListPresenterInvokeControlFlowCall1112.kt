package dk.obrovex.android.taskmanager.taskslist

import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingResult
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingStopResultWrapper1

import io.reactivex.functions.Function

/**
 * Maps a stop response without reading timeSpent, so a null result only leaves status and message
 * null.
 */
internal object TaskListPresenterInvokeControlFlowCall1112 : Function<TaskTrackingStopResultWrapper1, TaskTrackingResult> {
    override fun apply(it: TaskTrackingStopResultWrapper1) = TaskTrackingResult(
        statusCode = it.result?.statusCode,
        statusText = it.result?.statusText
    )
}
