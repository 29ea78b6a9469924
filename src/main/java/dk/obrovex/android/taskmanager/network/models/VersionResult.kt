/*
 * Gson model of the version reply; StatusKode, StatusTekst and Version are all nullable, so an
 * absent key leaves null.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VersionResult(
    @SerializedName("StatusKode")
    @Expose
    val statusCode: Int?,

    @SerializedName("StatusTekst")
    @Expose
    val statusText: String?,

    @SerializedName("Version")
    @Expose
    val version: Int?
)
