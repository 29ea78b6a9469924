/*
 * A latitude and longitude pair, read as doubles from the Latitude and Longitude keys.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GeoPoint(
    @Expose @SerializedName("Latitude") val lat:Double,
    @Expose @SerializedName("Longitude") val lon:Double
)
