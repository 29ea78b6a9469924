/*
 * One activity line of a work log, sent in the "activityLog" array of WorkLoggingRequest with its
 * time and completion flag.
 */
package dk.obrovex.android.taskmanager.network.models.work

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoggedWorkActivity(
    @SerializedName("AssignedActivityID")
    @Expose
    val assignedActivityID: Int,
    @SerializedName("ActivityID")
    @Expose
    val activityID: Int,
    @SerializedName("time")
    @Expose
    val loggedTime: Double,
    @SerializedName("completed")
    @Expose
    val isCompleted: Boolean
)
