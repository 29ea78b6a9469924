/*
 * An RxJava predicate that drops every stream item that is not a TrackingChanged event.
 */
package dk.obrovex.android.taskmanager.taskslist

import dk.obrovex.android.taskmanager.tracking.events.TrackingChanged

import io.reactivex.functions.Predicate

/**
 * lets only the [TrackingChanged] events through.
 */
object TrackingChangedFilter : Predicate<Any> {
    /**
     * A null item fails the is check and is dropped.
     */
    override fun test(it: Any): Boolean = it is TrackingChanged
}
