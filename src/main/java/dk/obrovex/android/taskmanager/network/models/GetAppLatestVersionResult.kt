/*
 * Holds a latest-version reply that Gson fills from the StatusKode, StatusTekst and Version keys;
 * every field may be null.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetAppLatestVersionResult(
    @Expose @SerializedName("StatusKode") val statusCode: Int?,
    @Expose @SerializedName("StatusTekst") val statusText: String?,
    @Expose @SerializedName("Version") val version: Int?
)
