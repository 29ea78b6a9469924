/*
 * Dagger subcomponent whose single method injects the fields of a given TaskListDialog instance.
 */
package dk.obrovex.android.taskmanager.dialog.tasklist.di

import dagger.Subcomponent

import dk.obrovex.android.taskmanager.dialog.tasklist.TaskListDialog

@Subcomponent
interface TaskListDialogComponent {
    fun inject(taskListDialog: TaskListDialog)
}
