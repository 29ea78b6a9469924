/*
 * Gives the materials screen an ActivityStreamAdapter built from the injected preferences.
 */
package dk.obrovex.android.taskmanager.work.materials.di

import dagger.Module
import dagger.Provides
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.work.activitystream.adapter.ActivityStreamAdapter

@Module
class WorkMaterialsModule {

    /**
     * Unscoped, so every injection creates a new adapter.
     */
    @Provides
    fun provideMaterialsAdapter(preferences: TaskManagerPreferences) = ActivityStreamAdapter(preferences)
}
