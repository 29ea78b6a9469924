/*
 * Request that runs a control-flow action on a task, identified by token and task ID. Gson sends
 * controlFlowActionID under "controlFlowID" and assignTold under "assignToId". Both assignment
 * fields default to 0 and reason defaults to null.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import dk.obrovex.android.taskmanager.annotation.network.TaskResponseParam
import dk.obrovex.android.taskmanager.annotation.network.TaskResponseParams

@TaskResponseParams(
    params = [
        TaskResponseParam(classType = TaskNetworkModel::class, paramName = "task", serializedName = "Task"),
        TaskResponseParam(classType = Boolean::class, paramName = "stepBack", serializedName = "StepBack"),
        TaskResponseParam(classType = Boolean::class, paramName = "closeParentTask", serializedName = "CloseParentTask")
    ]
)
data class ControlFlowActionRequest(
    @SerializedName("token")
    @Expose
    val token: String,
    @SerializedName("taskID")
    @Expose
    val taskID: Int,
    @SerializedName("controlFlowID")
    @Expose
    val controlFlowActionID: Int,
    @SerializedName("assignToId")
    @Expose
    val assignTold: Int = 0,
    @SerializedName("assignToType")
    @Expose
    val assignToType: Int = 0,
    @SerializedName("reason")
    @Expose
    val reason: String? = null,
    @SerializedName("form")
    val formID: String? = null,
    @SerializedName("parameterList")
    val parameterList: List<ParameterItem>? = null
)
