/*
 * Consumer that throws away tracking results, for calls made only for their side effect.
 */
package dk.obrovex.android.taskmanager.taskslist

import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingResult

import io.reactivex.functions.Consumer

internal object IgnoredTrackingResult : Consumer<TaskTrackingResult> {
    override fun accept(result: TaskTrackingResult) {
    }
}
