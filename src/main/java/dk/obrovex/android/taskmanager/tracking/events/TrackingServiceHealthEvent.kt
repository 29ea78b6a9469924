/*
 * Immutable event with one flag telling whether the tracking service runs.
 */
package dk.obrovex.android.taskmanager.tracking.events

data class TrackingServiceHealthEvent(val isServiceRunning: Boolean)
