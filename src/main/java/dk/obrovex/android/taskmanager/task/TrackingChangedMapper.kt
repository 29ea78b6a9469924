package dk.obrovex.android.taskmanager.task

import dk.obrovex.android.taskmanager.tracking.events.TrackingChanged

import io.reactivex.functions.Function

/**
 * Mapper to map the tracking events from bus to the correct class
 */

object TrackingChangedMapper : Function<Any, TrackingChanged> {

    override fun apply(t: Any): TrackingChanged {
        // Unchecked cast; throws ClassCastException unless TrackingChangedPredicate filtered
        // first.
        return t as TrackingChanged
    }
}
