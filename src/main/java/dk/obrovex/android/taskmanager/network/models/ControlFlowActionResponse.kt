/*
 * Holds a control flow action result mapped from capitalised JSON keys, such as StatusKode and
 * StatusTekst.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing key leaves null rather than a default.
 */
data class ControlFlowActionResponse(
    @Expose @SerializedName("StatusKode") val statusCode: Int?,
    @Expose @SerializedName("StatusTekst") val statusText: String?,
    @Expose @SerializedName("Task") val task: TaskNetworkModel?,
    @Expose @SerializedName("StepBack") val stepBack: Boolean?,
    @Expose @SerializedName("CloseParentTask") val closeParentTask: Boolean?
)
