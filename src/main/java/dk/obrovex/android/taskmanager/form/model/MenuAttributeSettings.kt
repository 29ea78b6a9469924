/*
 * Menu settings read by Gson from a menuItems list, where each item pairs a value with a
 * nextAttributeID.
 */
package dk.obrovex.android.taskmanager.form.model

import com.google.gson.annotations.SerializedName

data class MenuAttributeSettings(
    @SerializedName("menuItems")
    val menuItems: List<MenuItem>
){
    data class MenuItem(
        @SerializedName("nextAttributeID")
        val nextAttributeID: Int,

        @SerializedName("value")
        val value: String
    )
}
