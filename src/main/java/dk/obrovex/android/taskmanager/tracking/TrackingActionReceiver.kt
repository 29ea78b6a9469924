/*
 * Broadcast receiver that stops location tracking when an intent carrying a task id arrives.
 * Intents without a task id are ignored. Otherwise the id picks one of three paths: a local stop
 * with no network call, a route-based stop request built from the stored token and the route
 * filter id, or a whole-task stop request stamped with the current time. Network results arrive
 * through Rx subscriptions. Stops that count as done are reported to TrackingServiceCreator, and
 * request errors go to TaskManagerLogger.
 */
package dk.obrovex.android.taskmanager.tracking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.RouteTrackingRequest
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingRequest
import dk.obrovex.android.taskmanager.task.model.TrackingModel
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import io.reactivex.functions.Consumer
import java.util.Date
import java.util.concurrent.TimeUnit

class TrackingActionReceiver(private val endpoint: TaskManagerEndpoint,
                         private val preferences: TaskManagerPreferences,
                         private val trackingServiceCreator: TrackingService.TrackingServiceCreator,
                         private val logger: TaskManagerLogger
) : BroadcastReceiver() {


    companion object {
        const val KEY_TASK_ID = "key_task_id"
        const val KEY_ROUTE_FILTER_ID = "key_route_filter_id"

        /**
         * A status code that, in a failed route stop response, is still handled as a completed
         * stop.
         */
        const val NO_TRACKING_TO_STOP_ERROR = 504
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            // -1 is the default when the extra is absent, so such intents return at once and have
            // no effect.
            val taskId = intent.getIntExtra(TrackingActionReceiver.KEY_TASK_ID, -1)

            if (taskId == -1) {
                return
            }

            if (taskId == 0) {
                // Id 0 stops tracking locally without contacting the endpoint; a null context
                // skips the call.
                context?.let { trackingServiceCreator.taskTrackingStopped(it, taskId) }
                return
            }

            if (taskId == 4) {
                val request = RouteTrackingRequest(
                        preferences.token,
                        intent.getIntExtra(TrackingActionReceiver.KEY_ROUTE_FILTER_ID, 0)
                )

                endpoint.stopTrackingFinishByRoute(request).subscribe(
                        Consumer {
                            if (it.isSuccess) {
                                trackingServiceCreator.taskTrackingStopped(trackedTask = 4)
                                return@Consumer
                            }
                            // A null result gives 0 here, which never matches, so only a success
                            // or this exact code marks tracking stopped; any other failure does
                            // nothing.
                            if ((it.result?.statusCode ?: 0) == NO_TRACKING_TO_STOP_ERROR) {
                                trackingServiceCreator.taskTrackingStopped(trackedTask = 4)
                                return@Consumer
                            }
                        },
                        Consumer {
                            logger.logE(it)
                        }
                )
                return
            }

            val wholeTaskTrackingRequest = TaskTrackingRequest(
                    preferences.token,
                    taskId,
                    TrackingModel.TrackingType.LOCATION.id,
                    TimeUnit.MILLISECONDS.toSeconds(Date().time)
            )

            endpoint.taskTrackingStop(wholeTaskTrackingRequest).subscribe(
                    Consumer {
                        // Only a successful response stops tracking locally; a failed response is
                        // neither retried nor logged.
                        if (it.isSuccess) {
                            context?.let { ctx -> trackingServiceCreator.taskTrackingStopped(ctx, taskId) }
                        }
                    },
                    Consumer {
                        logger.logE(it)
                    }
            )
        }
    }
}
