/*
 * Shows a task's activity stream and lets the user add comments and open attached files. The
 * stream from the view's task work interface is converted to adapter models on a background
 * thread, filtered by the selected activity type IDs and handed to the view, and clicks on file
 * entries open a gallery, a file already on disk, or a download. A comment is posted directly, or
 * after the selected file's bytes are uploaded and the returned reference and URL are attached.
 * activityStreamView must be set before the register and comment calls, since each view call is
 * skipped while it is null. activityStreamFilters is read by the stream subscription and the
 * filter dialog builder, and each change to it re-registers the stream.
 */
package dk.obrovex.android.taskmanager.work.activitystream

import android.app.DownloadManager
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.webkit.MimeTypeMap
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkPresenter
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.task.AddCommentRequest
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.utils.uriFromTaskFile
import dk.obrovex.android.taskmanager.work.ITaskWork
import dk.obrovex.android.taskmanager.work.activitystream.adapter.ActivityStreamAdapter
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.ActivityStreamModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.text.DateFormat
import okhttp3.MediaType
import okhttp3.RequestBody

class ActivityStreamPresenter
(
        private val endpoint: TaskManagerEndpoint,
        private val preferences: TaskManagerPreferences,
        private val dateFormat: DateFormat,
        val resources: Resources,
        val logger: TaskManagerLogger,
        private val workDialogCreator: WorkCreatorDialog.FragmentCreator,
        private val packageManager: PackageManager,
        private val downloadManager: DownloadManager,
        private val model : ActivityPresenterModel,
        private val dialogCreator: TaskManagerDialog.FragmentCreator
)
{
    // Set by the owner; while null, every UI update in this presenter is silently skipped.
    var activityStreamView: ActivityStreamView? = null
    // Disposed and replaced on each registration, so only one subscription delivers lists to the
    // view.
    private var activityStreamProvider: Disposable? = null
    var clickDisposable: Disposable? = null
    // A mutable copy, so clearing or adding filters never changes the model's default list.
    var activityStreamFilters = model.defaultActivityStreamFiltersIDs.toMutableList()


    // Subscribes afresh to the view's stream: models are mapped on a new thread, then filtered and
    // shown on the main thread.
    fun registerActivityStreamProvider() {
        activityStreamView?.showProgress()
        activityStreamProvider?.dispose()
        activityStreamProvider = activityStreamView
                ?.taskWorkInterface
                ?.activityStreamProvider
                ?.observeOn(Schedulers.newThread())
                ?.map { models -> models.map { it.toActivityStreamModel(dateFormat) } }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe {
                    list ->
                    activityStreamView?.hideProgress()
                    // Example: with filters [0, 2], entries whose type id is 0 or 2 are shown and
                    // those with id 1 are dropped.
                    activityStreamView?.fillActivityStreamAdapter(list.filter { activityStreamFilters.contains(it.type.id) })
                    activityStreamView?.registerActivityStreamClickListener {
                        // The click listener is registered again with every emitted list, so the
                        // previous click subscription is disposed first.
                        clickDisposable?.dispose()
                        clickDisposable = it
                                .subscribe({
                                    clickedItem ->
                                    when (clickedItem.activityStreamModel.type) {
                                        // Only file entries react to clicks; every other type is
                                        // ignored.
                                        ActivityStreamModel.ActivityType.FILE -> handleFileClick(clickedItem)
                                        else -> {}

                                    }
                                },
                                {
                                    throwable ->
                                    logger.logE(throwable)
                                    activityStreamView?.showErrorMessage(resources.getString(R.string.unknown_server_error))
                                    // After an error the click stream is finished, so the whole
                                    // stream is registered again, which also installs a new click
                                    // listener.
                                    registerActivityStreamProvider()
                                })
                    }
                }
        // The chain yields null when the view, its interface or its stream is missing, so the
        // spinner shown above is hidden again.
        if (activityStreamProvider == null) activityStreamView?.hideProgress()
    }

    fun unregisterActivityStreamProvider() {
        activityStreamProvider?.dispose()
        activityStreamProvider = null
    }

    fun showCommentDialog() {
        val secondScreen = ActivityStreamSecondScreen()
        secondScreen.packageManager = packageManager
        val dialog = workDialogCreator.createFragment(emptyList(), secondScreen, true)
        activityStreamView?.showCommentDialog(dialog)
    }

    // Ignores any result that is not an ActivityStreamResult, only logging it, and shows no
    // progress in that case.
    fun createComment(commentModel: WorkPresenter.WorkCreatedItem, taskWork : ITaskWork?) {
        (commentModel.workResult as? ActivityStreamSecondScreen.ActivityStreamResult)?.let {
            workResult ->
            activityStreamView?.showProgress()
            // Without a file, the comment is posted with a null file reference and URL.
            if (null == workResult.selectedFileURI) {
                //no file selected
                uploadComment(workResult, null, taskWork, null)
                logger.answersLogCustom("comment created")
            } else {
                //file selected, must be uploaded..
                val activity = TaskManagerApplication.instance
                val contentResolver = activity.contentResolver
                // Stays empty if the content resolver returns no stream, and then an empty body is
                // uploaded.
                var fileByteArray = ByteArray(0)

                contentResolver.openInputStream(workResult.selectedFileURI)?.let {
                    inputStream ->
                    inputStream.use {
                        // The whole file is read into memory before the upload starts.
                        fileByteArray = it.readBytes()
                    }
                }
                val mediaType = MediaType.parse(workResult.mediaType ?: "")
                val requestBody = RequestBody.create(mediaType,fileByteArray)
                // The session token is appended to the upload URL as a query value.
                val requestURL = TaskManagerEndpoint.getFileUploadUrl("UploadHandler.ashx?token=") + preferences.token
                val headerMap = TaskManagerEndpoint.getHeaderMapWithAuth() as HashMap<String, String>
                headerMap["Content-Type"] = "$mediaType"
                headerMap["filename"] = "${workResult.fileName}"
                headerMap["encoding"] = "base64"

                endpoint
                        .uploadFile(
                                url = requestURL,
                                requestBody = requestBody,
                                headers = headerMap)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            uploadResponse ->
                            if (uploadResponse.isSuccess) {
                                // Progress stays visible here, because uploadComment hides it when
                                // the comment request finishes.
                                uploadComment(workResult, uploadResponse.result?.reference, taskWork, uploadResponse.result?.url)
                            } else {
                                logger.logE(uploadResponse.result?.statusText ?: "failed to upload file")
                                activityStreamView?.showErrorMessage(uploadResponse.result?.statusText
                                        ?: resources.getString(R.string.unknown_server_error))
                                activityStreamView?.hideProgress()
                            }
                        }, { error ->
                            logger.logE(error)
                            activityStreamView?.showErrorMessage(error.message ?: resources.getString(R.string.unknown_server_error))
                            activityStreamView?.hideProgress()
                        })
                // Logged when the upload is started, before its result is known.
                logger.answersLogCustom("comment created", arrayListOf(Pair("media type", "$mediaType")))
            }
        }
                ?: logger.logE("cannot cast to activity stream")
    }

    // Rebuilds the filter list from the entries that are selected, then re-registers so the new
    // filter applies to the next emitted list.
    fun onStreamFilterDialogSaved(newFilters: List<ActivityStreamFilterModel>) {
        activityStreamFilters.clear()
        newFilters.forEach {
            if (it.isSelected) {
                activityStreamFilters.add(it.filterID)
            }
        }
        registerActivityStreamProvider()
    }

    // Takes a fresh copy of the defaults, so later edits don't alter the model's list.
    fun setDefaultFilters() {
        activityStreamFilters = model.defaultActivityStreamFiltersIDs.toMutableList()
        registerActivityStreamProvider()
    }

    fun onActivityStreamFilterClicked() {
        Single.create<List<ActivityStreamFilterModel>> {
            emitter ->
            val filterStringsArray = resources.getStringArray(R.array.activity_type)
            // Index i is true when type id i is selected, so type ids are used as indexes into the
            // string array.
            val booleans = BooleanArray(filterStringsArray.size) {
                i -> activityStreamFilters.contains(i)
            }
            // Example: available [0, 3] with selected [3] gives (name 0, 0, false) and (name 3, 3,
            // true).
            val allFilters = model.availableStreamFilters.map {
                i ->
                ActivityStreamFilterModel(filterStringsArray[i], i, booleans[i])
            }

            emitter.onSuccess(allFilters)
        }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { filters, throwable ->
                    if (null != throwable)
                        logger.logE(throwable)
                    else
                        filters?.let {
                            activityStreamView?.prepareAndShowFilterDialog(dialogCreator, filters)
                        }
                }
    }


    // With a null taskWork no request is made and only the spinner is hidden.
    private fun uploadComment(workResult: ActivityStreamSecondScreen.ActivityStreamResult,
                              fileReference: String?, taskWork: ITaskWork?, fileURL: String?) {
        val token = preferences.token
        taskWork?.let {
            endpoint.addComment(AddCommentRequest(token, taskWork.taskID, workResult.comment, fileReference, fileURL))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // A response that isn't a success hides progress but shows no message and
                        // keeps the typed text.
                        if (it.isSuccess) {
                            activityStreamView?.taskWorkInterface?.requestNewActivityStream()
                            activityStreamView?.clearCommentText()
                            activityStreamView?.hideIme()
                        }
                        activityStreamView?.hideProgress()
                    }, {
                        logger.logE(it)
                        activityStreamView?.showErrorMessage(it.message ?: "Unknown server error")
                        activityStreamView?.hideProgress()
                    },
                            {
                                // Progress is also hidden when the stream completes.
                                activityStreamView?.hideProgress()
                            })
        } ?: activityStreamView?.hideProgress()
    }

    // A filter choice only matters when more than one activity type is available.
    fun hasStreamFilters() = model.availableStreamFilters.size > 1


    data class ActivityStreamFilterModel (
            val stringRepresentation : String,
            val filterID : Int,
            var isSelected : Boolean
    )

    // Images go to the gallery; other files are shown if already saved under the app's external
    // files directory, otherwise queued for download.
    fun handleFileClick(clickedItem: ActivityStreamAdapter.ClickedItem) {
        val activityStreamModel = clickedItem.activityStreamModel
        if (activityStreamModel.isImage) {
            activityStreamView?.showGallery(activityStreamModel.fileReference
                    ?: "", preferences.token, clickedItem.clickedView)
        } else {
            // A reference starting with http is used as the URL itself; anything else is turned
            // into a task file URI with the token.
            val showURI = if (activityStreamModel?.fileReference?.startsWith("http") == true) {
                Uri.parse(activityStreamModel.fileReference)
            } else {
                String.uriFromTaskFile(preferences.token, activityStreamModel.fileReference
                        ?: "")
            }
            val request = DownloadManager.Request(showURI)
            val fileName = activityStreamModel.fileReference ?: "emptyNameFile"


            val mimeTypeFromExtension = activityStreamModel.mediaType ?: ".unknown"
            // Falls back to the text after the last dot of fileName, e.g. "report.final.pdf" gives
            // "pdf"; if still null, the template below writes "null" as the extension.
            var extension: String? = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeTypeFromExtension)
            if (extension.isNullOrEmpty()) {

                activityStreamModel.fileName?.let {
                    fName ->
                    if (fName.contains('.')) {
                        val split = fName.split('.')
                        extension = split.last()
                    }
                }
            }

            // May be null, in which case isInsideDirectory measures against File("").
            val filesDir = TaskManagerApplication.instance.getExternalFilesDir(null)
            val filePath = File(filesDir, "$fileName.$extension")
            // Rejects references that resolve outside the files directory, e.g. one containing
            // "../".
            if (!isInsideDirectory(filesDir, filePath)) {
                logger.logE("invalid file name: $fileName")
                activityStreamView?.showErrorMessage(resources.getString(R.string.unknown_server_error))
                return
            }
            // An existing file is shown directly; its MIME type comes from the extension, else
            // from the model.
            if (filePath.exists()) {
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension ?: "")
                activityStreamView?.showFile(filePath, mimeType ?: activityStreamModel.mediaType ?: "")
            } else {
                val destinationUri = Uri.fromFile(filePath)
                request.setTitle(resources.getString(R.string.file_downloading_title) + " " + fileName)
                        .setDescription(fileName)
                        .setDestinationUri(destinationUri)
                // The download is kept out of the downloads list and notifies on completion; it is
                // not opened here, so a later click finds it on disk.
                request.setVisibleInDownloadsUi(false)
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                downloadManager.enqueue(request)
            }
        }
    }

    // Compares canonical paths, so ".." segments and symlinks are resolved before the prefix
    // check.
    private fun isInsideDirectory(base: File?, file: File): Boolean {
        val basePath = (base ?: File("")).canonicalPath
        val filePath = file.canonicalPath
        // The trailing separator stops siblings from matching: base "/a/files" accepts
        // "/a/files/x.pdf" but not "/a/files2/x.pdf".
        return filePath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
    }
}
