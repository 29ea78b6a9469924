package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dk.obrovex.android.taskmanager.annotation.network.TaskResponseParam

/**
 * Class which declare required request params for obtaining contact list.
 * @param token - authentication token
 * @param taskID - current task id
 * @param controlFlowID - task control flow id
 */

@TaskResponseParam(classType = Array<NetworkContact>::class, paramName = "contacts", serializedName = "ContactList")
data class GetContactsRequest(
        @Expose @SerializedName(value = "token")
        val token: String,
        @Expose @SerializedName(value = "taskID")
        val taskID: Int,
        @Expose @SerializedName(value = "controlFlowID")
        val controlFlowID: Int
)
