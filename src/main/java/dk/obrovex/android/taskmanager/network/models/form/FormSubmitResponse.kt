/*
 * Status pair read from StatusKode and StatusTekst; both are nullable because Gson leaves missing
 * keys null, and only code 0 counts as success.
 */
package dk.obrovex.android.taskmanager.network.models.form

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FormSubmitResponse(
    @SerializedName("StatusKode") @Expose val statusCode: Int?,
    @SerializedName("StatusTekst") @Expose val statusText: String?
)
