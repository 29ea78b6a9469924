package dk.obrovex.android.taskmanager.task

import dk.obrovex.android.taskmanager.tracking.events.TrackingChanged

import io.reactivex.functions.Predicate

/**
 * Predicate to filter tracking events from the bus
 */

object TrackingChangedPredicate : Predicate<Any> {

    override fun test(t: Any): Boolean {
        // Keeps only TrackingChanged events; TrackingChangedMapper's cast relies on this.
        return t is TrackingChanged
    }
}
