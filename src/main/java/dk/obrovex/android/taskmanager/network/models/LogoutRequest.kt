package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request model for Taskmanager
 *
 * @property token token sent with the logout request
 *
 */
data class LogoutRequest(
    @Expose
    @SerializedName("token")
    val token: String
)
