/*
 * Map fragment for finishing tasks along a route. It injects a FinishByRouteMapPresenter,
 * registers itself as that presenter's view and task map view, and wires a floating button to it.
 * The presenter calls back through setRunningState and setNotRunningState. These swap the button
 * icon, switch line drawing and redraw tasks only once the map is initialized; initializeMapView
 * does the first redraw. Task change messages appear as a snackbar whose action asks the presenter
 * to show that task.
 */
package dk.obrovex.android.taskmanager.map.finishbyroute

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dashboard.route.model.RouteFilterModel
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.map.BaseMapFragment
import dk.obrovex.android.taskmanager.map.BaseMapPresenter
import dk.obrovex.android.taskmanager.map.MapActivity
import dk.obrovex.android.taskmanager.map.di.MapFragmentModule
import dk.obrovex.android.taskmanager.map.usecases.TaskMapView
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.network.models.task.TaskListResultWrapper
import dk.evbefen.openlayers3.OLMapView
import dk.evbefen.openlayers3.network.model.GetMapInfoResult

import io.reactivex.Observable

import javax.inject.Inject

import kotlin.collections.arrayListOf

class FinishByRouteMapFragment : BaseMapFragment() , FinishByRouteMapView, TaskMapView {
	companion object {
		private const val FINISH_BY_ROUTE_FILTER_DIALOG = "FinishByRouteMapDialog"
	}

	/**
	 * Set by inject in onCreate; any read before that throws UninitializedPropertyAccessException.
	 */
	@Inject
	lateinit var presenter: FinishByRouteMapPresenter
	override var onMapItemClick: ((Observable<TaskListResultWrapper>?, TaskNetworkModel?) -> Unit)? = null

	override fun getMapPresenter(): BaseMapPresenter
		= presenter

	/**
	 * Looks the OLMapView up in the current layout on every read, so it is null when there is no
	 * view. Assignments are ignored.
	 */
	override var taskMapView: OLMapView?
		get() = view?.findViewById(R.id.mapView)
		set(value) {}

	override fun initializeMapView(mapInfo: GetMapInfoResult) {
		super.initializeMapView(mapInfo)
		fabShowRotateAnimation(view?.findViewById<FloatingActionButton>(R.id.finishByRouteFAB))
		// Draws the route's tasks; a state change that came before the map was ready could not.
		presenter.forceTaskRefresh()
	}

	override fun onResume() {
		super.onResume()
		presenter.onResumeFinishByRoute()
	}

	override fun onPause() {
		super.onPause()
		presenter.onPauseFinishByRoute()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection must come first: presenter is lateinit and is used on the next line.
		TaskManagerApplication.instance
			.appComponent
			.newMapFragmentSubComponent(MapFragmentModule())
			.inject(this)

		presenter.taskMapView = this

		super.onCreate(savedInstanceState)
	}

	override fun setMapConfiguration(mapView: OLMapView) {
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.framgnet_map_finish, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		presenter.view = this
		view.findViewById<FloatingActionButton>(R.id.finishByRouteFAB)?.setOnClickListener {
			presenter.onFinishByRouteClicked()
		}
	}

	override fun setNotRunningState() {
		// Moves the view changes to the UI thread; when activity is null the whole block is
		// skipped.
		activity?.runOnUiThread {
			view?.findViewById<FloatingActionButton>(R.id.finishByRouteFAB)
				?.setImageResource(R.drawable.ic_global_tracking_play)
			presenter.allowLineDrawing = false
			// Drawing is switched off and existing lines removed before any refresh, so no drawn
			// lines remain after stopping.
			removeLines()
			// Skipped before the map is ready; initializeMapView refreshes later.
			if(isMapInitialized()) {
				presenter.forceTaskRefresh()
			}
		}
	}

	override fun setRunningState(routeFilters: List<RouteFilterModel>){
		activity?.runOnUiThread {
			view?.findViewById<FloatingActionButton>(R.id.finishByRouteFAB)?.setImageResource(R.drawable.ic_global_tracking_stop)
			// Unlike the stopped state, existing lines are not removed; only the flag is switched
			// on before refreshing.
			presenter.allowLineDrawing = true
			if(isMapInitialized()) {
				presenter.forceTaskRefresh()
			}
		}
	}

	override fun showError(errorMessage: String) {
		onSnackbarMessage(errorMessage)
	}

	override fun showDialogFragment(dialogToShow: BaseTaskManagerDialogFragment) {
		dialogToShow.show(childFragmentManager, FINISH_BY_ROUTE_FILTER_DIALOG)
	}

	override fun onTaskChangedMessage(messageToDisplay: String, taskID: Int) {
		// The view is read again inside the posted runnable because it may be gone by then, in
		// which case no snackbar appears.
		view?.post {
			view?.let {
				Snackbar.make(it, messageToDisplay, Snackbar.LENGTH_LONG)
					.setAction(R.string.finish_by_route_map_show_affected_task) { _ ->
						logger.answersLogCustom("show affected task on map")
						// A one-element list with the changed task's ID, for example [42] for task
						// 42.
						presenter.showTaskOnList(arrayListOf(taskID))
					}
					.show()
			}
		}

	}

	override fun showFinishByRouteMap(
		mapActivityLauncher: MapActivity.Launcher,
		mapTitle: String
	) {
	}

	/**
	 * Marks this map as the finish-by-route type; the value is the string "true".
	 */
	override fun customMapEventPair(): List<Pair<String, String>> {
		return arrayListOf(Pair("is finish by route map type", true.toString()))
	}

	override fun logOnCreateCustomKey() {
		super.logOnCreateCustomKey()
		logger.logCustomKey("map_options_is_finish_by_route", true)
	}

	/**
	 * Lets shared map fragment creation code produce this type; each call returns a new instance.
	 */
	class FragmentCreator : BaseMapFragment.MapFragmentCreator<FinishByRouteMapFragment>() {
		override fun createFragmentInstance(): FinishByRouteMapFragment {
			return FinishByRouteMapFragment()
		}
	}
}
