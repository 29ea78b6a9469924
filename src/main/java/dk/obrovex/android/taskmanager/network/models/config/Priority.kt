/*
 * Gson model for a priority; its id key is PriorityID with capital ID, unlike FilterId and
 * OrderId.
 */
package dk.obrovex.android.taskmanager.network.models.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Priority (@Expose @SerializedName ("PriorityID") val id: Int,
                @Expose @SerializedName ("PriorityName") val priorityName: String) {
}
