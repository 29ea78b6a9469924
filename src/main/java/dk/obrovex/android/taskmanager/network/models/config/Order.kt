/*
 * Gson model mapping the OrderCategory, OrderId and OrderName keys, with @Expose on each field so
 * Expose-only Gson setups keep them.
 */
package dk.obrovex.android.taskmanager.network.models.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Order (@Expose @SerializedName ("OrderCategory") val category: String,
             @Expose @SerializedName ("OrderId") val id: Int,
             @Expose @SerializedName ("OrderName") val name: String) {
}
