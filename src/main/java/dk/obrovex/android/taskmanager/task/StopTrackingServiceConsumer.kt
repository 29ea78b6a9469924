/*
 * After a successful stop-location request, tells the tracking service creator that tracking
 * stopped for the presenter's current task, using id 0 when no task details are loaded;
 * unsuccessful results are ignored.
 */
package dk.obrovex.android.taskmanager.task

import android.content.Context

import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingResult

import io.reactivex.functions.Consumer

class StopTrackingServiceConsumer(private val consumer: TrackingActionConsumer) : Consumer<TaskTrackingResult> {
    override fun accept(t: TaskTrackingResult) {
        if(t.isSuccess)
            consumer.presenter.trackingServiceCreator.taskTrackingStopped(
                    TaskManagerApplication.instance as Context,
                    consumer.presenter.taskDetails?.id ?: 0
            )
    }
}
