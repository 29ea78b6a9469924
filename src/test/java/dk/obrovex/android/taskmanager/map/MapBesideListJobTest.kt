/*
 * A job test for the map shown beside the task list, run with the sw600dp-land qualifier and with
 * RecordingWebView shadowing the map's WebView. Taps on map features are fed through the page
 * bridge as JSON arrays of IDs. The test checks that the tasks tab reacts in place, without
 * opening a dialog.
 */
package dk.obrovex.android.taskmanager.map

import dk.evbefen.openlayers3.RecordingWebView
import dk.obrovex.android.taskmanager.host.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** The map in map-list mode (a tablet in landscape). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class MapBesideListJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    /** The map beside the list: a tap on several tasks lists them in the tab (not a dialog), on one opens it there. */
    @Test
    @Config(qualifiers = "sw600dp-land")
    fun mapBesideTheList() {
        host.atTheTaskList()
        assertTrue(host.runUntil { shows("Væltet skilt") })
        val page = host.mapPage()
        page.loaded()
        assertTrue(host.runUntil { page.calls("addFeatures").isNotEmpty() })
        // These are the feature IDs the app sent to the page for the tasks it fetched.
        assertEquals(listOf(101, 102, 103, 104, 105, 108), page.featureIDs())
        // This plays the page reporting a tap that hit two features.
        page.bridge.onFeaturesClicked("[101,108]")
        assertTrue(host.screen(), host.runUntil { shows("Hul i asfalt") && !shows("Væltet skilt") })
        // Beside the list, several hits are listed in the tab, so no task-list dialog may be
        // shown.
        assertEquals(null, host.taskListDialog())
        host.back()
        assertTrue(host.screen(), host.runUntil { shows("Væltet skilt") })
        page.bridge.onFeaturesClicked("[101]")
        assertTrue(host.screen(), host.runUntil { top?.title == "Hul i asfalt" && shows("Vestergade 12, Nordby") })
        assertTrue(host.runUntil { page.calls("zoomToPoints").lastOrNull() == "zoomToPoints([[10.2107,56.1572]])" })
        // The tapped task's ID travels to the server as selectedTaskID in the task-list request.
        assertEquals("101", server.callsTo("GetTaskList4User").last().body["selectedTaskID"].asString)
    }
}
