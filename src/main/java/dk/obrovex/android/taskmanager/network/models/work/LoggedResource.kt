/*
 * One resource line of a work log: a resource ID and a Double amount.
 */
package dk.obrovex.android.taskmanager.network.models.work

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoggedResource (
    @SerializedName("ResourceID")
    @Expose
    val id: Int,
    @SerializedName("amount")
    @Expose
    val loggedAmount: Double
)
