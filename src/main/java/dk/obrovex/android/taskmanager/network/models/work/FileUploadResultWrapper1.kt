/*
 * Unwraps the "uploadResult" JSON object into a success flag.
 */
package dk.obrovex.android.taskmanager.network.models.work

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import dk.obrovex.android.taskmanager.network.models.FileUploadResult

data class FileUploadResultWrapper1(
    @SerializedName("uploadResult")
    @Expose
    val result: FileUploadResult?
){
    /**
     * Elvis binds before ==, so a null result or code gives 1 == 0, which is false.
     */
    val isSuccess: Boolean
        get() = result?.statusCode ?: 1 == 0
}
