/*
 * Drives OLMapView through MapPage as the map page would and checks the commands it sends back.
 * Each test gets a fresh map, initialised with a URL and a load callback and placed in a started
 * activity so its posted work runs; sentDuring isolates what one action sends. The tests cover the
 * load report, set-up from a server config, location drawing per tracking type, and the page's
 * callbacks.
 */
package dk.evbefen.openlayers3

import android.app.Activity
import android.location.Location
import android.os.Looper
import com.google.gson.Gson
import dk.evbefen.openlayers3.callbacks.OnMapCenterCallback
import dk.evbefen.openlayers3.callbacks.OnMapClickedListener
import dk.evbefen.openlayers3.network.ActionCall
import dk.evbefen.openlayers3.network.model.GetMapInfoResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** What OLMapView tells the map page, and what it makes of the page's calls. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class OLMapViewTest {
    private val context = RuntimeEnvironment.getApplication()
    private val loaded = mutableListOf<Boolean?>()
    private val map = OLMapView(context).apply {
        initializeWebView(context)
        init("https://mapserver.example/index.html", null, ActionCall { loaded += it })
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(this) // on screen: its posts run
    }
    private val page = MapPage(map)

    /**
     * Notes how much was already sent, runs the action, lets the main looper run a second of
     * simulated time so posted calls go out, and returns only the new entries. Layer scripts have
     * no javascript: prefix and pass through unchanged.
     */
    private fun sentDuring(action: () -> Unit): List<String> {
        val n = page.sent.size
        action()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return page.sent.drop(n).map { it.removePrefix("javascript:") }
    }

    /**
     * A config with the given status code: two base layers both marked visible, a parcels overlay
     * with its own script and no visibility flag, and a visible roads overlay.
     */
    private fun config(status: Int) = Gson().fromJson("""{"StatusKode":$status,"controls":[{"name":"map","minResolution":"0.2",
        "maxResolution":"1638.4","projection":"EPSG:25832","maxExtent":"1,2, 3,4","scales":"2;1"}],"layers":[
        {"name":"a","isBaseLayer":true,"isVisible":true},{"name":"b","isBaseLayer":true,"isVisible":true},
        {"name":"parcels","isBaseLayer":false,"isBBoxLayer":true,"javaScript":"makeParcels()"},
        {"name":"roads","isBaseLayer":false,"isVisible":true}]}""", GetMapInfoResult::class.java)

    @Test
    fun theMapLoadsOnceThePageFinishedWithoutAnError() {
        // The first finished load reports true, the error reports false, and the later finish
        // reports nothing, leaving two entries.
        page.loaded()
        page.failsToLoad()
        page.loaded()
        assertEquals(listOf(true, false), loaded)
    }

    @Test
    fun oneBaseLayerIsVisibleAtATimeAndOverlaysToggleAlone() {
        assertFalse(map.initializeMap(config(3)))
        assertFalse(map.isInitialized)
        val init = sentDuring { assertTrue(map.initializeMap(config(0))) }
        // The extent string, stray space included, and the semicolon-separated scales both arrive
        // as number arrays.
        assertTrue(init[0], init[0].startsWith("initMap({\"projection\":\"EPSG:25832\"") &&
            "\"maxExtent\":[1.0,2.0,3.0,4.0],\"scales\":[2.0,1.0]" in init[0])
        // Indexes follow config order. Only the first base layer is shown, though b is marked
        // visible too, and the parcels script runs before that layer is added.
        assertEquals(listOf("addLayer(\"a\",0)", "setVisibleLayer(\"a\",true)", "addLayer(\"b\",1)", "makeParcels()",
            "addLayer(\"parcels\",2)", "addLayer(\"roads\",3)", "setVisibleLayer(\"roads\",true)"), init.drop(1))
        // Switching base layers hides the current one before showing the new one.
        assertEquals(listOf("setVisibleLayer(\"a\",false)", "setVisibleLayer(\"b\",true)"),
            sentDuring { map.setLayerVisible(map.baseLayers[1], true) })
        assertEquals(listOf("setVisibleLayer(\"roads\",false)"), sentDuring { map.setLayerVisible(map.overLayers[1], false) })
        assertEquals(listOf(false, true, false, false), map.mapLayers.let { it.baseLayers + it.overLayers }.map { it.isVisible })
    }

    @Test
    fun positionsAreDrawnFollowedOrTurnedToByTrackingType() {
        fun at(lat: Double, lon: Double, bearing: Float = 0f) = Location("gps").apply { latitude = lat; longitude = lon; this.bearing = bearing }
        map.setAlwaysDrawCurrentLocation(true)
        // Type 1 clears the position and draws the location as a WKT point, longitude first.
        assertEquals(listOf("clearCurrentPosition()", "drawCenter(\"POINT(12.5 55.6)\")"),
            sentDuring { map.setTrackingType(1); map.newLocation(at(55.6, 12.5)) })
        // Type 2 centres the map on the location instead, longitude before latitude.
        assertEquals(listOf("setAndDrawCenter(12.6,55.7)"), sentDuring { map.setTrackingType(2); map.newLocation(at(55.7, 12.6)) })
        val heading = sentDuring { map.setTrackingType(6); map.newLocation(at(55.8, 12.7, 90f)) }
        assertTrue(heading.toString(), "setAndDrawCenter(12.7,55.8)" in heading)
        // 90 degrees goes out as π/2 radians; only the last setBearing is compared, as the turn
        // may send several.
        assertEquals("setBearing(${Math.toRadians(90.0)})", heading.last { it.startsWith("setBearing(") }) // turned, animated
    }

    @Test
    fun thePageReportsTapsCentreAndEscapedText() {
        val clicked = mutableListOf<List<Int>>()
        val centres = mutableListOf<Location>()
        map.setMapClickedEventListener(OnMapClickedListener { clicked += it })
        page.bridge.onFeaturesClicked("[]")
        page.bridge.onFeaturesClicked("[101,108]")
        assertEquals(listOf(listOf(101, 108)), clicked)
        assertEquals(listOf("getCenter()"), sentDuring { map.requestCenterMapPosition(OnMapCenterCallback { centres += it }) })
        page.bridge.onMapCenter(55.6, 12.5)
        // Only the first centre reply reaches the callback; the second finds none waiting.
        page.bridge.onMapCenter(55.7, 12.6)
        assertEquals(listOf(55.6 to 12.5), centres.map { it.latitude to it.longitude })
        // The percent sign in the filter value is sent escaped as %25.
        assertEquals(listOf("setCQLFilter(\"roads\",\"name\",\"Vej%25\")"), sentDuring { map.setCQLFilter("roads", "name", "Vej%") })
    }
}
