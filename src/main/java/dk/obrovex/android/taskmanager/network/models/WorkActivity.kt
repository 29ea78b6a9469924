/*
 * Gson-mapped record of a work activity from the service, pairing its ID with a category, a
 * description and a default-visibility flag.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WorkActivity(
    @SerializedName("Category") @Expose val category: String,
    @SerializedName("Description") @Expose val description: String,
    @SerializedName("ID") @Expose val id: Int,
    @SerializedName("ShowByDefault") @Expose val showByDefault: Boolean
)
