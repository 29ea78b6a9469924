package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The status arrives nested under AddCommentResult, and a null result reads as failure.
 */
data class AddCommentResponseWrapper(
    @Expose
    @SerializedName("AddCommentResult")
    val result: AddCommentResponse?
) {
    // A missing result or status code counts as a failure; 0 means success
    val isSuccess get() = (result?.statusCode ?: 1) == 0
}
