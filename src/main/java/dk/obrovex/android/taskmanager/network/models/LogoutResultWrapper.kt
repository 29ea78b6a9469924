package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The result and status of the user-logoff-endpoint.
 * @property result status code and status text
 */
data class LogoutResultWrapper(
    @Expose
    @SerializedName("UserLogoffResult")
    val result: LogoutResult?
){
    /**
     * A missing result or status code becomes 1 and reads as failure; only status 0 is success.
     */
    val isSuccess: Boolean get() { return (result?.statusCode ?: 1) == 0 }
}
