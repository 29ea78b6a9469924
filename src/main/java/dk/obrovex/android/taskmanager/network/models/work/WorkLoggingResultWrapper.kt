/*
 * Unwraps "ActivityLoggingResult"; isSuccess is true only for status code 0 and false when result
 * or code is null.
 */
package dk.obrovex.android.taskmanager.network.models.work

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WorkLoggingResultWrapper (
    @SerializedName("ActivityLoggingResult")
    @Expose
    val result: WorkLoggingResult?
){
    val isSuccess: Boolean
        get() = result?.statusCode ?: 1 == 0
}
