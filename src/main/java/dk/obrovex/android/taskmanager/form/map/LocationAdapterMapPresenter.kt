/*
 * Map presenter for the location picker fragment. It passes each dependency to BaseMapPresenter
 * unchanged and overrides only the view reference and the tracking mode, widening baseMapView to
 * public so the fragment can assign itself.
 */
package dk.obrovex.android.taskmanager.form.map

import android.content.res.Resources

import dk.obrovex.android.taskmanager.location.LocationManager
import dk.obrovex.android.taskmanager.map.BaseMapPresenter
import dk.obrovex.android.taskmanager.map.BaseMapView
import dk.obrovex.android.taskmanager.map.MapModel
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.tracking.TrackingRelay
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences

import io.reactivex.Observable

import javax.inject.Provider

class LocationAdapterMapPresenter(
        sharedPrefs: TaskManagerPreferences,
        endpoint: TaskManagerEndpoint,
        logger: TaskManagerLogger,
        resources: Resources,
        trackingRelay: TrackingRelay,
        locationObservableProvider: Provider<Observable<LocationManager.NewLocationEvent>>,
        model: MapModel
): BaseMapPresenter(sharedPrefs, endpoint, logger, resources, trackingRelay, locationObservableProvider, model) {
    /**
     * Stays null until the fragment sets it in onViewCreated.
     */
    public override var baseMapView: BaseMapView? = null

    /**
     * Starts at 1 in this presenter. Being a var, the property can still be changed after
     * construction.
     */
    override var currentTrackingMode: Int = 1
}
