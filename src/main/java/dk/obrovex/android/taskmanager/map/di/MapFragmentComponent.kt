/*
 * Dagger subcomponent with per-fragment scope, built with MapFragmentModule. It injects the map
 * activity, the map fragment and the finish-by-route map fragment.
 */
package dk.obrovex.android.taskmanager.map.di

import dagger.Subcomponent

import dk.obrovex.android.taskmanager.di.scopes.PerFragment
import dk.obrovex.android.taskmanager.map.MapActivity
import dk.obrovex.android.taskmanager.map.MapFragment
import dk.obrovex.android.taskmanager.map.finishbyroute.FinishByRouteMapFragment

@PerFragment
@Subcomponent(modules = [MapFragmentModule::class])
interface MapFragmentComponent {
	fun inject(mapActivity: MapActivity)
	fun inject(mapFragment: MapFragment)
	fun inject(finishByRouteMap: FinishByRouteMapFragment)
}
