/*
 * Describes one piece of equipment read from JSON, with its category text, description and numeric
 * ID.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Equipment (
    @Expose @SerializedName( "Category") val category:String,
    @Expose @SerializedName("Description") val description:String,
    @Expose @SerializedName("EquipmentID") val id:Int)
