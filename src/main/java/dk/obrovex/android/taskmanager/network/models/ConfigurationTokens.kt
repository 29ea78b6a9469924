/*
 * Holds the configuration tokens Gson maps from capitalised JSON keys; customerName is read from
 * ConfigName, not a customer key.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConfigurationTokens(
    @SerializedName("ConfigVersion")
    @Expose
    val configVersion: String,
    @SerializedName("ConfigName")
    @Expose
    val customerName: String,
    @SerializedName("Token")
    @Expose
    val token: String,
    @SerializedName("ProjectID")
    @Expose
    val projectID: String
)
