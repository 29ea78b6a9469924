/*
 * Outer envelope that holds the live track result under the LiveTrackLoggingResult key.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LiveTrackLoggingResponseWrapper(
    @Expose
    @SerializedName("LiveTrackLoggingResult")
    val result: LiveTrackLoggingResponse?
){
    /**
     * A missing result or status code counts as 1, so only an explicit status code of 0 reports
     * success.
     */
    val isSuccess: Boolean get() { return (result?.statusCode ?: 1) == 0 }
}
