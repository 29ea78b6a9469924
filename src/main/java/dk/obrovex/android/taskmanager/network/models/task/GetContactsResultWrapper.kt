package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Wrapper class for the contact list response.
 * @param result - which holds actual list of contacts.
 */

data class GetContactsResultWrapper(
        @Expose @SerializedName(value = "GetContactListResult")
        val result: GetContactsResult?
) {
    /**
     * A missing result or status code falls back to 1, so only 0 succeeds.
     */
    val isSuccess get() = (result?.statusCode ?: 1) == 0
}
