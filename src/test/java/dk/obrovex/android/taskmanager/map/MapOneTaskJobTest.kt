package dk.obrovex.android.taskmanager.map

import dk.evbefen.openlayers3.RecordingWebView
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.taskslist.tapRowMenu
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** One task on a full-screen map; the map page is played through OLMapView's "Android" interface (MapPage). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class MapOneTaskJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    /** The row menu's "Show on map" opens a full-screen map titled with the task, centred on it, highlighted. */
    @Test
    fun showOneTaskOnAFullScreenMap() {
        host.atTheTaskList()
        assertTrue(host.runUntil { shows("Hul i asfalt") })
        host.tapRowMenu("Hul i asfalt", "Show on map")
        assertTrue(host.screen(), host.top is MapActivity && host.top!!.title == "Hul i asfalt")
        val page = host.mapPage()
        page.loaded()
        assertTrue(host.runUntil { page.calls("markFeatureWithColor").isNotEmpty() })
        assertEquals(listOf(101, 102, 103, 104, 105, 108), page.featureIDs())
        assertTrue(page.sent.toString(), "setAndDrawCenter(10.2107,56.1572)" in page.calls("setAndDrawCenter"))
        assertTrue(page.calls("markFeatureWithColor").single().startsWith("markFeatureWithColor(101,"))
        assertEquals("1", server.callsTo("GetTaskList4User").single().body["taskFilterID"].asString)
    }

    /** The map's mistakes: the page doesn't load, or the server has no map configuration: the user is told. */
    @Test
    fun mapFailuresAreShown() {
        host.atTheTaskList()
        assertTrue(host.runUntil { shows("Hul i asfalt") })
        host.tapRowMenu("Hul i asfalt", "Show on map")
        host.mapPage().failsToLoad()
        assertTrue(host.screen(), host.runUntil { shows("The map could not be loaded.") })
        assertTrue(server.callsTo("GetMapConfig").isEmpty())
        host.back()
        server.seed.getAsJsonObject("configs").getAsJsonObject("nordby").getAsJsonObject("mapConfig").apply {
            addProperty("StatusKode", 3); addProperty("StatusTekst", "Kortet er ikke sat op")
        }
        host.tapRowMenu("Hul i asfalt", "Show on map")
        host.mapPage().loaded()
        assertTrue(host.screen(), host.runUntil { shows("Kortet er ikke sat op") })
        assertTrue(host.mapPage().calls("initMap").isEmpty())
    }
}
