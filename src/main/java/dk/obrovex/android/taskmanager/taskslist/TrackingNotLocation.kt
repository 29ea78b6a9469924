package dk.obrovex.android.taskmanager.taskslist

import dk.obrovex.android.taskmanager.tracking.events.TrackingChanged

import io.reactivex.functions.Predicate

/**
 * lets only the tracking changes through where location tracking is off.
 */
object TrackingNotLocation : Predicate<TrackingChanged> {
    /**
     * Keeps events only when location tracking is off and drops all others.
     */
    override fun test(it: TrackingChanged): Boolean = !it.isLocationTracking
}
