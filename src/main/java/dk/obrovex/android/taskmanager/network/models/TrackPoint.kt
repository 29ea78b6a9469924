/*
 * One recorded location sample sent to the server: longitude, latitude and accuracy as doubles,
 * with the property timestamp serialized under CreatedOnDevice.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TrackPoint(
    @SerializedName("Longitude")
    @Expose
    val longitude: Double,

    @SerializedName("Latitude")
    @Expose
    val latitude: Double,

    @SerializedName("Accuracy")
    @Expose
    val accuracy: Double,

    @SerializedName("CreatedOnDevice")
    @Expose
    val timestamp: Long
)
