/*
 * Immutable event carrying the ID and title of one affected task.
 */
package dk.obrovex.android.taskmanager.tracking.events

data class OnTaskAffectedEvent(
    val taskID: Int,
    val taskTitle: String)
