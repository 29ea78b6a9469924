/*
 * Builds the body of a latest-version request, sent with an app ID and a device OS.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.annotation.network.TaskResponseParam

@TaskResponseParam(classType = Int::class, paramName = "version", serializedName = "Version")
data class GetAppLatestsVersionRequest(
    @Expose @SerializedName("appID") val appID: String =
            TaskManagerApplication.instance.packageName,
    @Expose @SerializedName("deviceOS") val deviceOS: String = "android"
)
