package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Result model of the get-token endpoint.
 *
 * @property result Contains the status and a list of the authorized configurations for the matched user
 *
 */
data class LoginResultWrapper(
    @Expose
    @SerializedName("GetTokenResult")
    val result: LoginResult?
){
    /**
     * A null result or status code falls back to 1, which is nonzero and so counts as failure;
     * only 0 succeeds.
     */
    val isSuccess: Boolean get() { return (result?.statusCode ?: 1) == 0 }
}
