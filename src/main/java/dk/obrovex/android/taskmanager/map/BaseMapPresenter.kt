/*
 * Drives a map view from three sources: server map configuration, health events from the tracking
 * service, and the location stream. requestNewMapConfiguration fetches the configuration off the
 * main thread and hands it to the view. startLocationTracking subscribes to tracking health and to
 * a fresh location observable, and stopLocationTracking disposes both subscriptions. Each location
 * goes through onNewLocation, which draws a segment from the previous fix while the service runs
 * and updates the accuracy indicator. Layer choices are stored in preferences so that
 * requestDefaultLayer can restore them. Every view call is null-safe, so these methods do nothing
 * visible until a subclass sets baseMapView.
 */
package dk.obrovex.android.taskmanager.map

import android.content.res.Resources
import android.location.Location
import android.text.TextUtils

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.location.LocationManager
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.tracking.TrackingRelay
import dk.obrovex.android.taskmanager.tracking.TrackingService
import dk.obrovex.android.taskmanager.tracking.events.TrackingServiceHealthEvent
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.evbefen.openlayers3.OLMapView
import dk.evbefen.openlayers3.model.MapLayers
import dk.evbefen.openlayers3.model.OLLine
import dk.evbefen.openlayers3.model.OLPoint
import dk.evbefen.openlayers3.network.model.GetMapInfoRequestModel
import dk.evbefen.openlayers3.network.model.Layer

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Provider

