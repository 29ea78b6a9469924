/*
 * Gson request body pairing a token with a formList of FormNetworkModel entries.
 */
package dk.obrovex.android.taskmanager.network.models.form

import com.google.gson.annotations.SerializedName

class FormSubmitRequest (
    @SerializedName("token") val auth: String,
    @SerializedName("formList") val form: List<FormNetworkModel>) {
}
