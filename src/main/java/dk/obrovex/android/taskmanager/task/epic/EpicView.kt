/*
 * View contract for epics: the base task details view plus hosting a nested sub-task list.
 */
package dk.obrovex.android.taskmanager.task.epic

import dk.obrovex.android.taskmanager.task.TaskDetailsBaseView
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment

interface EpicView : TaskDetailsBaseView {
    fun attachTaskListFragment(taskListFragment: TaskListFragment)
}
