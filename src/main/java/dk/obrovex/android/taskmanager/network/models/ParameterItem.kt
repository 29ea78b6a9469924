package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Name-value parameter pair.
 *
 * @property name name of parameter
 * @property value value of parameter
 *
 */
data class ParameterItem(
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("value")
    val value: String
)
