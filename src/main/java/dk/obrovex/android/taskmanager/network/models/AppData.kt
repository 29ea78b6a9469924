/*
 * Describes the device and app to the server. Only deviceToken must be supplied and the other
 * fields have defaults. deviceVersion is read from Build at construction, e.g. manufacturer, model
 * and SDK level joined by underscores.
 */
package dk.obrovex.android.taskmanager.network.models

import android.os.Build

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppData(
    @SerializedName("deviceToken")
    @Expose
    val deviceToken: String,
    @SerializedName("appName")
    @Expose
    val appName: String = "Opgavekvittering",
    @SerializedName("deviceOS")
    @Expose
    val os: String = "android",
    @SerializedName("deviceVersion")
    @Expose
    val deviceVersion: String = "${Build.MANUFACTURER}_${Build.MODEL}_${Build.VERSION.SDK_INT}",
    @SerializedName("appID")
    @Expose
    val appID: String = "dk.obrovex.android.taskmanager",
    @SerializedName("appVersion")
    @Expose
    val appVersion: String = 10130700.toString()
)
