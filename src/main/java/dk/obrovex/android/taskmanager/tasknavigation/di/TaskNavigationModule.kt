/*
 * Dagger module for the task navigation subcomponent; it declares no bindings.
 */
package dk.obrovex.android.taskmanager.tasknavigation.di

import dagger.Module

@Module
class TaskNavigationModule
