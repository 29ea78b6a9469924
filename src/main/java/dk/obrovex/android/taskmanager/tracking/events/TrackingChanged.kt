/*
 * Immutable event reporting a task ID and whether location tracking is on.
 */
package dk.obrovex.android.taskmanager.tracking.events

data class TrackingChanged(val taskID: Int, val isLocationTracking: Boolean)
