/*
 * Marks the task-limit row in the task list, always reporting true.
 */
package dk.obrovex.android.taskmanager.taskslist.adapter.model

class TaskLimitAdapterModel : TaskListAdapterAbstractModel() {
    override fun isTaskLimitModel(): Boolean {
        return true
    }
}
