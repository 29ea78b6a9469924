package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * isSuccess checks only the status, not whether any tasks came back.
 */
data class FindTaskByIDResultWrapper (
    @Expose
    @SerializedName("GetTaskList4TaskIDsResult")
    val result: FindTaskByIDResult?
) {
    // A missing result or status code counts as a failure; 0 means success
    val isSuccess get() = (result?.statusCode ?: 1) == 0
}
