/*
 * Request body that Gson serializes to fetch one task's activity stream, carrying the task ID and
 * a token.
 */
package dk.obrovex.android.taskmanager.network.models.activity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetActivityStreamRequest (
    @SerializedName("taskID") @Expose val taskID: Int,
    @SerializedName("token") @Expose val token: String
)
