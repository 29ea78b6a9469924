/*
 * Dagger module that builds a TrackingActionReceiver from four dependencies resolved elsewhere in
 * the graph; because the binding is unscoped, each injection point gets a new receiver.
 */
package dk.obrovex.android.taskmanager.tracking.di

import dagger.Module
import dagger.Provides
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.tracking.TrackingActionReceiver
import dk.obrovex.android.taskmanager.tracking.TrackingService
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences

@Module
class TrackingServiceModule {

    @Provides
    fun provideTrackingActionReceiver(
        endpoint: TaskManagerEndpoint,
        preferences: TaskManagerPreferences,
        trackingServiceCreator: TrackingService.TrackingServiceCreator,
        logger: TaskManagerLogger
    ): TrackingActionReceiver {
        // Arguments are positional and must keep the receiver constructor's order: endpoint,
        // preferences, service creator, logger.
        return TrackingActionReceiver(
            endpoint,
            preferences,
            trackingServiceCreator,
            logger
        )
    }
}
