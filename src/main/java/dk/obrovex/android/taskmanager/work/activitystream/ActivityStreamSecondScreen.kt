/*
 * Shows a comment dialog where the user types text and can attach one file. The file can come from
 * a chooser, from the gallery, or from a camera capture saved to app-specific external storage.
 * Picks and captures come back through onActivityResult, which stores the URI, name and media type
 * in fields and switches the preview widgets; removeFile clears the same fields. Camera capture
 * first needs permission: the click handler requests it and returns, onRequestPermissionsResult
 * sets isFromCamera, and onResume replays the click once. Saving wraps the text and the attachment
 * fields in an ActivityStreamResult for onSaveClickedListener.
 */
package dk.obrovex.android.taskmanager.work.activitystream

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns.DATA
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.snackbar.Snackbar

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorSecondScreen
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkItemModel

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ActivityStreamSecondScreen : WorkCreatorSecondScreen() {

    init {
        // Retaining the fragment keeps contentURI, fileName, currentMediaType and currentImageFile
        // across configuration changes, so onViewCreated can rebuild the preview from them.
        this.retainInstance = true
    }

    /**
     * Must be assigned by the owner before the chooser or camera button is tapped, because
     * checkIfThereIsActivity reads it and an unset lateinit throws.
     */
    lateinit var packageManager: PackageManager

    private var contentURI: Uri? = null

    private var fileName: String? = null
    private var currentMediaType: String? = null

    /**
     * Set only just before the camera intent starts, so the TAKE_PICTURE_REQUEST_ID result knows
     * which file the camera wrote into.
     */
    private var currentImageFile: File? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.comment_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A freshly built view starts with no pending camera retry, so onResume will not click the
        // camera button on its own.
        isFromCamera = false
        view.findViewById<ImageView>(R.id.headerIconSave)?.visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.headerIconSave)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if(!saveComment(view)){
                    return
                }
            }
        })
        view.findViewById<TextView>(R.id.categoryTitle)?.text = resources.getString(R.string.comment_dialog_title)
        view.findViewById<ImageView>(R.id.addFileButton)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                val pickFileIntent = Intent(Intent.ACTION_GET_CONTENT,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                pickFileIntent.type = "*/*"
                // resolveActivity returns null when no installed app handles the intent; checking
                // first shows a message instead of launching.
                if(checkIfThereIsActivity(pickFileIntent)) {
                    startActivityForResult(pickFileIntent, PICK_FILE_REQUEST_ID)
                }
                else{
                    showErrorMessage(resources.getString(R.string.comment_dialog_no_activity_to_handle_file_choosing))
                }
            }
        })
        view.findViewById<ImageView>(R.id.choosePictureFromGalleryButton)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Shares PICK_FILE_REQUEST_ID with the chooser, so both results go through the
                // same branch in onActivityResult.
                val pickFileIntent = Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                startActivityForResult(pickFileIntent, PICK_FILE_REQUEST_ID)
            }
        })
        view.findViewById<ImageView>(R.id.removeFile)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                removeFile()
            }
        })

        view.findViewById<ImageView>(R.id.takePictureButton)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //check if we have permission to take pictures
                val imagesFolder: File? = TaskManagerApplication.instance.getExternalFilesDir(null)
                val permissionCheck: Int = ActivityCompat.checkSelfPermission(
                    view.context,
                    Manifest.permission.CAMERA
                )
                // After the request, the click ends here. The answer arrives in
                // onRequestPermissionsResult, and onResume then clicks this button again to resume
                // the capture.
                if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                    //We do not have permission to take pictures, ask for them
                    requestPermissions(arrayOf<String>(Manifest.permission.CAMERA), PERMISSION_CAMERA)
                    return
                }
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The name has one-second resolution. Two captures in the same second map to the
                // same file, which createNewFile leaves in place.
                val timeStamp = SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.getDefault()).format(Date())
                val imageFile = File(imagesFolder, "captured_picture_${timeStamp}.jpg")
                // This fails only when a missing folder cannot be made or a missing file cannot be
                // created. An already existing file passes the check.
                if(imagesFolder != null && (!imagesFolder.exists() && !imagesFolder.mkdirs() || !imageFile.exists() && !imageFile.createNewFile())){
                    showErrorMessage("Cannot create file ${imagesFolder.absolutePath}")
                    return
                }
                // FileProvider uses the package name as its authority, so the provider the app
                // declares must use that same authority or getUriForFile throws.
                val photoURI: Uri = FileProvider.getUriForFile(
                    TaskManagerApplication.instance!!,
                    TaskManagerApplication.instance.packageName,
                    imageFile
                )
                if (checkIfThereIsActivity(takePictureIntent)) {
                    currentImageFile = imageFile
                    // With EXTRA_OUTPUT the camera writes the full image into imageFile, so the
                    // TAKE_PICTURE_REQUEST_ID branch reads that file and ignores the returned
                    // intent.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, TAKE_PICTURE_REQUEST_ID)
                }
                else{
                    showErrorMessage(resources.getString(R.string.comment_dialog_no_activity_to_handle_picture_taking))
                }

            }
        })

        view.findViewById<ImageView>(R.id.saveButton)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if(!saveComment(view)){
                    return
                }
            }
        })

        view.findViewById<ImageView>(R.id.workCreatorDetailsBack)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                this@ActivityStreamSecondScreen.onBackButtonClickedListener?.invoke()
            }
        })

        // Restores the attachment UI when the view is rebuilt while the retained fields still hold
        // a selection.
        if(contentURI != null){
            // The comparison ignores case, and a null media type counts as not an image.
            val isImage = currentMediaType?.startsWith("image", true) == true
            // Visibility changes are posted so they run on the UI thread after the view is
            // attached.
            view.findViewById<SimpleDraweeView>(R.id.imagePreview)?.post(object : Runnable{
                override fun run() {
                    view.findViewById<SimpleDraweeView>(R.id.imagePreview)?.visibility = if(isImage) View.VISIBLE else View.GONE
                    view.findViewById<ImageView>(R.id.fileImage)?.visibility = if(isImage) View.GONE else View.VISIBLE
                }
            })
            view.findViewById<ImageView>(R.id.removeFile)?.post(object : Runnable{
                override fun run() {
                    view.findViewById<ImageView>(R.id.removeFile)?.visibility = View.VISIBLE
                }
            })
            if(isImage){
                showImagePreview(contentURI!!)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the click, so each granted permission replays the capture
        // only once. The click checks permission again itself.
        if(isFromCamera){
            isFromCamera = false
            view?.findViewById<ImageView>(R.id.takePictureButton)?.performClick()
        }
    }

    /**
     * Set in onRequestPermissionsResult and consumed in onResume, which runs after the permission
     * dialog closes.
     */
    private var isFromCamera = false

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_CAMERA -> { // Request for camera permission.
                var allPermissionsAccepted = true
                // Any denied entry marks failure. An empty grantResults array leaves the flag
                // true, so onResume retries and the click checks permission again.
                for(result in grantResults) {
                    if(result == PackageManager.PERMISSION_DENIED){
                        allPermissionsAccepted = false
                        break
                    }
                }
                if (!allPermissionsAccepted) {
                    // Permission denied.
                    isFromCamera = false
                }
                else{
                    isFromCamera = true
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            TAKE_PICTURE_REQUEST_ID -> {
                // A cancelled or failed capture forgets the target file, so no attachment is
                // recorded.
                if(resultCode != Activity.RESULT_OK){
                    currentImageFile = null
                    showErrorMessage(resources.getString(R.string.comment_dialog_failed_to_take_picture))
                    return
                }
                currentMediaType = "image/jpeg"
                fileName = currentImageFile?.name
                // saveBitmapToFile downsamples the photo, rewrites it in place and returns the
                // same file. The !! relies on currentImageFile having been set at launch.
                contentURI = Uri.fromFile(saveBitmapToFile(currentImageFile!!))

                view?.findViewById<SimpleDraweeView>(R.id.imagePreview)?.post(object : Runnable{
                    override fun run() {
                        view?.findViewById<SimpleDraweeView>(R.id.imagePreview)?.visibility = View.VISIBLE
                    }
                })
                view?.findViewById<ImageView>(R.id.removeFile)?.post(object : Runnable{
                    override fun run() {
                        view?.findViewById<ImageView>(R.id.removeFile)?.visibility = View.VISIBLE
                    }
                })
                contentURI?.let {
                    showImagePreview(it) }
            }
            PICK_FILE_REQUEST_ID -> {
                // This local shadows the field of the same name; the field is assigned further
                // down, once the type and name are known.
                val contentURI = data?.data
                if(contentURI == null){
                    showErrorMessage(resources.getString(R.string.comment_dialog_failed_to_find_file))
                    return
                }
                val resolver = TaskManagerApplication.instance.contentResolver
                // An unknown type becomes an empty string, which then counts as not an image.
                val mediaType = resolver.getType(contentURI) ?: ""
                val fileNameLocal = getFileName(contentURI, resolver)
                this.currentMediaType = mediaType
                this.fileName = fileNameLocal
                this.contentURI = contentURI
                if(mediaType.startsWith("image", true)){
                    view?.findViewById<SimpleDraweeView>(R.id.imagePreview)?.post(object : Runnable{
                        override fun run() {
                            view?.findViewById<SimpleDraweeView>(R.id.imagePreview)?.visibility = View.VISIBLE
                        }
                    })
                    view?.findViewById<ImageView>(R.id.fileImage)?.post(object : Runnable{
                        override fun run() {
                            view?.findViewById<ImageView>(R.id.fileImage)?.visibility = View.GONE
                        }
                    })
                    showImagePreview(contentURI)
                }
                else{
                    // Non-image files hide the picture preview and show the generic file icon
                    // instead.
                    view?.findViewById<SimpleDraweeView>(R.id.imagePreview)?.post(object : Runnable{
                        override fun run() {
                            view?.findViewById<SimpleDraweeView>(R.id.imagePreview)?.visibility = View.GONE
                        }
                    })
                    view?.findViewById<ImageView>(R.id.fileImage)?.post(object : Runnable{
                        override fun run() {
                            view?.findViewById<ImageView>(R.id.fileImage)?.visibility = View.VISIBLE
                        }
                    })
                    // placeholder drawable for files that are not images
                    showImagePreview(Uri.parse("res:///2131230866"))
                }

                view?.findViewById<ImageView>(R.id.removeFile)?.post(object : Runnable{
                    override fun run() {
                        view?.findViewById<ImageView>(R.id.removeFile)?.visibility = View.VISIBLE
                    }
                })
            }
            else -> {
                // Request codes this screen does not own go to the base class.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Reads the image size first, then picks a power-of-two scale at which halving again would
     * drop either side below 80 px. For example, 4000x3000 gives scale 32, about 125x93. The image
     * is then decoded at that scale and written back over the same file as JPEG at quality 100.
     * Exceptions are swallowed and the file is returned either way.
     */
    fun saveBitmapToFile(file: File): File {
        try {
            val o = BitmapFactory.Options()
            // With inJustDecodeBounds set, only outWidth and outHeight are filled, and no bitmap
            // is allocated.
            o.inJustDecodeBounds = true
            o.inSampleSize = 6
            FileInputStream(file).use { boundsStream ->
                BitmapFactory.decodeStream(boundsStream, null, o)
            }

            // Find the correct scale value. It should be the power of 2.

            val REQUIRED_SIZE = 80

            // If the bounds decode fails, outWidth is -1, so the loop breaks at once with scale 1.
            var width_tmp = o.outWidth
            var height_tmp = o.outHeight

            var scale = 1
            while (true) {
                if ((width_tmp / scale / 2 < REQUIRED_SIZE) || height_tmp / scale / 2 < REQUIRED_SIZE) {
                    break
                }
                scale *= 2
            }

            // Decode with inSampleSize
            val o2 = BitmapFactory.Options()
            o2.inSampleSize = scale
            // When decoding yields null, the original file is returned untouched.
            val bitmap = FileInputStream(file).use { inbuf ->
                BitmapFactory.decodeStream(inbuf, null, o2)
            } ?: return file

            // createNewFile does nothing when the file exists; the FileOutputStream then truncates
            // it and writes the new JPEG.
            file.createNewFile()
            FileOutputStream(file).use { ostream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream)
            }
            return file
        } catch (e: Exception) {
        }

        return file
    }

    /**
     * Clears all four attachment fields together, so saveComment sends no stale name or type. The
     * widgets are hidden in a posted runnable on the UI thread.
     */
    private fun removeFile(){
        contentURI = null
        currentImageFile = null
        currentMediaType = null
        fileName = null
        view?.post(object : Runnable{
            override fun run() {
                view?.findViewById<ImageView>(R.id.removeFile)?.visibility = View.GONE
                view?.findViewById<SimpleDraweeView>(R.id.imagePreview)?.visibility = View.GONE
                view?.findViewById<ImageView>(R.id.fileImage)?.visibility = View.GONE
            }
        })
    }

    /**
     * Shows an error and returns true only when the comment is empty and nothing is attached.
     * Otherwise it sends the result and returns false. An attachment with empty text is accepted.
     */
    private fun saveComment(view: View): Boolean {
        val comment = view.findViewById<EditText>(R.id.commentEditText)?.text?.toString() ?: ""
        if(contentURI == null && comment.length == 0){
            showErrorMessage(resources.getString(R.string.comment_dialog_message_cannot_be_empty))
            return true
        }
        onSaveClickedListener?.invoke(ActivityStreamResult(comment, contentURI, fileName, currentMediaType))
        return false
    }

    override fun setDataBasedOnItemClicked(item: WorkItemModel) {

    }

    /**
     * Checks whether any installed app can handle the intent, using the injected packageManager.
     */
    private fun checkIfThereIsActivity(pickFile: Intent): Boolean {
        return pickFile.resolveActivity(packageManager) != null
    }

    /**
     * Content URIs are queried for DISPLAY_NAME from the first row. Without a name, it falls back
     * to the part of uri.path after the last slash, so "/docs/report.pdf" gives "report.pdf". That
     * fallback needs a non-null path.
     */
    private fun getFileName(uri: Uri, contentResolver: ContentResolver): String {
        var result: String? = null
        if (uri.scheme == "content") {
            val cursor = contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    result = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            }
        }
        if (result == null) {
            result = uri.path
            val cut = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result!!.substring(cut+1)
            }
        }
        return result!!
    }

    /**
     * Glide loads the URI into the SimpleDraweeView through its ImageView base; the view must
     * exist, or the !! throws.
     */
    private fun showImagePreview(uri: Uri){
        Glide.with(view!!.context).load(uri).into(view!!.findViewById<SimpleDraweeView>(R.id.imagePreview)!!)
    }

    /**
     * Queries the DATA column and returns it from the first row; it throws when the cursor is null
     * or empty.
     */
    fun getPathFromURI(contentUri : Uri) : String {
        var res: String? = null
        val proj = arrayOf(DATA)
        val cursor = view!!.context.contentResolver.query(contentUri, proj, null, null, null)
        if ((cursor?.moveToFirst()) == true) {
            val column_index = cursor.getColumnIndexOrThrow(DATA)
            res = cursor.getString(column_index)
        }
        cursor?.close()
        return res!!
    }

    /**
     * Posted to the view so it can be called from any callback; if the view is gone, nothing is
     * shown. The snackbar stays until the user taps OK, which dismisses it.
     */
    private fun showErrorMessage(message: String){
        view?.post(object : Runnable{
            override fun run() {
                view?.let {
                    Snackbar.make(it, message, Snackbar.LENGTH_INDEFINITE)
                        .setAction(android.R.string.ok, object : View.OnClickListener{
                            override fun onClick(v: View?) {
                            }
                        }).show()
                }
            }
        })
    }

    /**
     * Carries the text and the attachment to onSaveClickedListener; the URI, name and type are
     * null when nothing is attached.
     */
    data class ActivityStreamResult(val comment: String, val selectedFileURI: Uri?, val fileName: String?, val mediaType: String?): WorkCreatorSecondScreen.WorkCreatorResult()

    /**
     * Request codes that tell the two activity results and the camera permission callback apart.
     */
    companion object {
        private const val PICK_FILE_REQUEST_ID = 2002
        private const val TAKE_PICTURE_REQUEST_ID = 2001
        private const val PERMISSION_CAMERA = 3001
    }
}
