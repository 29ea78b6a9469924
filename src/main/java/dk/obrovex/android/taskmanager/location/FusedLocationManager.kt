/*
 * Bridges the fused location provider to an RxJava Subject that callers observe. Subscribing
 * connects the GoogleApiClient, and onConnected then requests high-accuracy updates using the
 * interval and minimum distance from preferences. It also starts watching those two preference
 * keys so that a change re-issues the request. Each non-null fix that passes the remote-config
 * accuracy filter is stored as the shared last event and pushed to the subject. When the last
 * observer leaves, updates are removed and the client disconnects; sendCompletion completes the
 * subject and swaps in a fresh one.
 */
package dk.obrovex.android.taskmanager.location

import android.content.SharedPreferences
import android.location.Location
import android.os.Bundle
import android.text.TextUtils

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderApi
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject

import javax.inject.Provider

// Provides an Observable on which subscribers can receive location updates.

class FusedLocationManager(private val locationPublisherProvider: Provider<Subject<LocationManager.NewLocationEvent>>,
                                  private val googleApiClient: GoogleApiClient,
                                  private val logger: TaskManagerLogger,
                                  private val preferences: TaskManagerPreferences)
    : GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, LocationListener, LocationManager {

    /**
     * Set only by onConnected and cleared on failure, suspension or disconnect; while it is null,
     * the safe calls in requestLocationUpdates do nothing.
     */
    private var fusedLocationApi: FusedLocationProviderApi? = null
    /**
     * A var because sendCompletion replaces it; observables built earlier keep the subject they
     * captured.
     */
    private var locationPublisher : Subject<LocationManager.NewLocationEvent> = locationPublisherProvider.get()
    /**
     * Fires on every preference write, but only the two keys that feed the LocationRequest trigger
     * a new request.
     */
    private val onPrefsChange = SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
        if (TextUtils.equals(key, "LOCATION_MIN_DISTANCE")
                || TextUtils.equals(key, "NEW_LOCATION_INTERVAL")) {
            requestLocationUpdates()
        }
    }

    /**
     * Registered at construction, so every connection of this client reports to this instance.
     */
    init {
        googleApiClient.registerConnectionFailedListener(this)
        googleApiClient.registerConnectionCallbacks(this)
    }

    // Return an observable that provides location updates.

    override fun getLocationObservable(): Observable<LocationManager.NewLocationEvent> {
        // doOnSubscribe starts the connection, and doFinally runs after completion, error or
        // disposal, so every departing subscriber triggers the disconnect check.
        return locationPublisher
                .doFinally { disconnectIfLastSubscriberLeft() }
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe { connectIfNeeded() }
                .serialize()
    }

    /**
     * True only while at least one subscriber is attached to the current subject.
     */
    override fun isProvidingLocation(): Boolean {
        return locationPublisher.hasObservers()
    }

    //
    // GoogleApiClient.OnConnectionFailedListener
    //

    override fun onConnectionFailed(result: ConnectionResult) {
        fusedLocationApi = null
        logger.logE("onConnectionFailed errorCode: ${result.errorCode} errorMessage: ${result.errorMessage}")
        // Stops preference-driven re-requests while no connection exists.
        preferences.unregisterOnSharedPreferenceChangeListener(onPrefsChange)
    }

    //
    // GoogleApiClient.ConnectionCallbacks
    //

    override fun onConnected(bundle: Bundle?) {
        fusedLocationApi = LocationServices.FusedLocationApi
        requestLocationUpdates()
        preferences.registerOnSharedPreferenceChangeListener(onPrefsChange)
    }

    override fun onConnectionSuspended(statusCode: Int) {
        preferences.unregisterOnSharedPreferenceChangeListener(onPrefsChange)
        fusedLocationApi = null
        logger.logE("onConnectionSuspended with status code $statusCode")
    }

    //
    // LocationListener
    //

    override fun onLocationChanged(newLocation: Location?) {
        if (newLocation != null) {
            // A value of -1.0 disables the filter; with 50.0, fixes at 50 or 80 metres are dropped
            // and one at 30 metres is published.
            val minimumRequiredAccuracy = FirebaseRemoteConfig.getInstance().getDouble("minimum_accuracy_required_android")
            if (minimumRequiredAccuracy != -1.0 && newLocation.accuracy >= minimumRequiredAccuracy) {
                return
            }
            val event = LocationManager.NewLocationEvent(newLocation)
            // Updated before emitting, so readers of the companion see the newest accepted fix.
            LocationManager.lastLocationEvent = event
            locationPublisher.onNext(event)
        } else {
            logger.logE("onLocationChanged location is null")
        }
    }

    override fun sendCompletion() {
        // Ends the current subscriptions, which in turn runs their doFinally disconnect checks.
        locationPublisher.onComplete()
        locationPublisher = locationPublisherProvider.get()
    }

    private fun requestLocationUpdates() {
        val locationRequest: LocationRequest = LocationRequest()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(preferences.locationUpdateInterval)
                .setSmallestDisplacement(preferences.minDistance)

        // Removing first stops repeated preference changes from stacking registrations of this
        // listener.
        fusedLocationApi?.removeLocationUpdates(googleApiClient, this)
        fusedLocationApi?.requestLocationUpdates(googleApiClient, locationRequest, this)
    }

    // Disconnect if we do not have any subscribers

    private fun disconnectIfLastSubscriberLeft() {
        // Locks on the same monitor as connectIfNeeded, so connect and disconnect decisions cannot
        // interleave.
        synchronized(this) {
            if (!locationPublisher.hasObservers()) {
                if (googleApiClient.isConnected) {
                    fusedLocationApi?.removeLocationUpdates(googleApiClient, this)
                    preferences.unregisterOnSharedPreferenceChangeListener(onPrefsChange)
                    fusedLocationApi = null
                    googleApiClient.disconnect()
                }
            }
        }
    }

    // Connect if we are neither connected nor connecting

    private fun connectIfNeeded() {
        synchronized(this) {
            // Skips connect while a connection is already up or in progress.
            if (googleApiClient.isConnected || googleApiClient.isConnecting) {
                return
            }
            googleApiClient.connect()
        }
    }
}
