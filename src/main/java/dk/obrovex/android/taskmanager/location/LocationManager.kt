package dk.obrovex.android.taskmanager.location

import android.location.Location

import io.reactivex.Observable

interface LocationManager {

    fun getLocationObservable(): Observable<NewLocationEvent>
    fun isProvidingLocation(): Boolean

    // Completes the current publisher and replaces it with a fresh one.

    fun sendCompletion()

    data class NewLocationEvent(val location: Location, val isLastKnownLocation: Boolean = false)

    companion object {
        // Shared across all instances; null until a fix has been published.
        var lastLocationEvent: NewLocationEvent? = null
    }
}
