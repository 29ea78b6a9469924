/*
 * Dagger subcomponent that injects a TrackingService using bindings from TrackingServiceModule.
 */
package dk.obrovex.android.taskmanager.tracking.di

import dagger.Subcomponent
import dk.obrovex.android.taskmanager.tracking.TrackingService

@Subcomponent(modules = [TrackingServiceModule::class])
interface TrackingServiceComponent {

    fun inject(trackingService: TrackingService)

}
