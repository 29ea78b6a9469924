/*
 * Wires location tracking for Dagger: one application-scoped GoogleApiClient with the location
 * services API feeds one FusedLocationManager, and consumers get that manager's observable of
 * NewLocationEvent. The manager receives a Provider of subjects instead of a single subject, so it
 * can get a fresh BehaviorSubject whenever it calls get().
 */
package dk.obrovex.android.taskmanager.location.di

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import dagger.Module
import dagger.Provides
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.di.scopes.ApplicationScope
import dk.obrovex.android.taskmanager.location.FusedLocationManager
import dk.obrovex.android.taskmanager.location.LocationManager
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import javax.inject.Provider

@Module
class LocationModule {
    /**
     * Unscoped, so every request, including each get() on the Provider handed to the manager,
     * builds a new BehaviorSubject, which replays its latest event to each new subscriber.
     */
    @Provides
    fun provideSubject(): Subject<LocationManager.NewLocationEvent> {
        return BehaviorSubject.create()
    }

    @Provides
    @ApplicationScope
    fun provideLocationManager(
        googleApiClient: GoogleApiClient,
        logger: TaskManagerLogger,
        publishSubject: Provider<Subject<LocationManager.NewLocationEvent>>,
        preferences: TaskManagerPreferences
    ): LocationManager {
        return FusedLocationManager(publishSubject, googleApiClient, logger, preferences)
    }

    @Provides
    @ApplicationScope
    fun provideGoogleAPIClient(application: TaskManagerApplication): GoogleApiClient {
        return GoogleApiClient.Builder(application)
            .addApi(LocationServices.API)
            .build()
    }

    @Provides
    fun provideLocationObservable(locationManager: LocationManager): Observable<LocationManager.NewLocationEvent> {
        return locationManager.getLocationObservable()
    }
}
