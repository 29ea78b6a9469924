/*
 * Robolectric unit tests for the map presenter and TaskMapUseCase, with the views played by
 * Recorder proxies. A Recorder records every view call by name and arguments, answering false for
 * Boolean returns and null otherwise, unless answers maps the name. Because the presenter and use
 * case answer on background threads, results are read through waitFor or waitUntil, which poll for
 * up to five seconds. Layer choices persist through the application's preferences, which the tests
 * read back.
 */
package dk.obrovex.android.taskmanager.map

import android.location.Location
import com.google.gson.Gson
import dk.evbefen.openlayers3.model.MapLayers
import dk.evbefen.openlayers3.network.model.Layer
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.tasklist.TaskListDialog
import dk.obrovex.android.taskmanager.map.usecases.TaskMapUseCase
import dk.obrovex.android.taskmanager.map.usecases.TaskMapView
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.network.models.task.TaskListResultWrapper
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity
import dk.obrovex.android.taskmanager.taskslist.giveLocation
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the map screens rest on: the tracking-mode cycle, the layer choice, the feature-click handling. */
@RunWith(RobolectricTestRunner::class)
class MapRulesTest {
    private val prefs get() = TaskManagerApplication.getInstance().preferences
    private val view = Recorder()
    /**
     * The presenter is taken from a fresh MapFragment and its view is replaced by a Recorder
     * proxy, so each MapView call it makes is logged.
     */
    private val presenter = MapFragment().presenter.also { it.view = view.of<MapView>() }

    @Test
    fun trackingButtonCyclesFollowHeadingNoneAndPanningStopsFollowing() {
        presenter.requestDefaultTrackingType()
        presenter.startLocationTracking()
        val fix = Location("fused").apply { latitude = 56.15; longitude = 10.2; accuracy = 5f }
        giveLocation(fix)
        // The fix is delivered on a background thread, so the test waits until it reaches the
        // view.
        view.waitFor("onNewLocation")
        // The expected sequence runs as follows: the default gives Follow; the fix gives a
        // location; three clicks give Heading, NoTracking, then Follow with the last fix replayed;
        // a pan gives NoTracking; a click gives Follow with a replay; and
        // requestDefaultTrackingType(4) gives Heading.
        repeat(3) { presenter.onTrackingTypeClicked() }
        presenter.onMapMoved()
        presenter.onTrackingTypeClicked()
        presenter.requestDefaultTrackingType(4)
        presenter.stopLocationTracking()
        assertEquals(listOf("setTrackingToFollow", "onNewLocation", "setTrackingToHeading", "setTrackingToNoTracking",
            "setTrackingToFollow", "onNewLocation", "setTrackingToNoTracking", "setTrackingToFollow", "onNewLocation", "setTrackingToHeading"),
            view.names().filter { it.startsWith("setTracking") || it == "onNewLocation" })
        // following again replays the last fix at once
        assertEquals(fix, view.calls.last { it.first == "onNewLocation" }.second[0])
    }

