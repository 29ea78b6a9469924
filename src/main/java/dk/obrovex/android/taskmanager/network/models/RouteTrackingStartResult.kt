/*
 * Gson model of the start-tracking status; a reply lacking StatusKode or StatusTekst leaves that
 * field null.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RouteTrackingStartResult(
    @SerializedName("StatusKode")
    @Expose
    val statusCode: Int?,

    @SerializedName("StatusTekst")
    @Expose
    val statusText: String?
)
