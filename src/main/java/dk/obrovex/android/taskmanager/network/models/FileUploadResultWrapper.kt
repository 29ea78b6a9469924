/*
 * Wraps the file upload result read from the uploadResult key.
 */
package dk.obrovex.android.taskmanager.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FileUploadResultWrapper(
    @Expose @SerializedName("uploadResult") val result: FileUploadResult?){
    /**
     * A null result or status code falls back to 1, so only 0 succeeds.
     */
    fun isSuccess() = (result?.statusCode?:1) == 0
}
