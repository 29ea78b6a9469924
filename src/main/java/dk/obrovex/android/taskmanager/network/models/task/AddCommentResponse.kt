/*
 * Holds the status code and text of an add-comment reply, read from StatusKode and StatusTekst;
 * either may be null.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddCommentResponse(
    @Expose
    @SerializedName("StatusKode")
    val statusCode: Int?,

    @Expose
    @SerializedName("StatusTekst")
    val statusText: String?
)
