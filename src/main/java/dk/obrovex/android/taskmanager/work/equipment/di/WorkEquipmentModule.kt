/*
 * Dagger module that supplies an ActivityStreamAdapter, built from the TaskManagerPreferences
 * taken from the dependency graph.
 */
package dk.obrovex.android.taskmanager.work.equipment.di

import dagger.Module
import dagger.Provides
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.work.activitystream.adapter.ActivityStreamAdapter

@Module
class WorkEquipmentModule {

    /**
     * This binding has no scope annotation, so Dagger builds a new adapter for each injection
     * request.
     */
    @Provides
    fun provideAdapter(
        preferences: TaskManagerPreferences
    ): ActivityStreamAdapter {
        return ActivityStreamAdapter(preferences)
    }
}
