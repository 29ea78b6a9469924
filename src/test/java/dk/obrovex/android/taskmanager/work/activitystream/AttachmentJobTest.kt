/*
 * Opens the attachments of task 101 through the test host. An image opens in the image viewer, a
 * PDF goes through the platform DownloadManager to a viewer app, and a CSV has no installed app
 * that can view it. Robolectric's shadow DownloadManager only queues requests, so completeDownload
 * carries out the download itself. It serves the bytes from the stub server, marks the newest
 * request successful and sends the completion broadcast the app waits for. downloads counts the
 * queued requests, which shows whether a second tap downloaded again.
 */
package dk.obrovex.android.taskmanager.work.activitystream

import android.app.DownloadManager
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import com.google.gson.JsonObject
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.task.CommentImageActivity
import dk.obrovex.android.taskmanager.task.installOtherApp
import dk.obrovex.android.taskmanager.task.knowMimeTypes
import dk.obrovex.android.taskmanager.task.openTaskFromList
import dk.obrovex.android.taskmanager.navigation.NavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2600dp")
class AttachmentJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    /**
     * The host's DownloadManager finishes the app's newest download: it fetches the file (from the stand-in server,
     * whatever host the URL names), writes it where the app asked and announces the completion.
     */
    private fun completeDownload(): File {
        val dm = shadowOf(host.app.getSystemService(DownloadManager::class.java))
        // The highest id that has a request is the newest one; ids outside 0..50 are not searched,
        // and last throws if none is found.
        val id = (0L..50L).last { dm.getRequest(it) != null }
        val request = shadowOf(dm.getRequest(id))
        val file = File(request.destination.path!!)
        // Only the path and query of the requested URL are kept and appended to the stub server's
        // root.
        file.writeBytes(URL(server.root.trimEnd('/') + request.uri.path + "?" + request.uri.query).readBytes())
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // The broadcast carries the id of the app's request, as the platform's completion
        // broadcast does.
        host.app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        host.run(300)
        return file
    }

    private fun downloads() = shadowOf(host.app.getSystemService(DownloadManager::class.java)).requestCount

    /** An image opens the image viewer; a PDF downloads and opens in the viewer app, then opens again at once; no viewer -> message. */
    @Test
    fun imageAndFilesOpen() {
        // Lets the host map file types and installs an app that takes ACTION_VIEW for
        // application/pdf, so a viewer exists for the PDF but not for the CSV.
        host.knowMimeTypes()
        host.installOtherApp("dk.host.pdfviewer", IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("application/pdf") })
        host.openTaskFromList("Hul i asfalt", "tilbud.pdf")
        // Opening the task fetches the image attachment by its reference.
        assertTrue(host.runUntil { server.callsTo("TaskFileDownload.ashx").any { it.body.get("reference").asString == "seed-photo-1" } })

        host.top!!.findViewById<View>(R.id.fileImageValue).performClick()
        assertTrue(host.screen(), host.runUntil { top is CommentImageActivity })
        host.top!!.findViewById<View>(R.id.close).performClick()
        assertTrue(host.screen(), host.runUntil { top is NavigationActivity })

        host.tap("tilbud.pdf")
        assertEquals(1, downloads())
        val pdf = completeDownload()
        // The file is named after the reference plus the extension of the shown file name.
        assertEquals("seed-doc-1.pdf", pdf.name)
        assertEquals(String(server.file("seed-doc-1")!!), pdf.readText())
        val view = host.externalIntents.last()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        // The viewer gets a content URI rather than a file path; reading it yields the downloaded
        // bytes.
        assertEquals(pdf.readText(), host.app.contentResolver.openInputStream(view.data!!)!!.reader().readText())

        host.tap("tilbud.pdf") // downloaded before: opens at once
        // No second request is made: the file already on disk is reused.
        assertEquals(1, downloads())
        assertEquals(2, host.externalIntents.count { it.action == Intent.ACTION_VIEW })

        // Try: a type no app on the device views
        server.stream(101).add(JsonObject().apply {
            addProperty("activityType", 2); addProperty("comment", "Målinger"); addProperty("creator", "Anna Holm"); addProperty("time", 1798500900)
            addProperty("mediaType", "text/csv"); addProperty("fileName", "maalinger.csv"); addProperty("fileReference", "seed-csv-1"); addProperty("fileSize", 30)
        })
        // Tapping the tab fetches the stream again, so the CSV entry added on the server appears.
        host.tap("Activity")
        assertTrue(host.screen(), host.runUntil { shows("maalinger.csv") })
        host.tap("maalinger.csv")
        completeDownload()
        assertTrue(host.screen(), host.runUntil { screen().contains("No app on this device can open the file.") })
        // No new view intent was sent for the CSV.
        assertEquals(2, host.externalIntents.count { it.action == Intent.ACTION_VIEW })
    }
}
