/*
 * Gson model mapping the FilterDescription, FilterId and FilterName keys; each field has @Expose,
 * so an Expose-only Gson setup still reads them.
 */
package dk.obrovex.android.taskmanager.network.models.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Filter (@Expose @SerializedName ("FilterDescription") val description: String,
               @Expose @SerializedName ("FilterId") val id: Int,
               @Expose @SerializedName ("FilterName") val name: String) {
}
