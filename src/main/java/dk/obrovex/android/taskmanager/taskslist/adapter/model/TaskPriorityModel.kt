/*
 * Immutable value holding a task priority's name, compared by value.
 */
package dk.obrovex.android.taskmanager.taskslist.adapter.model

data class TaskPriorityModel(val name: String)