abstract class BaseMapPresenter(
        internal val sharedPrefs: TaskManagerPreferences,
        private val endpoint: TaskManagerEndpoint,
        open val logger: TaskManagerLogger,
        private val resources: Resources,
        private val trackingRelay: TrackingRelay,
        private val locationObservableProvider: Provider<@JvmSuppressWildcards Observable<LocationManager.NewLocationEvent>>,
        internal val model: MapModel
) {

    /**
     * Stays null until a subclass assigns it, and every call on it uses ?. so presenter logic
     * still runs without a view.
     */
    protected open var baseMapView: BaseMapView? = null
    protected open var currentTrackingMode = DEFAULT_TRACKING_TYPE
    /**
     * Updated only at the end of onNewLocation, so while that method runs it still holds the
     * previous fix.
     */
    protected var lastKnownLocation: Location? = null

    private var locationSubscription: Disposable? = null
    private var trackingServiceHealth: Disposable? = null

    /**
     * Controls both the full line redraw after a health event and the per-location segments in
     * onNewLocation.
     */
    var allowLineDrawing: Boolean = true

    // tracking modes: 1 = no tracking, 2 = follow location, 4 = heading
    fun onTrackingTypeClicked() {
        // The modes cycle 2 → 4 → 1 → 2, and any other value leaves the mode unchanged; for
        // example, one click from follow (2) switches to heading (4).
        when (currentTrackingMode) {
            2 -> {
                currentTrackingMode = 4
                baseMapView?.setTrackingToHeading()
            }
            4 -> {
                currentTrackingMode = 1
                baseMapView?.setTrackingToNoTracking()
            }
            1 -> {
                // On entering follow mode, the last known fix is replayed at once so the view does
                // not wait for the next location update.
                currentTrackingMode = 2
                baseMapView?.setTrackingToFollow()
                lastKnownLocation?.let {
                    baseMapView?.onNewLocation(it)
                }
            }
        }
    }

    fun requestNewMapConfiguration() {
        baseMapView?.showMapLoadingProgress()
        val token = sharedPrefs.getToken()
        // The progress indicator is hidden in the error and completion callbacks, not in the
        // success callback.
        endpoint.getMapConfig(GetMapInfoRequestModel(token, "da"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A statusKode of 0 means success; any other code shows statusTekst if
                    // present, or falls back to a fallback string.
                    when (it.mapConfig.statusKode) {
                        0 -> {
                            baseMapView?.initializeMapView(it.mapConfig)
                        }
                        else -> {
                            logger.logE(it.mapConfig.statusTekst ?: "Error while receiving map config")
                            baseMapView?.onSnackbarMessage(it.mapConfig.statusTekst ?: resources.getString(R.string.unknown_server_error))
                        }
                    }
                }, {
                    baseMapView?.hideMapLoadingProgress()
                    baseMapView?.onSnackbarMessage(when (it.message) {
                        null -> resources.getString(R.string.unknown_server_error)
                        else -> it.message!!
                    })
                    logger.logE(it)
                }, {
                    baseMapView?.hideMapLoadingProgress()
                })


    }

    open fun startLocationTracking() {
        // Old subscriptions are disposed first, so calling this again, including from doOnComplete
        // below, never leaves duplicate subscribers.
        trackingServiceHealth?.dispose()
        trackingServiceHealth = trackingRelay.trackingObservable
                .filter{ it is TrackingServiceHealthEvent }
                .map{ it as TrackingServiceHealthEvent }
                .subscribe{
                    when (it.isServiceRunning) {
                        true -> {
                            // model.getCurrentLines runs inside Single.create on a new thread,
                            // which keeps this blocking call off the relay's thread; the Single's
                            // Disposable is not kept.
                            Single.create<OLLine> {
                                it.onSuccess(model.getCurrentLines(sharedPrefs.getToken()))
                            }
                                    .subscribeOn(Schedulers.newThread())
                                    .subscribe(object : BiConsumer<OLLine, Throwable> {
                                        override fun accept(line: OLLine?, e: Throwable?) {
                                            when (e) {
                                                null -> {
                                                    line?.let {
                                                        // Lines are drawn only when the result has any lines
                                                        // and drawing is allowed; otherwise nothing is
                                                        // changed.
                                                        when (line.hasAnyLines() && allowLineDrawing) {
                                                            true -> baseMapView?.drawLines(it)
                                                            false -> {}
                                                        }
                                                    }
                                                }
                                                else -> {
                                                    logger.logE(e)
                                                }
                                            }
                                        }
                                    })
                        }
                        false -> {
                            // When the service reports it is not running, the drawn track is
                            // removed from the map.
                            baseMapView?.removeLines()
                        }
                    }
                }

        locationSubscription?.dispose()
        // new locations are processed on a new thread
        locationSubscription = locationObservableProvider.get()
                .observeOn(Schedulers.newThread())
                .doOnComplete {
                    startLocationTracking()
                }
                .subscribe({ newLocationEvent ->
                    onNewLocation(newLocationEvent.location)
                }, { error ->
                    logger.logE(error)
                })
    }

    open fun stopLocationTracking() {
        trackingServiceHealth?.dispose()
        locationSubscription?.dispose()
    }

    /**
     * Only the base/over flag is passed when a layer is hidden, not its name, so hiding a layer
     * clears the stored default for that kind.
     */
    fun onNewLayerChosen(layer: Layer, isVisible: Boolean) {
        baseMapView?.setLayerVisible(layer, isVisible)
        if(isVisible) {
            sharedPrefs.addDefaultLayer(layer.name, layer.isBaseLayer)
        }
        else {
            sharedPrefs.removeDefaultLayer(layer.isBaseLayer)
        }
    }

    fun requestCurrentlyTrackedLines() {
        // Any resulting health event is handled by the subscription created in
        // startLocationTracking, so that method must have run first.
        trackingRelay.requestServiceStatus()
    }

    fun requestLocationUpdate() {
        // Replaying the stored fix goes through onNewLocation, which may draw a zero-length
        // segment because the previous location is the same one.
        lastKnownLocation?.run {
            onNewLocation(this)
        }
    }

    fun onMapMoved() {
        // Any map move drops to mode 1, so follow or heading mode stops moving the camera.
        currentTrackingMode = 1
        baseMapView?.setTrackingToNoTracking()
    }

    /**
     * sets the tracking mode to forcedTracking, or to the default one if none is given
     */
    fun requestDefaultTrackingType(forcedTracking: Int? = null) {
        currentTrackingMode = forcedTracking ?: DEFAULT_TRACKING_TYPE
        when(currentTrackingMode) {
            2 -> {
                baseMapView?.setTrackingToFollow()
            }
            4 -> {
                baseMapView?.setTrackingToHeading()
            }
            1 -> {
                baseMapView?.setTrackingToNoTracking()
            }
        }
    }

    fun requestDefaultLayer(currentLayers: MapLayers?) {
        currentLayers?.run {
            // The labelled lambda is invoked immediately by the trailing (), so its body runs once
            // with MapLayers as receiver.
            something@ {
                val defaultBaseLayerName = sharedPrefs.getDefaultBaseLayer()
                // All base layers are hidden before the stored default is shown, so only one base
                // layer stays visible; overlays are not hidden first.
                baseLayers.forEach {
                    it.setVisible(false)
                }
                // TextUtils.equals treats two nulls as equal, so with no stored name a layer whose
                // name is null would match.
                val matchingBaseLayer = baseLayers.find { TextUtils.equals(it.name, defaultBaseLayerName) }
                matchingBaseLayer?.setVisible(true)
                val defaultOverLayerName = sharedPrefs.getDefaultOverLayer()
                val matchingOverLayer = overLayers.find { TextUtils.equals(it.name, defaultOverLayerName) }
                matchingOverLayer?.setVisible(true)
                matchingBaseLayer?.let { baseMapView?.setLayerVisible(it, true) }
                matchingOverLayer?.let { baseMapView?.setLayerVisible(it, true) }

                baseMapView?.invalidateOptionsMenu()
            }()
        }
    }

    fun isSSLEnabled(): Boolean {
        return sharedPrefs.isSSLEnabled()
    }

    /******************************************************************************************************************
     * base map methods
     ******************************************************************************************************************/

    protected open fun onNewLocation(location: Location) {
        baseMapView?.onNewLocation(location)

        val previousLocation = lastKnownLocation
        // The segment needs a previous fix, so the first location after startup only updates the
        // position and accuracy.
        if (TrackingService.isServiceRunning() && previousLocation != null && allowLineDrawing) {
            baseMapView?.drawLines(OLLine(
                    OLPoint(location.latitude, location.longitude),
                    OLPoint(previousLocation.latitude, previousLocation.longitude)))
        }

        val newAccuracy = location.accuracy
        // A when expression takes the first matching branch, so a value on a shared boundary, such
        // as exactly ACCURACY_BAD, gets the earlier no-GPS colour rather than medium. A negative
        // value other than ACCURACY_NO_ACCURACY matches no branch and leaves the indicator as it
        // was.
        when (newAccuracy) {
            OLMapView.ACCURACY_NO_ACCURACY.toFloat() -> {
                baseMapView?.setAccuracyState(R.color.gps_status_no_gps)
            }
            in OLMapView.ACCURACY_BAD.toFloat()..Int.MAX_VALUE.toFloat() -> {
                baseMapView?.setAccuracyState(R.color.gps_status_no_gps)
            }
            in OLMapView.ACCURACY_MEDIUM.toFloat()..OLMapView.ACCURACY_BAD.toFloat() -> {
                baseMapView?.setAccuracyState(R.color.gps_status_medium)
            }
            in 0f..OLMapView.ACCURACY_MEDIUM.toFloat() -> {
                baseMapView?.setAccuracyState(R.color.gps_status_ok)
            }
        }

        // Stored last, so the segment drawn above connects the earlier fix to this one.
        lastKnownLocation = location
    }

    companion object {
        /**
         * A mutable private value that sets the starting mode, 2 (follow), both at construction
         * and in requestDefaultTrackingType when no mode is forced.
         */
        @JvmStatic
        private var DEFAULT_TRACKING_TYPE = 2
    }
}
