/*
 * Carries the token, task and tracking type for a start or stop tracking call, plus a timestamp in
 * milliseconds or seconds as the caller supplies.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import dk.obrovex.android.taskmanager.annotation.network.TaskResponse
import dk.obrovex.android.taskmanager.annotation.network.TaskResponses

/**
 * The two listed names match the JSON keys that the start and stop wrapper classes read their
 * results from.
 */
@TaskResponses(
        responses = [
            TaskResponse(
                    responseClassName = "TaskTrackingStartResult",
                    serializedName = "TaskTrackingStartResult"

            ),
            TaskResponse(
                    responseClassName = "TaskTrackingStopResult",
                    serializedName = "TaskTrackingStopResult"

            )
        ]
)

data class TaskTrackingRequest(
        @SerializedName("token")
        @Expose
        val token: String,

        @SerializedName("taskID")
        @Expose
        val taskID: Int,

        @SerializedName("trackingType")
        @Expose
        val typeID: Int,

        @SerializedName("timestamp")
        @Expose
        val startedTimestamp: Long
)
