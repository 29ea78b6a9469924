/*
 * Empty Dagger module backing NavigationComponent; it declares no bindings.
 */
package dk.obrovex.android.taskmanager.navigation.di

import dagger.Module

@Module
class NavigationModule
