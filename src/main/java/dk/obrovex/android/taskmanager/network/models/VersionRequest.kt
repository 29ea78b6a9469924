/*
 * Body asking for the latest app version; both fields default to fixed strings, so
 * VersionRequest() needs no arguments, and the annotation names an Int version read from Version.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dk.obrovex.android.taskmanager.annotation.network.TaskResponseParam

@TaskResponseParam(paramName = "version", classType = Int::class, serializedName = "Version")
data class VersionRequest(
    @SerializedName("appID")
    @Expose
    val appID: String = "dk.obrovex.android.taskmanager",

    @SerializedName("deviceOS")
    @Expose
    val deviceOS: String = "android"
)
