/*
 * Status code and text of a work-logging call; both are nullable, and WorkLoggingResultWrapper
 * treats code 0 as success.
 */
package dk.obrovex.android.taskmanager.network.models.work

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WorkLoggingResult (
    @SerializedName("StatusKode")
    @Expose
    val statusCode: Int?,
    @SerializedName("StatusTekst")
    @Expose
    val statusText: String?
)
