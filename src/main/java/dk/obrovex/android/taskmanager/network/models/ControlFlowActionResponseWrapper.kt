/*
 * Wraps the control flow result found under its JSON result key.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ControlFlowActionResponseWrapper(
    @Expose @SerializedName("InvokeControlFlowActionResult") val result: ControlFlowActionResponse?){
    /**
     * A null result or status code falls back to 1, so only an explicit 0 counts as success.
     */
    val isSuccess get() = (result?.statusCode?:1) == 0
    }
