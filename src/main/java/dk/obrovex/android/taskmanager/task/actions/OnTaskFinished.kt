/*
 * Event signalling a finished task, optionally asking to close its parent.
 */
package dk.obrovex.android.taskmanager.task.actions

data class OnTaskFinished(val isCloseParent: Boolean = false)
