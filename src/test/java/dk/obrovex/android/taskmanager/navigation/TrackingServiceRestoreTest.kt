/*
 * Checks which tracking checkForActiveTracking restores, by building NavigationPresenter directly
 * with a reflective proxy in place of TaskManagerEndpoint and reading the service starts that
 * Robolectric recorded. Each call to restored sets the global-tracking preference, runs the
 * presenter, lets the answer be handled, then drains the started-service queue into a list of
 * task_id extras. The proxy answers every endpoint method with the canned JSON, parsed into that
 * method's Observable type argument, or with an IOException when there is no JSON. State carries
 * across the calls of the one test: the preference is rewritten each time, while asked only grows.
 */
package dk.obrovex.android.taskmanager.navigation

import android.os.Looper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dashboard.DashboardFragment
import dk.obrovex.android.taskmanager.login.LoginActivity
import dk.obrovex.android.taskmanager.map.MapFragment
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.tasknavigation.TaskNavigationFragment
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment
import dk.obrovex.android.taskmanager.tracking.TrackingService
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class TrackingServiceRestoreTest {

    private val app = TaskManagerApplication.getInstance()
    /**
     * Counts endpoint calls across every restored call and is never reset, so its value is only
     * meaningful before the first case that reaches the server.
     */
    private var asked = 0

    /** The server's answer to GetActiveTaskList (null: no connection). */
    private fun endpoint(json: String?) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TaskManagerEndpoint::class.java),
        InvocationHandler { _, method, _ ->
            asked++
            if (json == null) Observable.error<Any>(IOException("offline"))
            else Observable.just(Gson().fromJson<Any>(json, (method.genericReturnType as ParameterizedType).actualTypeArguments[0]))
        }) as TaskManagerEndpoint

    /** The task ids the tracking service is started for, once the presenter has had the server's answer. */
    private fun restored(json: String?, global: Boolean = false): List<Int> {
        // A nonzero timestamp turns global tracking on; 0 turns it off for the cases that ask the
        // server.
        app.preferences.setGlobalTracking(if (global) 1_700_000_000_000L else 0L)
        // Only the endpoint is replaced; the other collaborators are the app's own creators and
        // objects.
        NavigationPresenter(TaskListFragment.FragmentCreator(), MapFragment.FragmentCreator(), endpoint(json), app.preferences,
            TaskManagerLogger(FirebaseCrashlytics.getInstance()), TrackingService.TrackingServiceCreator(), DashboardFragment.FragmentCreator(),
            LoginActivity.Launcher(), app.resources, NavigationModel(null), TaskNavigationFragment.FragmentCreator()).checkForActiveTracking()
        // The pause, followed by idling the main looper, lets an answer handled off the main
        // thread, and anything it posts back, finish before the starts are read.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // generateSequence stops at the first null, so every recorded start is consumed in order
        // and the next call sees only its own; -1 would mark a start without a task_id.
        return generateSequence { shadowOf(app).nextStartedService }.map { it.getIntExtra("task_id", -1) }.toList()
    }

    /**
     * Each trackingType passed adds one ActiveTracking entry; with none passed the array is empty,
     * as for task 105 below.
     */
    private fun task(id: Int, vararg trackingTypes: Int) = """{"ID":$id,"Title":"T$id","ControlStatusID":1,"ActiveTracking":[${
        trackingTypes.joinToString { """{"startedTimestamp":1700000000,"trackingType":$it}""" } }]}"""

    @Test
    fun whichTrackingIsRestored() {
        // Global tracking on: a single start with task_id 0.
        assertEquals(listOf(0), restored(null, global = true))
        assertEquals(0, asked) // global tracking: no server question
        // Expected starts are 4 followed by 101; task 102, whose only tracking type is 1, starts
        // nothing, and the expected list leaves out 103 as well.
        assertEquals(listOf(4, 101), restored("""{"GetActiveTaskListResult":{"StatusKode":0,"ActiveRouteFilterIDList":[11],
            "TaskList":[${task(102, 1)},${task(101, 1, 2)},${task(103, 2)}]}}"""))
        // The route filter list holds 12 here rather than 11, yet the start with id 4 comes back
        // the same.
        assertEquals(listOf(4), restored("""{"GetActiveTaskListResult":{"StatusKode":0,"ActiveRouteFilterIDList":[12],"TaskList":[${task(102, 1)}]}}"""))
        // Try: nothing tracked by location, a failed answer, no connection -> no service
        assertEquals(emptyList<Int>(), restored("""{"GetActiveTaskListResult":{"StatusKode":0,"TaskList":[${task(102, 1)},${task(105)}]}}"""))
        // A non-zero StatusKode gives no start.
        assertEquals(emptyList<Int>(), restored("""{"GetActiveTaskListResult":{"StatusKode":501,"StatusTekst":"Ugyldig session"}}"""))
        // The proxy answers with an IOException error, and nothing starts.
        assertEquals(emptyList<Int>(), restored(null))
    }
}
