/*
 * Body of a route tracking call: Gson writes token, routeFilterID and timestamp, and the
 * @TaskResponses list names the start and stop result types a reply may carry.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dk.obrovex.android.taskmanager.annotation.network.TaskResponse
import dk.obrovex.android.taskmanager.annotation.network.TaskResponses
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Declares the response types this request can be answered with.
 */
@TaskResponses([
    TaskResponse(responseClassName = "RouteTrackingStartResult", serializedName = "RouteTrackingStartResult"),
    TaskResponse(responseClassName = "RouteTrackingStopResult", serializedName = "RouteTrackingStopResult")
])
/**
 * timestamp is taken when the object is built, as whole seconds since the epoch; toSeconds
 * truncates, so a Date().time of 5999 ms gives 5.
 */
data class RouteTrackingRequest(
    @SerializedName("token")
    @Expose
    val token: String,

    @SerializedName("routeFilterID")
    @Expose
    val filterID: Int,

    // Defaults to the current time in seconds
    @SerializedName("timestamp")
    @Expose
    val timestamp: Long = TimeUnit.MILLISECONDS.toSeconds(Date().time)
)
