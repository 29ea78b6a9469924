package dk.obrovex.android.taskmanager.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.map.di.MapFragmentModule
import dk.obrovex.android.taskmanager.map.usecases.TaskFetcherUseCase
import dk.obrovex.android.taskmanager.map.usecases.TaskFetcherView
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.network.models.task.TaskListResultWrapper
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.evbefen.openlayers3.OLMapView
import dk.evbefen.openlayers3.model.OLPoint
import dk.evbefen.openlayers3.network.model.GetMapInfoResult

import io.reactivex.Observable

import javax.inject.Inject

/**
 * A simple [Fragment] subclass.
 * Use the [MapFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MapFragment : BaseMapFragment(), MapView, TaskFetcherView {


    override var onMapItemClick: ((rxNetworkRequest: Observable<TaskListResultWrapper>?, initialModel: TaskNetworkModel?) -> Unit)? = null

    @Inject lateinit var presenter: MapPresenter
    @Inject lateinit var preferences: TaskManagerPreferences

    init {
        // Injected in init, not in onCreate, so the presenter exists before any lifecycle callback
        // uses it. retainInstance keeps this instance across configuration changes.
        TaskManagerApplication.instance.appComponent.newMapFragmentSubComponent(MapFragmentModule()).inject(this)
        retainInstance = true
    }

    /**
     * The presenter gets the selected task ID and both views before super.onCreate runs, so base
     * setup sees a fully wired presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        presenter.selectedTaskID = selectedTaskID
        presenter.taskFetchView = this
        presenter.taskMapView = this //Indicating that we have this available

        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Before the map is initialized, initializeMapView makes the first request instead, so
        // tasks are never drawn on a map that isn't ready.
        if (isMapInitialized())
            presenter.requestTasks()
    }

    /**
     * Both accessors return the same view. They return null before onCreateView or after the view
     * is destroyed.
     */
    override val mapView: OLMapView? get() = view?.findViewById(R.id.mapView)
    override val taskMapView: OLMapView? get() = view?.findViewById(R.id.mapView)
    override val taskFetchUseCase: TaskFetcherUseCase? get() = presenter

    /**
     * requireView throws if the fragment currently has no view.
     */
    override val onFilterChanged: (Int) -> Unit = { f ->
        val bar = requireView().findViewById<ProgressBar>(R.id.progressMap)
        bar.visibility = View.GONE
        presenter.requestTasks(filterID = f)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.base_map_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Sets the presenter to this view so they can cooperate
        presenter.highlightTaskID = highlightTaskID
        presenter.view = this@MapFragment
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            R.id.mapFilters -> {
                presenter.onFiltersClicked()
                true
            }
            R.id.mapNavigateTo -> {
                // Copied into a local so the null check holds. With no center the item is not
                // consumed and the method returns false.
                val targetLocation = centerLocation
                if (targetLocation != null){
                    presenter.onNavigateToClicked(targetLocation, locationLabel)
                    true
                } else false
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun optionsItemSelectionLogic(item: MenuItem?): Boolean {
        return super.optionsItemSelectionLogic(item)
    }

    override fun getMapPresenter(): BaseMapPresenter = presenter

    //----------------
    //  Custom implementation to make sure tasks fetching is made after map initialization
    override fun initializeMapView(mapInfo: GetMapInfoResult) {
        // The base setup runs first; tasks are only requested once the map exists.
        super.initializeMapView(mapInfo)
        val bar = requireView().findViewById<ProgressBar>(R.id.progressMap)
        bar.visibility = View.GONE
        presenter.requestTasks()
    }
    //--------------------------------------------------
    //          Own functions
    // --------------------------------------------------

    /**
     * Highlights multiple tasks on the map and refreshes the tasks
     *
     * @param tasksIDs: List<Int> Task IDs to highlight
     * **/
    fun highlightTasks(tasksIDs: List<Int>){
        // The IDs are stored before requireView, so they persist even when it throws without a
        // view; that exception is discarded.
        try {
            highlightTaskID = tasksIDs
            presenter.highlightTaskID = tasksIDs

            val bar = requireView().findViewById<ProgressBar>(R.id.progressMap)
            bar.visibility = View.GONE
            presenter.requestTasks()
        } catch (ex: Exception) {}
    }

    /**
     * Zoom to specific points on the map**/
    fun zoomToPoints(extent: List<OLPoint>) {
        mapView?.zoomToExtent(extent)
    }

    /**
     * Clears the highlighted tasks on the map**/
    fun clearHighlight() {
        // Unlike highlightTasks, this throws if the fragment has no view.
        highlightTaskID = listOf()
        presenter.highlightTaskID = listOf()

        val bar = requireView().findViewById<ProgressBar>(R.id.progressMap)
        bar.visibility = View.GONE
        presenter.requestTasks()
    }

    //Sets the selected task, optionally refreshing the map
    fun setTaskID(taskID: Int?, forceMapRefresh: Boolean = false) {
        // A null ID clears the selection.
        selectedTaskID = taskID
        presenter.selectedTaskID = selectedTaskID

        // Without a forced refresh, the new selection shows on the next request, such as onResume
        // or a filter change.
        if (forceMapRefresh){
            //Refreshes the task views after setting the task
            val bar = requireView().findViewById<ProgressBar>(R.id.progressMap)
            bar.visibility = View.GONE
            presenter.requestTasks()
        }
    }


    class FragmentCreator: MapFragmentCreator<MapFragment>() {
        override fun createFragmentInstance() = MapFragment.newInstance()
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         * @return A new instance of fragment MapFragment.
         */
        fun newInstance() = MapFragment()
    }

}
