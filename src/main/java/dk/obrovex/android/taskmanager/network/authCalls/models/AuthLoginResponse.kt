/*
 * Gson model for the login reply, holding only the access token.
 */
package dk.obrovex.android.taskmanager.network.authCalls.models

import com.google.gson.annotations.SerializedName

data class AuthLoginResponse(
        @SerializedName("accessToken") val accessToken: String
)
