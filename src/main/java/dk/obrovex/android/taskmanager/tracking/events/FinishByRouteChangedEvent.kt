/*
 * Immutable event holding a running flag plus filter IDs, empty by default.
 */
package dk.obrovex.android.taskmanager.tracking.events

data class FinishByRouteChangedEvent(
    val isRunning: Boolean,
    val trackedFilters: List<Int> = emptyList())
