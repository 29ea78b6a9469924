/*
 * Decides what the global tracking card shows and toggles tracking, using the tracking flag and
 * start timestamp held in TaskManagerPreferences. While registered, a preference listener reruns
 * validateGlobalTracking whenever the tracking key changes.
 */
package dk.obrovex.android.taskmanager.dashboard.globaltracking

import android.content.SharedPreferences
import dk.obrovex.android.taskmanager.tracking.TrackingService
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import java.text.DateFormat
import java.util.Date

class GlobalTrackingPresenter constructor(
    private val preferences: TaskManagerPreferences,
    private val dateFormatter: DateFormat,
    private val trackingServiceCreator: TrackingService.TrackingServiceCreator

) {
    var view: GlobalTrackingView? = null

    /**
     * Kept as a field so the same instance can later be unregistered; a null key, or any key other
     * than key_global_location_tracking, is ignored.
     */
    private val trackingPrefsChangeListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
            key?.also {
                if(it.equals("key_global_location_tracking")) {
                    validateGlobalTracking()
                }
            }
        }
    }

    fun validateGlobalTracking() {
        if(preferences.isGlobalTracking) {
            view?.showTrackingEnabled(
                dateFormatter.format(
                    Date(
                        preferences.globalTrackingTimestamp
                    )
                )
            )
        } else {
            view?.showTrackingDisabled()
        }
    }

    /**
     * Leaves the view untouched; the card changes only when validateGlobalTracking runs, for
     * example from the listener after the tracking key changes.
     */
    fun onGlobalTrackingClicked() {
        if(preferences.isGlobalTracking) {
            trackingServiceCreator.taskTrackingStopped()
        } else {
            trackingServiceCreator.startTrackingService()
        }
    }

    fun registerTrackingChanges() {
        preferences.registerOnSharedPreferenceChangeListener(trackingPrefsChangeListener)
    }

    fun unregisterTrackingChanges() {
        preferences.unregisterOnSharedPreferenceChangeListener(trackingPrefsChangeListener)
    }
}
