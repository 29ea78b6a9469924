/*
 * Dagger subcomponent that injects the dashboard fragments and the route filter dialog, taking
 * presenters and the adapter from DashboardModule and everything else from the parent component it
 * is created from.
 */
package dk.obrovex.android.taskmanager.dashboard.di

import dagger.Subcomponent
import dk.obrovex.android.taskmanager.dashboard.DashboardFragment
import dk.obrovex.android.taskmanager.dashboard.appinfo.AppInfoFragment
import dk.obrovex.android.taskmanager.dashboard.globaltracking.GlobalTrackingFragment
import dk.obrovex.android.taskmanager.dashboard.route.FinishByRouteFragment
import dk.obrovex.android.taskmanager.dashboard.route.RouteFiltersDialog
import dk.obrovex.android.taskmanager.dashboard.settings.SettingsFragment

@Subcomponent(modules = [DashboardModule::class])
interface DashboardComponent {
    fun inject(fragment: DashboardFragment)

    fun inject(fragment: AppInfoFragment)

    fun inject(fragment: GlobalTrackingFragment)

    fun inject(fragment: FinishByRouteFragment)

    fun inject(fragment: RouteFiltersDialog)

    fun inject(fragment: SettingsFragment)

}
