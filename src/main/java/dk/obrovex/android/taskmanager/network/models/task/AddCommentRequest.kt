/*
 * Request body for adding a comment to a task: token, task ID and comment text, plus an optional
 * file reference and document URL.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both attachment fields default to null, so a text-only comment needs only three arguments.
 */
data class AddCommentRequest(

    @Expose
    @SerializedName("token")
    val token: String,

    @Expose
    @SerializedName("taskID")
    val taskID: Int,

    @Expose
    @SerializedName("comment")
    val comment: String,

    @Expose
    @SerializedName("fileReference")
    val fileReference: String? = null,

    @Expose
    @SerializedName("documentUrl")
    val documentUrl: String? = null
)
