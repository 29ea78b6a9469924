/*
 * Holds the status code and text that come back when tracking stops.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TaskTrackingStopResult(

        @SerializedName("StatusKode")
        @Expose
        val statusCode: Int?,

        @SerializedName("StatusTekst")
        @Expose
        val statusText: String?
)
