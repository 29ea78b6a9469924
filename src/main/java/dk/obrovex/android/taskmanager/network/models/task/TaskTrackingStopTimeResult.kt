/*
 * Holds a stop tracking status together with the TimeSpent value. All three fields may be null
 * when keys are absent.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TaskTrackingStopTimeResult(

        @SerializedName("StatusKode")
        @Expose
        val statusCode: Int?,

        @SerializedName("StatusTekst")
        @Expose
        val statusText: String?,

        @SerializedName("TimeSpent")
        @Expose
        val timeSpent: Long?

)
