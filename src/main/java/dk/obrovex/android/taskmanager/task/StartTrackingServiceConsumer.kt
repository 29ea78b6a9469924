/*
 * Starts the background tracking service for the presenter's current task once a start-location
 * request reports success; unsuccessful results leave the service untouched.
 */
package dk.obrovex.android.taskmanager.task

import android.content.Context

import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingResult

import io.reactivex.functions.Consumer

/**
 * Consumer that triggers the tracking service
 */

class StartTrackingServiceConsumer(private val consumer: TrackingActionConsumer) : Consumer<TaskTrackingResult> {
    override fun accept(t: TaskTrackingResult) {
        if(t.isSuccess)
            // If no task details are loaded, the task id falls back to 0.
            consumer.presenter.trackingServiceCreator.startTrackingService(
                    TaskManagerApplication.instance as Context,
                    consumer.presenter.taskDetails?.id ?: 0
            )
    }
}
