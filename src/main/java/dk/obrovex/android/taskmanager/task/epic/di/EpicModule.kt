/*
 * Empty Dagger module referenced by EpicComponent; it declares no bindings.
 */
package dk.obrovex.android.taskmanager.task.epic.di

import dagger.Module

@Module
class EpicModule
