/*
 * Holds one activity-stream entry as Gson reads it from the service, and turns it into the display
 * model. toActivityStreamModel works out the activity type, turns line breaks into markup for
 * comment and file entries, writes the file size and creation time as text, and flags image media.
 * The caller supplies the DateFormat that sets how the time looks.
 */
package dk.obrovex.android.taskmanager.network.models.activity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.ActivityStreamModel
import android.text.format.Formatter
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

data class ActivityStreamNetworkModel(
    @SerializedName("activityType") @Expose val activityTypeID: Int,
    @SerializedName("comment") @Expose val value: String,
    @SerializedName("creator") @Expose val creator: String,
    @SerializedName("time") @Expose val creationTime: Long,
    @SerializedName("mediaType") @Expose val mediaType: String?,
    @SerializedName("fileName") @Expose val fileName: String?,
    @SerializedName("fileReference") @Expose val fileReferenceID: String?,
    @SerializedName("fileSize") @Expose val fileSize: Long?
) {
    fun toActivityStreamModel(dateFormat: DateFormat): ActivityStreamModel {
        // An activity type ID that matches no known type falls back to COMMENT.
        val type = ActivityStreamModel.ActivityType.values().filter {
            it.id == activityTypeID
        }.firstOrNull() ?: ActivityStreamModel.ActivityType.COMMENT

        // Only COMMENT and FILE values, which includes unknown types, get each newline replaced by
        // <br>. All other types keep their text unchanged.
        val commentValue = if (type.id != ActivityStreamModel.ActivityType.COMMENT.id && type.id != ActivityStreamModel.ActivityType.FILE.id){
            value
        } else {
            value.replace("\n", "<br>")
        }

        // A null, zero or negative size gives an empty string. A positive size is formatted by the
        // platform using the application context.
        val formattedFileSize =if((fileSize ?: 0L) > 0L){
            Formatter.formatFileSize(TaskManagerApplication.instance, fileSize ?: 0L)
        } else {
            ""
        }
        // The service sends the time in seconds, so 1700 becomes 1,700,000 ms before it is
        // formatted.
        val creationTimeInMillis = TimeUnit.SECONDS.toMillis(creationTime)

        val strDate = dateFormat.format(Date(creationTimeInMillis))

        // The prefix check ignores case, so "Image/PNG" counts as an image, while a null media
        // type does not.
        val containsImage = mediaType?.startsWith("image",true) ?: false
        return ActivityStreamModel(
            type = type,
            value = commentValue,
            creator = creator,
            formattedCreationTime = strDate,
            fileReference = fileReferenceID,
            fileSize = formattedFileSize,
            mediaType =  mediaType,
            fileName = fileName,
            isImage =  containsImage
        )
    }
}
