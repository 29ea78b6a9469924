package dk.obrovex.android.taskmanager.work.activitystream

import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.content.FileProvider

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.hasActivities

import java.io.File

/**
 * Receives [DownloadManager.ACTION_DOWNLOAD_COMPLETE] for the attachments the activity stream
 * downloads and opens a successfully downloaded file with an app that can view it.
 */
class DownloadCompletionReceiver(
        private val downloadManager: DownloadManager,
        private val logger: TaskManagerLogger
) : BroadcastReceiver() {

    companion object {
        /**
         * Opens [file] with an app for [mediaType], handing it over through the app's FileProvider
         * (authority = package name) with read permission. Returns false when no installed app
         * handles the media type.
         */
        fun startFileForView(file: File, mediaType: String, context: Context): Boolean {
            val uri = FileProvider.getUriForFile(context, context.packageName, file)
            val intent = Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, mediaType)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // A receiver's context may not be an activity, which needs a new task to start one.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (!intent.hasActivities(context.packageManager)) {
                return false
            }
            return try {
                context.startActivity(intent)
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent?.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            return
        }
        val downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        if (downloadID == -1L) {
            return
        }

        downloadManager.query(DownloadManager.Query().setFilterById(downloadID))?.use { cursor ->
            if (!cursor.moveToFirst()) {
                return
            }
            val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            if (status != DownloadManager.STATUS_SUCCESSFUL) {
                logger.logE("download $downloadID failed with status $status, reason " +
                        cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON)))
                return
            }
            val localPath = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                    ?.let { Uri.parse(it).path }
            if (localPath == null) {
                logger.logE("download $downloadID has no local file")
                return
            }
            val file = File(localPath)
            // As for a file downloaded earlier, the type follows the file's extension first.
            val mediaType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                    ?: cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_MEDIA_TYPE))
                    ?: ""

            if (!startFileForView(file, mediaType, context)) {
                Toast.makeText(context, R.string.activity_stream_no_application_to_handle_file, Toast.LENGTH_LONG).show()
            }
        }
    }
}
