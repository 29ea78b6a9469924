/*
 * Dagger module supplying TaskListAdapter; the provider is unscoped, so each injection request
 * builds a new adapter.
 */
package dk.obrovex.android.taskmanager.taskslist.di

import dagger.Module
import dagger.Provides
import dk.obrovex.android.taskmanager.taskslist.adapter.TaskListAdapter

@Module
class TaskListModule {
    @Provides
    fun provideTaskListAdapter(): TaskListAdapter {
        return TaskListAdapter()
    }
}
