/*
 * Dagger subcomponent, scoped per fragment, that injects its dependencies into
 * LocationAdapterMapFragment.
 */
package dk.obrovex.android.taskmanager.form.map.di

import dagger.Subcomponent
import dk.obrovex.android.taskmanager.di.scopes.PerFragment
import dk.obrovex.android.taskmanager.form.map.LocationAdapterMapFragment

@PerFragment
@Subcomponent
interface LocationAdapterMapComponent {
    fun inject(framgent: LocationAdapterMapFragment)
}