    @Test
    fun chosenLayersAreRememberedAndTheStoredOnesShownNextTime() {
        // A Layer is built from JSON through Gson with only a name, a displayName and the two
        // flags set.
        fun layer(name: String, base: Boolean, visible: Boolean) =
            Gson().fromJson("""{"name":"$name","displayName":"$name","isBaseLayer":$base,"isVisible":$visible}""", Layer::class.java)
        val (skaermkort, ortofoto) = layer("skaermkort", true, true) to layer("ortofoto", true, false)
        val (matrikel, vejnavne) = layer("matrikel", false, false) to layer("vejnavne", false, true)
        // Choosing a visible base layer and then a visible overlay stores each of them as the
        // default base layer and overlay respectively.
        presenter.onNewLayerChosen(ortofoto, true)
        presenter.onNewLayerChosen(matrikel, true)
        assertEquals("ortofoto" to "matrikel", prefs.getDefaultBaseLayer() to prefs.getDefaultOverLayer())
        presenter.onNewLayerChosen(vejnavne, false) // hiding an overlay forgets the stored overlay, whichever it was
        assertEquals("ortofoto" to null, prefs.getDefaultBaseLayer() to prefs.getDefaultOverLayer())
        // Every choice is passed on to the view as setLayerVisible(layer, visible), in the order
        // it was chosen.
        assertEquals(listOf(ortofoto to true, matrikel to true, vejnavne to false),
            view.calls.filter { it.first == "setLayerVisible" }.map { it.second[0] to it.second[1] })

        // The recorded calls are cleared so that only calls made by requestDefaultLayer are
        // counted.
        view.calls.clear()
        // With ortofoto stored and no overlay stored, only the stored base layer becomes visible
        // and is sent to the view, while the overlays keep their own isVisible flags.
        presenter.requestDefaultLayer(MapLayers(listOf(skaermkort, ortofoto), listOf(matrikel, vejnavne)))
        assertEquals(listOf(false, true, false, true), listOf(skaermkort, ortofoto, matrikel, vejnavne).map { it.isVisible })
        assertEquals(listOf("setLayerVisible", "invalidateOptionsMenu"), view.names())
        assertEquals(listOf(ortofoto, true), view.calls[0].second)
    }

    /** GetTaskList4TaskIDs' answer with these tasks. */
    private fun found(vararg ids: Int) = """{"GetTaskList4TaskIDsResult":{"StatusKode":0,"StatusTekst":"OK","TaskList":[""" +
        ids.joinToString(",") { """{"ID":$it,"Title":"Opgave $it","Latitude":56.1,"Longitude":10.2}""" } + "]}}"

    /**
     * This runs showTaskOnList on a throwaway TaskMapUseCase whose endpoint answers the same json
     * for every method, so the outcome depends only on that answer.
     */
    private fun tapOn(view: TaskMapView, json: String, vararg ids: Int) = object : TaskMapUseCase {
        override val taskMapView = view
        override val taskUseCaseDependencies = TaskMapUseCase.TaskMapUseCaseDependencies(answeringEndpoint { json },
            prefs, TaskManagerApplication.getInstance().resources, presenter.logger, TaskListDialog.FragmentCreator(), TaskDetailsActivity.Launcher())
    }.showTaskOnList(ids.toList(), TaskListDialog.FragmentCreator())

    @Test
    fun aTapOnOneTaskOpensItAndOnSeveralListsThem() {
        // One task found opens its details, two open a TaskListDialog, and a non-zero StatusKode
        // shows its StatusTekst as a snackbar.
        tapOn(view.of(), found(101), 101)
        assertEquals(101, view.waitFor("showDetailsActivity")[0])
        tapOn(view.of(), found(101, 108), 101, 108)
        assertTrue(view.waitFor("showTaskDialog")[0] is TaskListDialog)
        tapOn(view.of(), """{"GetTaskList4TaskIDsResult":{"StatusKode":501,"StatusTekst":"Ugyldig session"}}""", 101)
        assertEquals("Ugyldig session", view.waitFor("onSnackbarMessage")[0])

        // the tasks tab beside the map takes the taps itself: the one task, or the requested tasks to list
        val clicks = mutableListOf<Pair<Observable<TaskListResultWrapper>?, TaskNetworkModel?>>()
        // The tab's view answers getOnMapItemClick with a lambda that records each click, so taps
        // go to that handler.
        val tab = Recorder(mapOf("getOnMapItemClick" to { o: Observable<TaskListResultWrapper>?, t: TaskNetworkModel? -> clicks += o to t; Unit }))
        tapOn(tab.of(), found(101), 101)
        waitUntil { clicks.size == 1 }
        // The answer also holds task 999, yet only the requested tasks 101 and 108 are expected in
        // the emitted list.
        tapOn(tab.of(), found(101, 108, 999), 101, 108)
        waitUntil { clicks.size == 2 }
        assertEquals(101, clicks[0].second!!.taskID)
        // For several tasks the handler gets no single task, only the observable of the list.
        assertNull(clicks[1].second)
        assertEquals(listOf(101, 108), clicks[1].first!!.blockingFirst().result!!.tasks.map { it.taskID })
    }
}
