/*
 * Config request body carrying a required token and a language that defaults to "da".
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetConfigRequest(
    @Expose @SerializedName("token") val token: String,
    @Expose @SerializedName("language") val language: String = "da"
)
