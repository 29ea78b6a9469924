/*
 * Reads one task's map marker from JSON: its ID, icon URL and coordinates, each bound to a
 * capitalized key.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TaskMicorNetworkModel(
        @SerializedName("ID")
        @Expose
        val id: Int,
        @SerializedName("IconUrl")
        @Expose
        val mapIconURL: String,
        @SerializedName("Latitude")
        @Expose
        val latitude: Double,
        @SerializedName("Longitude")
        @Expose
        val longitude: Double
)
