/*
 * An RxJava mapper that narrows stream items to TrackingChanged, meant to run after
 * TrackingChangedFilter.
 */
package dk.obrovex.android.taskmanager.taskslist

import dk.obrovex.android.taskmanager.tracking.events.TrackingChanged

import io.reactivex.functions.Function

/**
 * casts the items to [TrackingChanged].
 */
object TrackingChangedCast : Function<Any, TrackingChanged> {
    /**
     * Any other type throws ClassCastException.
     */
    override fun apply(it: Any): TrackingChanged = it as TrackingChanged
}
