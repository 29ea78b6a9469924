package dk.obrovex.android.taskmanager.map

import android.view.View
import dk.evbefen.openlayers3.RecordingWebView
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.host.Host
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity
import dk.obrovex.android.taskmanager.taskslist.optionsMenu
import dk.obrovex.android.taskmanager.taskslist.tapRowMenu
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

/** The map in the tasks tab; the map page is played through OLMapView's "Android" interface (MapPage). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class MapTasksJobTest {
    private val server = StubServer().start()
    private val host = Host(server)

    @After fun stop() = server.close()

    /** The map in the tasks tab: follow-me line, tracking button, compass, layers (remembered), filter, feature taps. */
    @Test
    fun tasksOnTheMap() {
        host.atTheTaskList()
        assertTrue(host.runUntil { shows("Hul i asfalt") })
        host.tapRowMenu("Hul i asfalt", "Start location tracking")
        host.deliverPosition(56.150, 10.200)
        host.deliverPosition(56.151, 10.201)
        host.tapMenu("Show map")
        var page = host.mapPage()
        page.loaded()
        assertTrue(host.runUntil { page.calls("addFeatures").isNotEmpty() })
        assertEquals(listOf(101, 102, 103, 104, 105, 108), page.featureIDs())
        // the positions tracking recorded, as the follow-me line
        assertTrue(page.sent.toString(), "drawTracking(\"LINESTRING(10.2 56.15, 10.201 56.151)\",false)" in page.calls("drawTracking"))

        // the tracking button: none (the map opened on my position) -> follow -> heading -> none; a pan stops following
        fun fab() { host.top!!.findViewById<View>(R.id.trackingTypeFAB).performClick(); host.run(200) }
        fun sentAfterPosition(lat: Double, lon: Double, bearing: Float = 0f): List<String> {
            val n = page.sent.size
            host.deliverPosition(lat, lon, bearing)
            return page.sent.drop(n).map { it.removePrefix("javascript:") }
        }
        fab()
        assertTrue("setAndDrawCenter(10.202,56.152)" in sentAfterPosition(56.152, 10.202))
        fab()
        val heading = sentAfterPosition(56.153, 10.203, 90f)
        assertTrue(heading.toString(), heading.any { it.startsWith("setBearing(") } && "setAndDrawCenter(10.203,56.153)" in heading)
        fab()
        assertTrue("drawCenter(\"POINT(10.204 56.154)\")" in sentAfterPosition(56.154, 10.204))
        fab()
        page.bridge.onMapMoveStarted()
        host.run(200)
        assertEquals(listOf("drawCenter(\"POINT(10.205 56.155)\")"), sentAfterPosition(56.155, 10.205).filter { "Center" in it })
        host.top!!.findViewById<View>(R.id.compassFAB).performClick()
        host.run(200)
        assertEquals("setBearing(0.0)", page.calls("setBearing").last())

        // layers: base layers exclusive, overlays toggle
        var n = page.sent.size
        host.tapMenu("Luftfoto")
        host.tapMenu("Matrikelskel")
        assertEquals(listOf("setVisibleLayer(\"skaermkort\",false)", "setVisibleLayer(\"ortofoto\",true)", "setVisibleLayer(\"matrikel\",true)"),
            page.sent.drop(n).map { it.removePrefix("javascript:") })

        // the filter (job 11) applied to the map
        host.tapMenu(id = R.id.mapFilters)
        host.tap("Nye")
        host.tapDialogAction(R.id.filterDialogSave)
        assertTrue(host.runUntil { server.callsTo("GetTaskList4User").last().body["taskFilterID"].asString == "2" })
        assertTrue(host.runUntil { page.featureIDs() == listOf(101, 103, 104, 105, 108) })

        // feature taps: several -> a list of them (a row opens its details); none -> nothing; one -> its details
        page.bridge.onFeaturesClicked("[101,108]")
        assertTrue(host.screen(), host.runUntil { taskListDialog()?.let { listOf("Hul i asfalt", "Affaldsspand ved busstop").all { t -> shownIn(it, t) } } == true })
        assertEquals("[101,108]", server.callsTo("GetTaskList4TaskIDs").last().body["task_id_list"].toString())
        // one of them opens on its own screen: "Show tasks on map" belongs to the tasks tab, the tracking entries follow the task
        host.tap("Hul i asfalt")
        assertTrue(host.screen(), host.runUntil { top is TaskDetailsActivity && optionsMenu().any { it.title == "Stop location tracking" } })
        assertTrue(host.optionsMenu().map { it.title }.toString(), host.optionsMenu().none { it.title == "Show tasks on map" })
        host.back()
        host.taskListDialog()!!.cancel()
        n = server.callsTo("GetTaskList4TaskIDs").size
        page.bridge.onFeaturesClicked("[]")
        host.run(500)
        assertEquals(n, server.callsTo("GetTaskList4TaskIDs").size)
        page.bridge.onFeaturesClicked("[101]")
        assertTrue(host.screen(), host.runUntil { top is TaskDetailsActivity && shows("Vestergade 12, Nordby") })
        host.back()

        // the chosen layers are remembered when the map opens again
        host.tapMenu("Show list")
        host.tapMenu("Show map")
        page = host.mapPage()
        page.loaded()
        assertTrue(host.runUntil { page.calls("addFeatures").isNotEmpty() })
        val layers = page.calls("setVisibleLayer")
        assertEquals("setVisibleLayer(\"ortofoto\",true)", layers.last { "ortofoto" in it })
        assertEquals("setVisibleLayer(\"skaermkort\",false)", layers.last { "skaermkort" in it })
        assertTrue(layers.toString(), "setVisibleLayer(\"matrikel\",true)" in layers)
    }

    private fun Host.shownIn(dialog: android.app.Dialog, text: String) =
        find(dialog.window!!.decorView) { it is android.widget.TextView && it.isShown && it.text.toString() == text } != null
}
