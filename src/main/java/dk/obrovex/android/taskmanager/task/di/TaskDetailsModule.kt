/*
 * Empty Dagger module for the task details subcomponent; it declares no bindings.
 */
package dk.obrovex.android.taskmanager.task.di

import dagger.Module

@Module
class TaskDetailsModule
