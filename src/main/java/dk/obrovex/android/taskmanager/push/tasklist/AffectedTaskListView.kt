package dk.obrovex.android.taskmanager.push.tasklist

import dk.obrovex.android.taskmanager.taskslist.TaskListFragment

/**
 * Implementations may be called from a background thread.
 */
interface AffectedTaskListView {
    /**
     * Show an error to the user in the UI
     *
     * @param errorMessage - a message that the user can read an understand
     */
    fun showError(errorMessage: String)

    fun showAffectedTasksFragment(taskListFragment: TaskListFragment)
}
