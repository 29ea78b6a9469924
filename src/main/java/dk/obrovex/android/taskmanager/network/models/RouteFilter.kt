/*
 * Gson model for a route filter, mapping the server's FilterId, FilterDescription and FilterName
 * keys onto Kotlin properties.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RouteFilter(
    @SerializedName("FilterId")
    @Expose
    val filterID: Int,
    @SerializedName("FilterDescription")
    @Expose
    val filterDescription: String,
    @SerializedName("FilterName")
    @Expose
    val filterName: String
)
