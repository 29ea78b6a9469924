/*
 * Tests FusedLocationManager in two ways. The first checks how Remote Config's
 * minimum_accuracy_required_android filters fixes before they reach the event subject and the
 * static lastLocationEvent. The first test subscribes to a BehaviorSubject that the manager
 * publishes into, and changes the Remote Config default partway through. The second checks how
 * preference changes re-request updates through a GoogleApiClient. That test hands the manager
 * ConnectedClient, which records each FusedLocationApi call as a string, and edits preferences
 * before, during and after a connection.
 */
package dk.obrovex.android.taskmanager.location

import android.location.Location
import android.os.Looper
import androidx.core.content.edit
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.internal.BaseImplementation
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackingServiceLocationTest {

    private val app = TaskManagerApplication.getInstance()
    private val config = FirebaseRemoteConfig.getInstance()

    /**
     * Idles the main looper until done holds, giving up after 5 seconds so the assertion that
     * follows reports the failure.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    /** Remote Config minimum_accuracy_required_android: -1 keeps every fix; otherwise a fix as bad as the minimum or worse is dropped. */
    @Test
    fun fixesAreFilteredByTheRemoteConfigAccuracy() {
        // The manager gets a supplier of this subject; published collects the accuracy of every
        // fix it emits.
        val subject = BehaviorSubject.create<LocationManager.NewLocationEvent>()
        val published = mutableListOf<Float>()
        subject.subscribe { published += it.location.accuracy }
        // This client never connects; fixes are fed straight to onLocationChanged.
        val manager = FusedLocationManager({ subject }, GoogleApiClient.Builder(app).addApi(LocationServices.API).build(),
            TaskManagerLogger(FirebaseCrashlytics.getInstance()), app.preferences)
        fun fix(accuracy: Float) = manager.onLocationChanged(Location("fused").apply { this.accuracy = accuracy })

        // the app's defaults (R.xml.remote_config_defaults): -1, no filter
        settle { config.getValue("minimum_accuracy_required_android").source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT }
        assertEquals(-1.0, config.getDouble("minimum_accuracy_required_android"), 0.0)
        // With -1 both fixes pass, so 80 and 5 are published even though 80 is the worse one.
        fix(80f); fix(5f)

        // The default becomes 50.0, and the task is awaited before the next fixes.
        val task = config.setDefaultsAsync(mapOf("minimum_accuracy_required_android" to 50.0))
        settle { task.isComplete }
        // Against 50: 30 is kept, 50 equals the minimum and is dropped, and 70 is worse and is
        // dropped.
        fix(30f); fix(50f); fix(70f)
        // A null location publishes nothing, as the expected list shows.
        manager.onLocationChanged(null)

        assertEquals(listOf(80f, 5f, 30f), published)
        // lastLocationEvent is static and ends at the last kept fix, 30, not at the dropped 70.
        assertEquals(30f, LocationManager.lastLocationEvent!!.location.accuracy)
    }

    /**
     * A GoogleApiClient as Play services makes it once connected (this host has none that connects): it records the
     * calls FusedLocationApi sends through it, "request <interval ms> <min distance m>" or "remove".
     */
    private class ConnectedClient : GoogleApiClient() {
        val calls = mutableListOf<String>()
        /**
         * Returns the call without running it. By reflection it looks for the call's first
         * declared LocationRequest field and records that request's interval and
         * smallestDisplacement. A call with no such field is recorded as "remove".
         */
        override fun <A : Api.AnyClient, T : BaseImplementation.ApiMethodImpl<out Result, A>> execute(call: T): T = call.also {
            calls += call.javaClass.declaredFields.firstOrNull { it.type == LocationRequest::class.java }
                ?.let { f -> f.isAccessible = true; (f.get(call) as LocationRequest).let { "request ${it.interval} ${it.smallestDisplacement}" } } ?: "remove"
        }
        /**
         * The remaining members report a lasting successful connection on the main looper and
         * ignore callbacks; only clearDefaultAccountAndReconnect throws.
         */
        override fun getLooper(): Looper = Looper.getMainLooper()
        override fun isConnected() = true
        override fun isConnecting() = false
        override fun hasConnectedApi(api: Api<*>) = true
        override fun getConnectionResult(api: Api<*>) = ConnectionResult(ConnectionResult.SUCCESS)
        override fun connect() {}
        override fun blockingConnect() = ConnectionResult(ConnectionResult.SUCCESS)
        override fun blockingConnect(time: Long, unit: java.util.concurrent.TimeUnit) = blockingConnect()
        override fun disconnect() {}
        override fun reconnect() {}
        override fun clearDefaultAccountAndReconnect() = throw UnsupportedOperationException()
        override fun stopAutoManage(activity: androidx.fragment.app.FragmentActivity) {}
        override fun registerConnectionCallbacks(c: ConnectionCallbacks) {}
        override fun isConnectionCallbacksRegistered(c: ConnectionCallbacks) = true
        override fun unregisterConnectionCallbacks(c: ConnectionCallbacks) {}
        override fun registerConnectionFailedListener(l: OnConnectionFailedListener) {}
        override fun isConnectionFailedListenerRegistered(l: OnConnectionFailedListener) = true
        override fun unregisterConnectionFailedListener(l: OnConnectionFailedListener) {}
        override fun dump(p: String, fd: java.io.FileDescriptor?, w: java.io.PrintWriter, a: Array<out String>?) {}
    }

    /** Settings job 32: a new location interval or minimum distance asks for updates again, while connected. */
    @Test
    fun locationSettingsAskForUpdatesAgainWhileConnected() {
        val client = ConnectedClient()
        val manager = FusedLocationManager({ BehaviorSubject.create() }, client, TaskManagerLogger(FirebaseCrashlytics.getInstance()), app.preferences)
        // Before onConnected a changed interval makes no call, so the list stays empty.
        app.preferences.edit { putString("NEW_LOCATION_INTERVAL", "5000") }
        assertEquals(emptyList<String>(), client.calls)

        // Connecting removes and then requests with the stored interval 5000 and a minimum
        // distance of 10.0 while LOCATION_MIN_DISTANCE is unset.
        manager.onConnected(null)
        // The interval and minimum distance edits each add a remove and a request.
        // LOCATION_UPLOAD_INTERVAL adds nothing, which leaves six calls.
        app.preferences.edit { putString("NEW_LOCATION_INTERVAL", "10000") }
        app.preferences.edit { putString("LOCATION_MIN_DISTANCE", "25") }
        app.preferences.edit { putString("LOCATION_UPLOAD_INTERVAL", "30") }
        assertEquals(listOf("remove", "request 5000 10.0", "remove", "request 10000 10.0", "remove", "request 10000 25.0"), client.calls)

        // After suspension, a changed interval asks for nothing, so the count stays at 6.
        manager.onConnectionSuspended(1)
        app.preferences.edit { putString("NEW_LOCATION_INTERVAL", "1000") }
        assertEquals(6, client.calls.size)
    }
}
