/*
 * Dagger subcomponent with activity-level scope that uses NavigationModule to inject dependencies
 * into a NavigationActivity.
 */
package dk.obrovex.android.taskmanager.navigation.di

import dagger.Subcomponent
import dk.obrovex.android.taskmanager.di.scopes.PerActivity
import dk.obrovex.android.taskmanager.navigation.NavigationActivity

@Subcomponent(modules = [NavigationModule::class])
@PerActivity
interface NavigationComponent {
    fun inject(navigationActivity: NavigationActivity)
}
