package dk.obrovex.android.taskmanager.network.models.task

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Class which holds information about the contact.
 * @param id - contact id.
 * @param name - contact name
 * @param type - contact type
 */
data class NetworkContact(
        @Expose @SerializedName(value = "ID")
        val id: Int,
        @Expose @SerializedName(value = "Name")
        val name: String,
        @Expose @SerializedName(value = "Type")
        val type: Int
)
