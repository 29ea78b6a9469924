/*
 * Request body for live track logging; Gson writes the token and the tracked points under the keys
 * token and trackPointList.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dk.obrovex.android.taskmanager.annotation.network.TaskResponseParam

/**
 * Declares the same AffectedTaskIDList key that LiveTrackLoggingResponse reads into affectedTasks.
 */
@TaskResponseParam(classType = Array<Int>::class, paramName = "affectedTasks", serializedName = "AffectedTaskIDList")
data class LiveTrackLoggingRequest(
    @Expose
    @SerializedName("token")
    val token: String,
    @Expose
    @SerializedName("trackPointList")
    val trackedPoints: List<TrackPoint>
)
