/*
 * Common type for task list rows; isTaskLimitModel separates limit rows.
 */
package dk.obrovex.android.taskmanager.taskslist.adapter.model

abstract class TaskListAdapterAbstractModel {

    abstract fun isTaskLimitModel(): Boolean
}
