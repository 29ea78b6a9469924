/*
 * Unwraps the RouteTrackingStartResult envelope of the reply and reduces its status code to a
 * flag.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RouteTrackingStartResultWrapper(
    @SerializedName("RouteTrackingStartResult")
    @Expose
    val result: RouteTrackingStartResult?
) {
    /**
     * Only status code 0 counts as success; a null result or code falls back to 1, giving false.
     */
    val isSuccess: Boolean get() = 0 == (result?.statusCode ?: 1)
}
