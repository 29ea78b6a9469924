/*
 * Tests FinishByRoutePresenter and FinishByRouteModel directly, without Host. One test runs the
 * stop path three times, each with a relay saying routes 12 and 11 are active and an endpoint that
 * answers with a chosen StatusKode. It then checks whether a stop intent reached TrackingService
 * or the status text reached the view. The other test checks the order and search of the route
 * filters built from the shared two-filter configuration.
 */
package dk.obrovex.android.taskmanager.dashboard.route

import android.os.Looper
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dashboard.route.model.RouteFilterModel
import dk.obrovex.android.taskmanager.map.MapFragment
import dk.obrovex.android.taskmanager.map.Recorder
import dk.obrovex.android.taskmanager.map.answeringEndpoint
import dk.obrovex.android.taskmanager.map.waitUntil
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import dk.obrovex.android.taskmanager.realm.model.RRouteFilter
import dk.obrovex.android.taskmanager.tracking.TrackingRelay
import dk.obrovex.android.taskmanager.tracking.TrackingService
import dk.obrovex.android.taskmanager.tracking.events.FinishByRouteChangedEvent
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules finishing by route rests on: stopping (504 counts as stopped), and the route filters shown and searched. */
@RunWith(RobolectricTestRunner::class)
class RouteRulesTest {
    /**
     * Filter 11 has its own description and filter 12's equals its name, so only 11 shows search
     * matching on the description.
     */
    private val model = FinishByRouteModel(RAppConfig(routeFilters = RealmList<RRouteFilter>().apply {
        add(RRouteFilter(11, "Rute Nord", "Skraldespande langs Nordvej"))
        add(RRouteFilter(12, "Rute Havn", "Rute Havn"))
    }))

    @Test
    fun aStopAnsweredOkOr504StopsTrackingAnyOtherAnswerIsShown() {
        // The shadow application hands back the services started, read with nextStartedService
        // below.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Each case pairs an answer code with whether it must stop tracking: 0 and 504 stop, 2
        // does not.
        for ((code, stops) in listOf(0 to true, 504 to true, 2 to false)) {
            val requests = mutableListOf<Pair<String, Any?>>()
            val view = Recorder()
            // Finish by route is on with ids [12, 11]; the stop request must carry the first, 12.
            val relay = TrackingRelay().apply { finishByRouteRelay.accept(FinishByRouteChangedEvent(true, listOf(12, 11))) }
            // A fresh presenter and Recorder view per case, so calls from one case can't leak into
            // the next.
            FinishByRoutePresenter(relay, MapFragment().presenter.logger, model, TrackingService.TrackingServiceCreator(),
                answeringEndpoint(requests) { """{"RouteTrackingStopResult":{"StatusKode":$code,"StatusTekst":"Fejl $code"}}""" },
                TaskManagerApplication.getInstance().preferences, TaskManagerApplication.getInstance().resources,
                RouteFiltersDialog.FragmentCreator()).apply { finishByRouteView = view.of() }.onFinishByRouteClicked()
            waitUntil { requests.isNotEmpty() }
            // The pause after the request lets the answer be handled before the started service is
            // read.
            Thread.sleep(300)
            // nextStartedService takes the next started intent off the shadow's queue, or null if
            // none was started.
            val started = app.nextStartedService
            if (stops) {
                assertEquals("tracking_stopped_action", started.action)
                assertEquals(TrackingService.FINISH_BY_ROUTE_ID, started.getIntExtra("task_id", -1))
                // A stop that succeeds makes no call on the view at all.
                assertEquals(emptyList<String>(), view.names())
            } else {
                assertNull(started)
                // The error is posted to the main looper, so it is idled inside the wait until
                // showError appears.
                waitUntil { shadowOf(Looper.getMainLooper()).idle(); "showError" in view.names() }   // shown on the main thread
                // The server's StatusTekst is shown as it came.
                assertEquals("Fejl 2", view.waitFor("showError")[0])
            }
            assertEquals(12, (requests.single().second as dk.obrovex.android.taskmanager.network.models.RouteTrackingRequest).filterID)
        }
    }

    @Test
    fun routeFiltersComeInTheConfigurationsOrderAndSearchMatchesNameOrDescription() {
        // Ids [12, 99, 11] come out as Nord then Havn: configuration order, with the unknown 99
        // dropped.
        assertEquals(listOf("Rute Nord", "Rute Havn"), model.finishByRouteIdsToAdapter(listOf(12, 99, 11)).map { it.filterName })
        val items = model.getFilterItems()
        assertEquals(listOf(RouteFilterModel(11, "Rute Nord", "Skraldespande langs Nordvej"), RouteFilterModel(12, "Rute Havn", "Rute Havn")),
            items.map { it.routeItem })
        fun search(text: String?) = items.filter { it.filter(text) }.map { it.routeItem.id }
        // A null search text matches every item.
        assertEquals(listOf(11, 12), search(null))
        assertEquals(listOf(12), search("HAVN"))
        // "nordvej" only appears in filter 11's description, so a match there counts.
        assertEquals(listOf(11), search("nordvej"))
        assertEquals(emptyList<Int>(), search("xyz"))
    }
}
