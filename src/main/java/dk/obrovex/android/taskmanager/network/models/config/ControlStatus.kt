/*
 * Holds one status, pairing a numeric ID with a name read from JSON keys StatusID and StatusName.
 */
package dk.obrovex.android.taskmanager.network.models.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ControlStatus(
    @Expose
    @SerializedName("StatusID")
    val id:Int,
    @Expose
    @SerializedName("StatusName")
    val statusName:String
)
