/*
 * Unwraps the RouteTrackingStopResult envelope of the reply and reduces its status code to a flag.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RouteTrackingStopResultWrapper(
    @SerializedName("RouteTrackingStopResult")
    @Expose
    val result: RouteTrackingStopResult?
) {
    /**
     * Only code 0 succeeds; a null result or code falls back to 1, giving false.
     */
    val isSuccess: Boolean get() = 0 == (result?.statusCode ?: 1)
}
