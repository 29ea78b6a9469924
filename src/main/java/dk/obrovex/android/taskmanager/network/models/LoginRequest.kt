/*
 * Login request body with credentials and app data; callers may omit the token, which then
 * defaults to an empty string.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @Expose
    @SerializedName("email")
    val email: String,
    @Expose
    @SerializedName("password")
    val password: String,
    @Expose
    @SerializedName("appData")
    val appData: AppData,
    @Expose
    @SerializedName("token")
    val token: String = ""
)
