/*
 * Declares the root Dagger component of the application. It combines six modules and inherits
 * every factory and injection method from MainComponent, and Dagger generates its implementation
 * from this declaration.
 */
package dk.obrovex.android.taskmanager.di

import dagger.Component

import dk.obrovex.android.taskmanager.di.modules.ModelModule
import dk.obrovex.android.taskmanager.di.modules.PresenterModule
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule
import dk.obrovex.android.taskmanager.di.scopes.ApplicationScope
import dk.obrovex.android.taskmanager.location.di.LocationModule
import dk.obrovex.android.taskmanager.network.di.NetworkModule
import dk.obrovex.android.taskmanager.realm.di.RealmApplicationModule

/**
 * Bindings from these six modules are what the inherited methods can draw on.
 */
@Component(modules = [(TaskManagerModule::class),
                      (NetworkModule::class),
                      (PresenterModule::class),
                      (ModelModule::class),
                      (RealmApplicationModule::class),
                      (LocationModule::class)
])
/**
 * Bindings marked with this scope are created once per component instance.
 */
@ApplicationScope
interface TaskManagerComponent : MainComponent
