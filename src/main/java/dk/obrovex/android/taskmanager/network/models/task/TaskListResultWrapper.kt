/*
 * Unwraps the task list result, which arrives under either of two key names, and reports whether
 * the call succeeded.
 */
package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TaskListResultWrapper(
        @Expose
        @field:SerializedName(value = "GetTaskListResult", alternate = ["GetActiveTaskListResult"])
    val result: TaskListResult?
) {

    /**
     * Only status code 0 counts as success; a missing result or code falls back to 1, so null
     * yields false.
     */
    val isSuccess: Boolean get() = (result?.statusCode ?: 1) == 0
}
