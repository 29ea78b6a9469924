/*
 * Holds a tracking start timestamp and type ID; Gson binds the JSON keys startedTimestamp and
 * trackingType to these differently named properties.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ActiveTracking(
    @Expose
    @SerializedName("startedTimestamp")
    val startTimestamp: Long,

    @Expose
    @SerializedName("trackingType")
    val tracingTypeID: Int
)
