/*
 * Event carrying a new toolbar title for an existing task.
 */
package dk.obrovex.android.taskmanager.task.actions

data class OnExistingToolbarTitleChange(val title: String)
