/*
 * Dagger module that declares no provider methods of its own.
 */
package dk.obrovex.android.taskmanager.push.tasklist.di

import dagger.Module

@Module
class AffectedTaskListModule {
}
