/*
 * Logoff status code and text, both nullable; LogoutResultWrapper treats a null code as failure.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LogoutResult(
    @Expose
    @SerializedName("StatusKode")
    val statusCode: Int?,
    @Expose
    @SerializedName("StatusTekst")
    val statusText: String?
)
