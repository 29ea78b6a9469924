package dk.obrovex.android.taskmanager.location

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.provider.Settings
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

/**
 * Keeps the current position of the user for the screen that owns it, and lets the user switch the
 * device location on.
 *
 * It observes the activity's lifecycle: fused location updates run only while the activity is
 * resumed, and every fix is published through [getCurrentLocation]. The activity forwards its
 * permission and activity results to [onRequestPermissionsResult] and [onActivityResult].
 */
class LocationUtility(private val activity: AppCompatActivity) : DefaultLifecycleObserver {

    companion object {
        private const val TAG = "LocationUtility"
        private const val REQUEST_LOCATION_PERMISSION = 3401
        private const val REQUEST_CHECK_SETTINGS = 3402
        private const val UPDATE_INTERVAL_MILLIS = 10_000L
        private const val FASTEST_UPDATE_INTERVAL_MILLIS = 5_000L
    }

    private val currentLocation = MutableLiveData<Location>()
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var isRequestingUpdates = false

    private val locationRequest: LocationRequest = LocationRequest.create()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setInterval(UPDATE_INTERVAL_MILLIS)
        .setFastestInterval(FASTEST_UPDATE_INTERVAL_MILLIS)

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            result.lastLocation?.let { currentLocation.value = it }
        }
    }

    /**
     * Creates the fused location client. The location permission is asked for here, once, and not
     * on every resume, so a refusal does not bring the request back in a loop.
     */
    fun startLocationClient() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_LOCATION_PERMISSION
            )
        }
    }

    /**
     * The last known position first, then every fresh fix while the activity is resumed.
     */
    fun getCurrentLocation(): LiveData<Location> = currentLocation

    override fun onResume(owner: LifecycleOwner) {
        startLocationUpdates()
    }

    override fun onPause(owner: LifecycleOwner) {
        stopLocationUpdates()
    }

    /**
     * Asks the system to switch on what high-accuracy location needs. When the device can fix it
     * itself, the system dialog appears and its answer comes back through [onActivityResult];
     * otherwise the location settings screen opens.
     */
    fun checkLocationSettings() {
        val settingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
            .build()

        LocationServices.getSettingsClient(activity)
            .checkLocationSettings(settingsRequest)
            .addOnSuccessListener(activity) { startLocationUpdates() }
            .addOnFailureListener(activity) { exception ->
                if (exception is ResolvableApiException) {
                    try {
                        exception.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS)
                    } catch (sendException: IntentSender.SendIntentException) {
                        Log.w(TAG, "location settings dialog could not be shown", sendException)
                    }
                } else {
                    openLocationSettings()
                }
            }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_LOCATION_PERMISSION) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            // Normally onResume follows and starts the updates; this covers a result that arrives
            // while the activity is already resumed.
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                startLocationUpdates()
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == Activity.RESULT_OK) {
            // Location was switched on: the updates are requested again so the new providers are
            // used at once.
            stopLocationUpdates()
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                startLocationUpdates()
            }
        }
    }

    private fun startLocationUpdates() {
        val client = fusedLocationClient ?: return
        if (!hasLocationPermission()) return

        client.lastLocation.addOnSuccessListener(activity) { location: Location? ->
            if (location != null) {
                currentLocation.value = location
            }
        }
        if (!isRequestingUpdates) {
            client.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
            isRequestingUpdates = true
        }
    }

    private fun stopLocationUpdates() {
        if (isRequestingUpdates) {
            fusedLocationClient?.removeLocationUpdates(locationCallback)
            isRequestingUpdates = false
        }
    }

    private fun openLocationSettings() {
        try {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } catch (notFound: ActivityNotFoundException) {
            Log.w(TAG, "no screen for the location settings", notFound)
        }
    }

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
}
