package dk.obrovex.android.taskmanager.network.models.form

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so equality compares references, not contents.
 */
class FormSubmitRequest (
    @SerializedName("token") val token: String,
    @SerializedName("formList") val formsToSend: List<FormNetworkModel>) {
}
