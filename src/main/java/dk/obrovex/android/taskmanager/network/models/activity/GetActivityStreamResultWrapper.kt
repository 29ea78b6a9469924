/*
 * Outer JSON wrapper around the activity-stream reply, with a check for success.
 */
package dk.obrovex.android.taskmanager.network.models.activity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetActivityStreamResultWrapper (
    @SerializedName("GetActivityStreamResult") @Expose val result: GetActivityStreamResult?
) {
    /**
     * Elvis binds tighter than ==, so a missing result or status code becomes 1 and reads as
     * failure; only 0 counts as success.
     */
    val isSuccess: Boolean
        get() =
            result?.statusCode ?: 1 == 0
}
