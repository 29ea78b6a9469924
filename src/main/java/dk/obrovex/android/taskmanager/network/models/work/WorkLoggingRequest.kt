/*
 * Request body that sends a token, a task ID and the activity, equipment and resource logs for one
 * task.
 */
package dk.obrovex.android.taskmanager.network.models.work

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WorkLoggingRequest (
    @SerializedName("token")
    @Expose
    val token: String,
    @SerializedName("taskID")
    @Expose
    val taskId: Int,
    @SerializedName("activityLog")
    @Expose
    val workLog: MutableList<LoggedWorkActivity> = ArrayList(),
    @SerializedName("equipmentLog")
    @Expose
    val equipmentList: MutableList<LoggedEquipment> = ArrayList(),
    @SerializedName("resourceLog")
    @Expose
    val resources: MutableList<LoggedResource> = ArrayList()

)
