/*
 * Tests the activity stream presenter without its UI. A proxy endpoint that throws on any call
 * shows that these rules need no network, and a Screen class implementing the view records what
 * the presenter asks it to show. Entries arrive through the BehaviorSubject behind
 * taskWorkInterface. After registerActivityStreamProvider, the presenter converts them, keeps
 * those whose type the filter allows and hands the list to fillActivityStreamAdapter. Results may
 * arrive after a call returns, so await idles the main looper and polls until a recorded field is
 * set. Tests reset a field to null before an action in order to wait for its next value.
 */
package dk.obrovex.android.taskmanager.work.activitystream

import android.app.DownloadManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.activity.ActivityStreamNetworkModel
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.work.ITaskWork
import dk.obrovex.android.taskmanager.work.activitystream.adapter.ActivityStreamAdapter
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.ActivityStreamModel
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.ActivityStreamModel.ActivityType
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** The rules under jobs 22 and 24: the stream's model conversion and type filter, and the file click (path check). */
@RunWith(RobolectricTestRunner::class)
class StreamRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val logger = TaskManagerLogger(FirebaseCrashlytics.getInstance())
    /**
     * The platform DownloadManager; its shadow counts the requests the presenter queues.
     */
    private val downloads = app.getSystemService(DownloadManager::class.java)

    /**
     * defaults are the filter ids applied at start and by Default, and available are the ids the
     * filter dialog offers. The token tok is stored so that it shows up in gallery calls and
     * download URLs.
     */
    private fun presenter(defaults: List<Int>, available: List<Int>): ActivityStreamPresenter {
        val prefs = TaskManagerPreferences(PreferenceManager.getDefaultSharedPreferences(app), logger)
        prefs.edit().putString(TaskManagerPreferences.TOKEN_KEY, "tok").commit()
        // Any endpoint call throws and fails the test.
        val endpoint = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TaskManagerEndpoint::class.java)) { _, m, _ -> error("no call expected: ${m.name}") }
        val config = RAppConfig(activityStreamFiltersIds = RealmList<Int>().apply { addAll(defaults) },
            availableActivityStreamFilter = RealmList<Int>().apply { addAll(available) })
        // A fixed pattern, Locale.ROOT and UTC make the formatted creation time the same on every
        // machine.
        return ActivityStreamPresenter(endpoint as TaskManagerEndpoint, prefs,
            SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }, app.resources, logger,
            WorkCreatorDialog.FragmentCreator(), app.packageManager, downloads, ActivityPresenterModel(config), TaskManagerDialog.FragmentCreator())
    }

    /** What the stream's screen was told to show. */
    private class Screen(val stream: BehaviorSubject<List<ActivityStreamNetworkModel>>) : ActivityStreamView {
        /**
         * Marked volatile because await reads these fields on the test thread while the presenter
         * may write them from another thread.
         */
        @Volatile var shown: List<ActivityStreamModel>? = null
        @Volatile var filters: List<ActivityStreamPresenter.ActivityStreamFilterModel>? = null
        val errors = mutableListOf<String>()
        var gallery: Pair<String, String>? = null
        var file: Pair<File, String>? = null
        override val taskWorkInterface: ITaskWork = object : ITaskWork {
            override val taskID = 101
            override val bottomFabClickObservable: Observable<View>? = null
            override val taskFetchedProvider = Observable.never<dk.obrovex.android.taskmanager.network.models.task.TaskDetailsNetworkModel>()
            // The presenter reads the stream from here; onNext on the subject pushes a new stream.
            override val activityStreamProvider: Observable<List<ActivityStreamNetworkModel>> = stream
            override val unfinishedWorkActivity = null
            override fun requestNewActivityStream() {}
            override fun fetchNewTaskDetails(showBlocking: Boolean) {}
        }
        override fun fillActivityStreamAdapter(activityStream: List<ActivityStreamModel>) { shown = activityStream }
        override fun showErrorMessage(errorMessage: String) { errors += errorMessage }
        override fun registerActivityStreamClickListener(observable: (Observable<ActivityStreamAdapter.ClickedItem>) -> Unit) {}
        override fun clearCommentText() {}
        override fun hideIme() {}
        override fun showProgress() {}
        override fun hideProgress() {}
        override fun showCommentDialog(workCreatorDialog: WorkCreatorDialog) {}
        override fun showGallery(fileReference: String, token: String, clickedView: View) { gallery = fileReference to token }
        override fun showFile(downloadFile: File, mediaType: String) { file = downloadFile to mediaType }
        override fun prepareAndShowFilterDialog(dialogCreator: TaskManagerDialog.FragmentCreator,
                                                filteredActivityStream: List<ActivityStreamPresenter.ActivityStreamFilterModel>) { filters = filteredActivityStream }
    }

    /**
     * Up to 400 rounds of idling the main looper, checking and sleeping 5 ms, about two seconds of
     * sleep in all, before it fails with timed out.
     */
    private fun <T> await(get: () -> T?): T {
        repeat(400) { shadowOf(Looper.getMainLooper()).idle(); get()?.let { return it }; Thread.sleep(5) }
        error("timed out")
    }

    /**
     * Every entry has the same creator and timestamp; only the type and file fields vary.
     */
    private fun entry(type: Int, text: String, mediaType: String? = null, name: String? = null, ref: String? = null, size: Long? = null) =
        ActivityStreamNetworkModel(type, text, "Borgerservice", 1700000000, mediaType, name, ref, size)

    @Test
    fun convertsAndFiltersByType() {
        // Types 0 and 2 are shown by default, and 0 to 2 are offered in the filter.
        val presenter = presenter(defaults = listOf(0, 2), available = listOf(0, 1, 2))
        val screen = Screen(BehaviorSubject.createDefault(listOf(
            entry(0, "Første\nlinje"), entry(1, "Status: Ny"),
            entry(2, "Foto\nfra borger", "IMAGE/png", "hul.png", "r1", 2048), entry(2, "", "application/pdf", "a.pdf", "r2", 0),
            entry(5, "Koldasfalt:\n25 kg"), entry(9, "ukendt type"))))
        presenter.activityStreamView = screen
        presenter.registerActivityStreamProvider()
        val shown = await { screen.shown }
        // Types 1 and 5 are filtered out; the unknown type 9 is shown as a comment, so it passes
        // filter 0.
        assertEquals(listOf(ActivityType.COMMENT, ActivityType.FILE, ActivityType.FILE, ActivityType.COMMENT), shown.map { it.type })
        // Newlines become <br> in the shown value.
        assertEquals(listOf("Første<br>linje", "Foto<br>fra borger", "", "ukendt type"), shown.map { it.value })
        assertEquals("14.11.2023 22:13", shown[0].formattedCreationTime)
        // isImage ignores case: IMAGE/png counts as an image, application/pdf does not.
        assertEquals(listOf(false, true, false), shown.take(3).map { it.isImage })
        assertTrue(shown[1].fileSize!!.isNotEmpty())
        // A size of 0 gives an empty size text; 2048 gives a non-empty one.
        assertEquals("", shown[2].fileSize)

        // the filter dialog offers the available types, the shown ones ticked; OK applies the ticks, Default the defaults
        presenter.onActivityStreamFilterClicked()
        val filters = await { screen.filters }
        // Each available id gets a label and is ticked when it is among the active filters.
        assertEquals(listOf("Comments" to true, "Control flows" to false, "Files" to true), filters.map { it.stringRepresentation to it.isSelected })
        filters[0].isSelected = false; filters[1].isSelected = true
        screen.shown = null
        presenter.onStreamFilterDialogSaved(filters)
        // With Comments off and Control flows on, the comment and type 9 entries go and the status
        // entry appears.
        assertEquals(listOf(ActivityType.CONTROL_FLOW, ActivityType.FILE, ActivityType.FILE), await { screen.shown }.map { it.type })
        screen.shown = null
        presenter.setDefaultFilters()
        // Default returns to the first list, equal value for value.
        assertEquals(shown, await { screen.shown })
        screen.stream.onNext(listOf(entry(5, "Koldasfalt: 25 kg"), entry(7, "Oprettet")))
        // A new stream of types 5 and 7, neither of them in the defaults, leaves an empty list;
        // takeIf waits until the list differs from the first one.
        assertTrue(await { screen.shown?.takeIf { it != shown } }.isEmpty())

        assertTrue(presenter.hasStreamFilters())
        // With a single available type, hasStreamFilters is false.
        assertFalse(presenter(defaults = listOf(0), available = listOf(0)).hasStreamFilters())
    }

    @Test
    fun fileClickOpensDownloadsOrRefuses() {
        val presenter = presenter(defaults = listOf(2), available = listOf(2))
        val screen = Screen(BehaviorSubject.create())
        presenter.activityStreamView = screen
        // Builds a FILE model with the given reference, media type, name and image flag, plus a
        // bare view as the clicked view.
        fun click(ref: String, mediaType: String, name: String, image: Boolean = false) = presenter.handleFileClick(
            ActivityStreamAdapter.ClickedItem(ActivityStreamModel(ActivityType.FILE, "", "Anna", "", ref, "", mediaType, name, image), View(app)))
        val queued = shadowOf(downloads)

        // An image opens the gallery with its reference and the stored token, without downloading.
        click("seed-photo-1", "image/png", "hul.png", image = true)
        assertEquals("seed-photo-1" to "tok", screen.gallery)
        assertEquals(0, queued.requestCount)

        click("seed-doc-1", "application/pdf", "tilbud.v2.pdf")
        assertEquals(1, queued.requestCount)
        // Takes the first request id found among 0..9.
        val request = shadowOf((0L..9L).firstNotNullOf { queued.getRequest(it) })
        // The target is the reference plus the last extension of the name: tilbud.v2.pdf gives
        // .pdf, hence seed-doc-1.pdf.
        assertEquals(File(app.getExternalFilesDir(null), "seed-doc-1.pdf").path, request.destination.path)
        // The download URL carries the token and the reference as query parameters.
        assertTrue(request.uri.toString(), request.uri.path!!.endsWith("TaskFileDownload.ashx/filename"))
        assertEquals("tok" to "seed-doc-1", request.uri.getQueryParameter("token") to request.uri.getQueryParameter("reference"))

        // a server reference leading out of the files dir is refused before anything is read or written
        listOf("../x", "a/../../x", "../" + app.getExternalFilesDir(null)!!.name + "2/x").forEach { click(it, "application/pdf", "x.pdf") }
        // Each refused reference adds one error and queues nothing.
        assertEquals(3, screen.errors.size)
        assertEquals(1, queued.requestCount)

        // a file downloaded before opens at once
        File(app.getExternalFilesDir(null), "seed-doc-1.pdf").writeText("%PDF")
        // The local file is found by reference, so a different display name still opens it without
        // a new request.
        click("seed-doc-1", "application/pdf", "tilbud.pdf")
        assertEquals("seed-doc-1.pdf" to "application/pdf", screen.file!!.let { it.first.name to it.second })
        assertEquals(1, queued.requestCount)
    }
}
