/*
 * Carries the outcome of a file upload: a status code and text, a reference, a URL and a MIME
 * type.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FileUploadResult(
    @Expose @SerializedName("statusCode") val statusCode:Int,
    @Expose @SerializedName("statusText") val statusText:String,
    @Expose @SerializedName("reference") val reference:String,
    @SerializedName("url") val url:String,
    @SerializedName("mime_type") val mime_type:String){
}
