/*
 * Unwraps the GetLatestAppVersionResult envelope and reduces its status code to a flag.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VersionResultWrapper(
    @SerializedName("GetLatestAppVersionResult")
    @Expose
    val result: VersionResult?
) {
    /**
     * True only for code 0; a null result or code defaults to 1, and version may still be null.
     */
    val isSuccess: Boolean get() = 0 == (result?.statusCode ?: 1)
}
