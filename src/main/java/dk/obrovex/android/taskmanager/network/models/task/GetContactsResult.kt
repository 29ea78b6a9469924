package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Class which holds response information about returned contact list.
 * @param statusCode - status code of response.
 * @param statusText - status text of response.
 * @param contacts - contact list.
 *
 */
data class GetContactsResult(
        @Expose @SerializedName(value = "StatusKode")
        val statusCode: Int?,
        @Expose @SerializedName(value = "StatusTekst")
        val statusText: String?,
        @Expose @SerializedName(value = "ContactList")
        val contacts: Array<NetworkContact>?
)
