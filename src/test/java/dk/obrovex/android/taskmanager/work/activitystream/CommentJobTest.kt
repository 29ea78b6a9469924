/*
 * Writes three comments on task 101 through the test host, after an empty comment is refused. The
 * three are text alone, text with a file from a document picker, and a camera picture with empty
 * text. Other apps are simulated in three ways: a content provider and stream supplier serve the
 * picked document, two installed intent filters let the app's GET_CONTENT and IMAGE_CAPTURE
 * intents resolve, and the host's otherApps callback answers each launched intent with an activity
 * result. Each comment is checked on the stream screen and in the server calls. A file is uploaded
 * before the AddComment call that references it.
 */
package dk.obrovex.android.taskmanager.work.activitystream

import android.app.Activity
import android.app.Instrumentation
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.widget.EditText
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.task.installOtherApp
import dk.obrovex.android.taskmanager.task.openTaskFromList
import dk.obrovex.android.taskmanager.task.scrollToEnd
import dk.obrovex.android.taskmanager.task.tapFab
import dk.obrovex.android.taskmanager.task.tapInDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2600dp")
class CommentJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    /** The document picker's provider (another app on the host): one PDF, its bytes through the resolver (below). */
    class PickerProvider : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "application/pdf"
        // Every query gets one row with a display name and a size; 16 is the byte count of the
        // text the resolver serves for the document, 8 + 1 + 7 characters.
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>("vejplan.pdf", 16)) }
        // Writes are not supported: insert returns null, and delete and update report 0 rows.
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * Types into the comment field of the topmost dialog and taps its save button.
     */
    private fun saveComment(text: String) {
        host.dialogs().last().findViewById<EditText>(R.id.commentEditText).setText(text)
        host.tapInDialog(R.id.saveButton)
    }

    /**
     * Scrolls the stream list to its end before looking, so that a row far down is laid out for
     * shows to find.
     */
    private fun streamShows(text: String): Boolean { host.scrollToEnd(R.id.activityStreamList); return host.shows(text) }

    /** A comment with text, with a file from the document picker, with a camera picture; empty is refused. */
    @Test
    fun commentsWithTextFileAndPicture() {
        // Registers the provider under the authority used in the picked document's URI.
        Robolectric.setupContentProvider(PickerProvider::class.java, "dk.host.picker")
        // (a provider's file descriptors need JVM module access this build doesn't open, so the bytes come this way)
        shadowOf(host.app.contentResolver).registerInputStreamSupplier(Uri.parse("content://dk.host.picker/doc/7")) { "%PDF-1.4 vejplan".byteInputStream() }
        // The filters let the app's intents resolve to an installed app; the answers come from
        // otherApps.
        host.installOtherApp("dk.host.picker", IntentFilter(Intent.ACTION_GET_CONTENT).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("*/*") })
        host.installOtherApp("dk.host.camera", IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        host.otherApps = { intent ->
            when (intent.action) {
                // The picker returns the document URI as the result data.
                Intent.ACTION_GET_CONTENT -> Instrumentation.ActivityResult(Activity.RESULT_OK, Intent().setData(Uri.parse("content://dk.host.picker/doc/7")))
                MediaStore.ACTION_IMAGE_CAPTURE -> {
                    // The app passes the output URI in the intent, and the non-null assertion
                    // fails the test if it is absent.
                    val out = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
                    // the camera writes its frame where the app's FileProvider URI points (external-files-path ".")
                    File(host.app.getExternalFilesDir(null), out.lastPathSegment!!).writeBytes(ByteArray(600) { i -> i.toByte() })
                    // The frame is 600 bytes of i.toByte(), which wraps from 127 to -128. The
                    // result carries no data, since the picture is already in the file.
                    Instrumentation.ActivityResult(Activity.RESULT_OK, null)
                }
                else -> null
            }
        }
        host.openTaskFromList("Hul i asfalt", "Oprettet fra borgerportal")

        // Try: nothing written, nothing attached
        host.tapFab()
        assertTrue(host.screen(), host.shows("New comment"))
        host.tapInDialog(R.id.saveButton)
        // The refusal is a message on screen and no AddComment call is made, which the single()
        // check further down relies on.
        assertTrue(host.screen(), host.runUntil { shows("Write a comment or attach a file before you save.") })

        saveComment("Hullet er lappet")
        assertTrue(host.screen(), host.runUntil { streamShows("Hullet er lappet") })
        assertEquals("Hullet er lappet", server.callsTo("AddComment").single().body.get("comment").asString)

        host.tapFab()
        // Picks the file through GET_CONTENT; otherApps answers with the provider's document.
        host.tapInDialog(R.id.addFileButton)
        saveComment("Plan vedlagt")
        assertTrue(host.screen(), host.runUntil { streamShows("vejplan.pdf") })
        val upload = server.callsTo("UploadHandler.ashx").single()
        assertEquals("vejplan.pdf", upload.headers["filename"])
        // Checks that the upload comes before the comment among all recorded calls.
        assertTrue("upload first", server.calls.indexOf(upload) < server.calls.indexOf(server.callsTo("AddComment").last()))
        // The comment's fileReference names the stored upload, whose bytes match the text the
        // provider serves.
        assertEquals("%PDF-1.4 vejplan", String(server.file(server.callsTo("AddComment").last().body.get("fileReference").asString)!!))

        host.tapFab()
        host.tapInDialog(R.id.takePictureButton) // the user grants the camera permission asked for; the picture is taken
        // Empty text is allowed once a picture is attached, unlike in the first try.
        host.dialogs().last().findViewById<EditText>(R.id.commentEditText).setText("")
        host.tapInDialog(R.id.saveButton)
        // There are now three AddComment calls: text, file and picture.
        assertTrue(host.screen(), host.runUntil { server.callsTo("AddComment").size == 3 })
        val picture = server.callsTo("UploadHandler.ashx").last()
        // The uploaded name follows the captured_picture_ pattern with a .jpg ending; on failure
        // the message shows the actual name.
        assertTrue(picture.headers["filename"], picture.headers["filename"]!!.matches(Regex("captured_picture_.*\\.jpg")))
        assertEquals("image/jpeg", picture.headers["content-type"])
        assertTrue(host.screen(), host.runUntil { streamShows(picture.headers["filename"]!!) })
    }
}
