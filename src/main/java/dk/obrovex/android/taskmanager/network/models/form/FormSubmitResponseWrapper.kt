package dk.obrovex.android.taskmanager.network.models.form

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The server nests the status under "FormSubmitResult", and an absent key leaves result null.
 */
data class FormSubmitResponseWrapper (
    @SerializedName("FormSubmitResult") @Expose val result: FormSubmitResponse?) {

    val isSuccess: Boolean get() {
        // Only an explicit status code of 0 counts as success; a status code of 3 gives false.
        return (result?.statusCode ?: 1) == 0 //if result is null or null status code, return false
    }
}
