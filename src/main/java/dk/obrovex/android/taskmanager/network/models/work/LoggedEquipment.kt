/*
 * One equipment line of a work log: an equipment ID and a Double time.
 */
package dk.obrovex.android.taskmanager.network.models.work

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoggedEquipment (
    @SerializedName("EquipmentID")
    @Expose
    val id: Int,
    @SerializedName("time")
    @Expose
    val registeredTime: Double
)
