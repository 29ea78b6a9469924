/*
 * Gson-mapped record of a work resource: an ID read from the "ResourceID" key, a category, a
 * description and an amount in the named unit.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class WorkResource(
    @SerializedName("ResourceID") @Expose val id: Int,
    @SerializedName("Category") @Expose val category: String,
    @SerializedName("Amount") @Expose val amount: Double,
    @SerializedName("Description") @Expose val description: String,
    @SerializedName("Unit") @Expose val unit: String
)
