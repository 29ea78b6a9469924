/*
 * Wraps the version reply and judges whether it succeeded.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetAppLatestVersionResultWrapper(
    @Expose @SerializedName("GetLatestAppVersionResult") val result: GetAppLatestVersionResult?
) {
    /**
     * A missing result or status code defaults to 1, so only status 0 counts as success.
     */
    val isSuccess get() = (result?.statusCode ?: 1) == 0
}
