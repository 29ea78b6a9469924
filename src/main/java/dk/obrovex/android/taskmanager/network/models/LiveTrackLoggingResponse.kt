/*
 * Inner result of a live track logging call; every field is nullable, so a key missing from the
 * JSON leaves it null.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LiveTrackLoggingResponse(
    @Expose
    @SerializedName("StatusKode")
    val statusCode: Int?,
    @Expose
    @SerializedName("StatusTekst")
    val statusText: String?,
    @Expose
    @SerializedName("AffectedTaskIDList")
    val affectedTasks: Array<Int?>?
)
