/*
 * Dagger subcomponent, scoped per fragment, that injects a TaskListFragment with bindings from
 * TaskListModule, including its adapter.
 */
package dk.obrovex.android.taskmanager.taskslist.di

import dagger.Subcomponent
import dk.obrovex.android.taskmanager.di.scopes.PerFragment
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment

@PerFragment
@Subcomponent(modules = [TaskListModule::class])
interface TaskListComponent {
    fun inject(taskListFragment: TaskListFragment?)
}
