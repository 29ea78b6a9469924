/*
 * Gson model pairing an activity ID with its assigned-activity ID, both read from JSON as Ints.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UnfinishedWorkActivity(
    @SerializedName("ActivityID")
    @Expose
    val id: Int,
    @SerializedName("AssignedActivityID")
    @Expose
    val assignedID: Int
)
