/*
 * Drives the tracking Stop broadcast receiver directly and checks which service intents it starts
 * and which endpoint calls it sends. The endpoint is a dynamic proxy. endpoint answers every
 * endpoint method with the given JSON, parsed into the type that the method's Observable carries,
 * or with an IOException when no JSON is given, and it records each call in sent. stop builds the
 * broadcast from its extras, runs the receiver once and then drains the services started since, so
 * each call sees only its own intents. sent, by contrast, keeps growing over the whole test.
 */
package dk.obrovex.android.taskmanager.tracking

import android.content.Intent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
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
class TrackingServiceStopActionTest {

    /**
     * Shared application instance: the receiver takes its preferences from it and starts services
     * on it, where stop reads them back.
     */
    private val app = TaskManagerApplication.getInstance()
    /**
     * Each entry is the endpoint method name followed by the JSON of its first argument, so a
     * check can strip the name and parse the body.
     */
    private val sent = mutableListOf<String>()

    /** The server's answer to any stop call (null: no connection); the calls are recorded with their body. */
    private fun endpoint(json: String?) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TaskManagerEndpoint::class.java),
        InvocationHandler { _, method, args ->
            sent += method.name + Gson().toJson(args[0])
            // The JSON is parsed into the type argument of the method's generic return type (the
            // result model inside Observable<...>), so each stop method gets its own model.
            if (json == null) Observable.error<Any>(IOException("offline"))
            else Observable.just(Gson().fromJson<Any>(json, (method.genericReturnType as ParameterizedType).actualTypeArguments[0]))
        }) as TaskManagerEndpoint

    /** What the tracking service is told after the Stop broadcast: "<action> <task id>". */
    private fun stop(answer: String?, vararg extras: Pair<String, Int>): List<String> {
        val intent = Intent(TrackingService.TRACKING_STOP_ACTION_RECEIVER).apply { extras.forEach { putExtra(it.first, it.second) } }
        TrackingActionReceiver(endpoint(answer), app.preferences, TrackingService.TrackingServiceCreator(),
            TaskManagerLogger(FirebaseCrashlytics.getInstance())).onReceive(app, intent)
        // nextStartedService removes each intent it returns, and generateSequence stops at the
        // first null; an intent without task_id reads as -1.
        return generateSequence { shadowOf(app).nextStartedService }.map { "${it.action} ${it.getIntExtra("task_id", -1)}" }.toList()
    }

    /**
     * Builds a server answer whose result object, under the given name, carries the status code
     * being tested.
     */
    private fun ok(name: String, code: Int) = """{"$name":{"StatusKode":$code,"StatusTekst":"s"}}"""

    @Test
    fun stopActionEndsTheRightTracking() {
        // With no task id extra, nothing is started and no call is made.
        assertEquals(emptyList<String>(), stop(ok("TaskTrackingStopResult", 0)))
        assertEquals(emptyList<String>(), sent)

        // Task id 0 stops even with no connection, because no call goes out.
        assertEquals(listOf("tracking_stopped_action 0"), stop(null, "key_task_id" to 0))
        assertEquals(emptyList<String>(), sent) // global tracking is stopped locally

        assertEquals(listOf("tracking_stopped_action 4"), stop(ok("RouteTrackingStopResult", 0), "key_task_id" to 4, "key_route_filter_id" to 11))
        // Gson reads JSON numbers in a Map as Double, hence the conversion back to Int.
        assertEquals(11, Gson().fromJson(sent.last().removePrefix("stopTrackingFinishByRoute"), Map::class.java)["routeFilterID"].toString().toDouble().toInt())
        // Status 504 also ends the route tracking, while status 2 in the next check leaves it
        // running.
        assertEquals(listOf("tracking_stopped_action 4"), stop(ok("RouteTrackingStopResult", 504), "key_task_id" to 4, "key_route_filter_id" to 11))
        assertEquals(emptyList<String>(), stop(ok("RouteTrackingStopResult", 2), "key_task_id" to 4, "key_route_filter_id" to 11))

        // A plain task id uses the task stop call, whose body carries the task id and tracking
        // type 2.
        assertEquals(listOf("tracking_stopped_action 101"), stop(ok("TaskTrackingStopResult", 0), "key_task_id" to 101))
        val body = Gson().fromJson(sent.last().removePrefix("taskTrackingStop"), Map::class.java)
        assertEquals(listOf(101.0, 2.0), listOf(body["taskID"], body["trackingType"]))
        // a server failure leaves the tracking on
        assertEquals(emptyList<String>(), stop(ok("TaskTrackingStopResult", 3), "key_task_id" to 101))
        assertEquals(emptyList<String>(), stop(null, "key_task_id" to 101))
    }
}
