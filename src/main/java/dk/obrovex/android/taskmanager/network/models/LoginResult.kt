/*
 * Status code, status text and configuration tokens from the get-token call; these fields are
 * declared non-null, but Gson does not check this.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginResult(
    @Expose
    @SerializedName("StatusKode")
    val statusCode: Int,
    @Expose
    @SerializedName("StatusTekst")
    val statusText: String,
    @Expose
    @SerializedName("TokenList")
    val configurations: List<ConfigurationTokens>
)
