/*
 * Presenter for the map screen. It passes preferences, endpoint, logger, resources, tracking
 * relay, location source and model to BaseMapPresenter, and it also implements TaskFetcherUseCase.
 * A single dependency bundle built from the same constructor arguments serves both the fetch and
 * map use cases. Setting view also sets the base class's view, and each location fix is stored
 * before the base class receives it.
 */
package dk.obrovex.android.taskmanager.map

import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Location

import com.google.gson.Gson

import dk.obrovex.android.taskmanager.dialog.filter.FilterDialog
import dk.obrovex.android.taskmanager.dialog.tasklist.TaskListDialog
import dk.obrovex.android.taskmanager.location.LocationManager
import dk.obrovex.android.taskmanager.map.usecases.TaskFetcherUseCase
import dk.obrovex.android.taskmanager.map.usecases.TaskFetcherView
import dk.obrovex.android.taskmanager.map.usecases.TaskMapUseCase
import dk.obrovex.android.taskmanager.map.usecases.TaskMapView
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.GeoPoint
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity
import dk.obrovex.android.taskmanager.taskslist.TaskListPresenter
import dk.obrovex.android.taskmanager.tracking.TrackingRelay
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.utils.toGeoPoint

import io.reactivex.Observable

import javax.inject.Provider

class MapPresenter(
	endpoint: TaskManagerEndpoint,
	sharedPrefs: TaskManagerPreferences,
	logger: TaskManagerLogger,
	resources: Resources,
	taskListDialogCreator: TaskListDialog.FragmentCreator,
	filterDialogCreator: FilterDialog.FragmentCreator,
	packageManager: PackageManager,
	gson: Gson,
	trackingRelay: TrackingRelay,
	locationObservableProvider: Provider<Observable<LocationManager.NewLocationEvent>>,
	model: MapModel,
	taskDetailsLauncher: TaskDetailsActivity.Launcher
) : BaseMapPresenter(sharedPrefs, endpoint, logger, resources, trackingRelay, locationObservableProvider, model), TaskFetcherUseCase {
	/**
	 * Latest fix as a GeoPoint; null until the first onNewLocation call.
	 */
	private var lastGeoPoint: GeoPoint? = null
	var view: MapView? = null
		set(value) {
			field = value
			// Mirrors the value into the base class, so both references always hold the same
			// MapView, including null.
			baseMapView = value
		}

	override val logger: TaskManagerLogger
	override val fetchDependencies: TaskFetcherUseCase.TaskFetchUseCaseDependencies =
		TaskFetcherUseCase.TaskFetchUseCaseDependencies(endpoint,sharedPrefs,
			gson, resources, logger, filterDialogCreator, packageManager,
			taskListDialogCreator, taskDetailsLauncher)
	override var taskFetchView: TaskFetcherView? = null
	/**
	 * Reuses the fetch bundle instead of building a second one. It relies on fetchDependencies
	 * being declared above, because property initializers run in order. The cast throws
	 * ClassCastException during construction if that object is not also a
	 * TaskMapUseCaseDependencies.
	 */
	override val taskUseCaseDependencies: TaskMapUseCase.TaskMapUseCaseDependencies =
		fetchDependencies as TaskMapUseCase.TaskMapUseCaseDependencies
	override var taskMapView: TaskMapView? = null
	override var selectedFilterID = TaskListPresenter.DEFAULT_FILTER_ID
	override var selectedOrderID = TaskListPresenter.DEFAULT_ORDER_ID
	override var selectedTaskID: Int? = null

	override var highlightTaskID: List<Int>? = null

	init {
		// The overridden logger has no initializer, so the constructor argument of the same name
		// is stored here.
		this.logger = logger
	}

	override fun onNewLocation(location: Location) {
		// Saved before super runs, so lastGeoPoint is already current while the base class handles
		// the fix.
		lastGeoPoint = location.toGeoPoint()
		super.onNewLocation(location)
	}
}
