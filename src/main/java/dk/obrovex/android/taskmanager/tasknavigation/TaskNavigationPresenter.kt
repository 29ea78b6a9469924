/*
 * Runs the task navigation screen. It builds the task list and, when orientation, preferences and
 * a boolean resource allow a combined map-and-list layout, a map fragment whose clicks open task
 * details. Each task click becomes an epic or sub-task detail fragment pushed onto the view's back
 * stack. The presenter subscribes to that fragment's event stream to update the toolbar title, the
 * map highlights and back navigation. One map reference is shared by all these callbacks and may
 * be null, so every map call is null-safe; assign view before onViewReady or nothing is added.
 */
package dk.obrovex.android.taskmanager.tasknavigation

import android.content.res.Configuration
import android.content.res.Resources

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.map.MapFragment
import dk.obrovex.android.taskmanager.task.TaskDetailsBaseFragment
import dk.obrovex.android.taskmanager.task.actions.OnExistingToolbarTitleChange
import dk.obrovex.android.taskmanager.task.actions.OnTaskDetailsLoaded
import dk.obrovex.android.taskmanager.task.actions.OnTaskFinished
import dk.obrovex.android.taskmanager.task.epic.EpicFragment
import dk.obrovex.android.taskmanager.task.model.TaskDetailsParcel
import dk.obrovex.android.taskmanager.task.subtask.SubTaskFragment
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskControlStatusModel
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences

/**
 * Fragment creation is delegated to the injected creators, and the presenter only wires callbacks
 * between the fragments. Resources and preferences are re-read on every layout check, so the
 * answer follows the current orientation.
 */
class TaskNavigationPresenter(
    private val taskListCreator: TaskListFragment.FragmentCreator,
    private val mapCreator: MapFragment.FragmentCreator,
    private val preferences: TaskManagerPreferences,
    private val resources: Resources,
    internal val subTaskCreator: SubTaskFragment.FragmentCreator,
    private val epicCreator: EpicFragment.FragmentCreator
) {
    /**
     * Every view call uses a safe call, so while no view is attached those calls are skipped.
     */
    var view: TaskNavigationView? = null
    /**
     * Callbacks read this field when they run, not when they are built, so they act on whichever
     * map is current at that moment.
     */
    private var mapFragment: MapFragment? = null
    private var isTrackingEnabled = true


    /**
     * areFragmentsEmpty true means a fresh start, so new fragments are added. false means
     * fragments already exist in the holders, so the map found there is reused and nothing is
     * re-added.
     */
    fun onViewReady(areFragmentsEmpty : Boolean) {


        val taskListFragment = taskListCreator.createFragment(
            onItemClick = { handleListItemClick(it)}
        )

        if (isMapListMode()){
            mapFragment =
                mapCreator.createFragment(onMapReady = {
                    view?.reconnectMap()
                }) as MapFragment
            // A map click can carry a group of tasks, which pushes a filtered task list, and/or a
            // single item, which opens that task's details. If both are non-null, both actions
            // run.
            mapFragment!!.onMapItemClick = { observable, item ->
                if (observable != null){
                    view?.addFragmentToStack(
                        taskListCreator.createFragment(
                            observable = observable,
                            onItemClick = { handleListItemClick(it) }
                        ), "TaskListMapClick", "TaskListMapClick")
                }
               if (item != null){
                   // Fields that the map item lacks are filled with empty strings and an empty
                   // status model.
                   val td = TaskDetailsParcel(
                       item.taskID, item.featureName, item.address, item.assignee, "",
                       TaskControlStatusModel(""), "", item.lat, item.lon, "", "",
                       item.isParent, item.numberOfRemainingTasks
                   )
                   handleListItemClick(td)
               }

            }
            view?.showMapHolder()
            if (areFragmentsEmpty){
                mapFragment!!.setTrackingToFollow()
                isTrackingEnabled = true
                view?.addFragmentToStack(mapFragment!!, MAP_FRAGMENT_TAG, "MapMainView", false)
            } else {
                isTrackingEnabled = false
                // When fragments already exist, only the click handler of the newly built map is
                // kept, copied onto the fragment in the map holder. If that holder holds no
                // MapFragment, the reference becomes null and map calls are skipped.
                val createdMap = mapFragment!!
                mapFragment = view?.getFragmentFrom(R.id.mapFragmentHolder) as? MapFragment
                mapFragment?.onMapItemClick = createdMap.onMapItemClick
            }
        } else {
            view?.hideMapHolder()
        }

        if (areFragmentsEmpty){
            view?.addFragmentToStack(taskListFragment, MAIN_TASK_LIST_OPERATION_NAME, MAIN_TASK_LIST_TAG)
        }
    }

    /**
     * A parent task opens an epic fragment. Its first callback moves the map selection, and its
     * second opens a sub-task fragment for the chosen child, with its own toolbar subscription.
     * Any other task opens a sub-task fragment directly.
     */
    internal fun handleListItemClick(it: TaskDetailsParcel) {

        val fragment =
            if (it.parent) {
                epicCreator.createFragment(
                    it,
                    {
                        mapFragment?.setTaskID(it)
                    },
                    {
                        mapFragment?.setTaskID(it.taskID)
                        val f = subTaskCreator.createFragment(
                            it,
                            false,
                            {
                                mapFragment?.setTaskID(it)
                            }
                        )
                        installToolbarObservable(f as TaskDetailsBaseFragment<*>)
                        view?.addFragmentToStack(f,  "EpicSubTaskDetails")
                    }
                ) as TaskDetailsBaseFragment<*>
            } else {
                subTaskCreator.createFragment(
                    it,
                    false,
                    {
                        mapFragment?.setTaskID(it)
                    }
                ) as TaskDetailsBaseFragment<*>
            }
        // Before the push, the map selects this task and stops following the location, so the
        // camera stays on the task.
        mapFragment?.setTaskID(it.taskID)
        mapFragment?.setTrackingToNoTracking()
        installToolbarObservable(fragment)

        view?.addFragmentToStack(fragment, "TaskDetails")
    }

    fun showMapFragment() {
        // The global flag is set before the early return, so it is true even when a map already
        // exists.
        TaskManagerApplication.isMapEnbled = true

        if (mapFragment != null){
            return
        }

        val taskListFragment = view?.getFragmentFrom(R.id.taskListFragmentHolder) as? TaskDetailsBaseFragment<*>

        /**
         * checking if we are in list
         */
        val fragList = view?.getFragmentFrom(R.id.taskListFragmentHolder) as? TaskListFragment
        // This is the id of the task shown in the list holder, if that holder contains a detail
        // fragment. It is captured so onMapReady can select that task once the map has loaded.
        val id = taskListFragment?.presenter?.taskDetails?.id
        val mapFragmentLocal =
            mapCreator.createFragment(
                onMapReady = {
                    id?.let {
                        mapFragment?.setTaskID(it)
                    }
                    view?.reconnectMap()
                }
            ) as MapFragment


        (view?.getFragmentFrom(R.id.taskListFragmentHolder) as? TaskDetailsBaseFragment<*>)?.let { _ ->
            mapFragmentLocal.setTrackingToNoTracking()
        } ?: run {
            // The map follows the location only when the holder shows no detail fragment; over
            // task details it does not track.
            mapFragmentLocal.setTrackingToFollow()
        }


        mapFragment = mapFragmentLocal

        // When the task list is visible, it shares this map and the map starts with the list
        // presenter's default filter.
        fragList?.let {
            it.presenter.mapFragment = mapFragment
            mapFragment?.presenter?.selectedFilterID = it.presenter.defaultFilterID
        }

        view?.addMapFragment(mapFragmentLocal, MAP_FRAGMENT_TAG)

    }

    /**
     * This does nothing when no map exists. Clearing the reference lets the next showMapFragment
     * build a fresh map.
     */
    fun hideMapFragment() {
        mapFragment?.let {
            view?.removeMapFragment(it)
            TaskManagerApplication.isMapEnbled = false
            mapFragment = null

        }
    }

    fun clearMap(){
        if (isMapListMode()){
            mapFragment?.clearHighlight()
        }
    }

    fun setMapToFollow(){
        if (isMapListMode()){
            mapFragment?.setTrackingToFollow()
        }
    }

    fun handleReturnToMainList() {

        // In list-only mode the map is removed entirely. In combined mode it stays and only its
        // task selection is cleared.
        if (!isMapListMode()){
            hideMapFragment()
        } else {
            mapFragment?.setTaskID(null, true)
        }
    }


    /**
     * Three separate subscriptions listen on one subject, and each handles only its own event
     * type.
     */
    internal fun installToolbarObservable(fragment: TaskDetailsBaseFragment<*>){
        fragment.detailsSubject.filter { it is OnExistingToolbarTitleChange }.map {
            it as? OnExistingToolbarTitleChange
        }.subscribe { it ->
            it?.let {
                view?.setToolbarTitle(it.title)
            }
        }
        fragment.detailsSubject.filter { it is OnTaskDetailsLoaded }.map {
            it as? OnTaskDetailsLoaded
        }.subscribe { it ->
            if (it != null) {
                if (it.isEpic)
                {
                    mapFragment?.highlightTasks(it.tasksIDs)
                    mapFragment?.zoomToPoints(it.extent)
                } else {
                    mapFragment?.highlightTasks(it.tasksIDs)
                    mapFragment?.zoomToPoints(it.extent)
                }
            }
        }
        fragment.detailsSubject.filter { it is OnTaskFinished }.map {
            it as? OnTaskFinished
        }.subscribe { it ->
            if (it != null) {
                // When isCloseParent is set, back navigation goes to the main task list operation;
                // otherwise it goes back one step. Either way the map is reconnected afterwards.
                if (it.isCloseParent) {
                    view?.onNavigationFragmentBackHandle(MAIN_TASK_LIST_OPERATION_NAME)
                } else {
                    view?.onNavigationFragmentBackHandle()
                }
                view?.reconnectMap()
            }

        }
    }

    /**
     * In portrait with the map enabled in preferences, and in any other orientation, the
     * is_map_list_display resource decides. Portrait without that preference always gives false;
     * for example, landscape with the resource set to true gives true whatever the preference.
     */
    private fun isMapListMode(): Boolean{
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT && preferences.isMapVisibleInPortrait()){
            resources.getBoolean(R.bool.is_map_list_display)
        } else {
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
                return false
            } else {
                resources.getBoolean(R.bool.is_map_list_display)
            }
        }

    }

    companion object {
        /**
         * The main list's operation name is the target that OnTaskFinished uses to pop back to the
         * main list.
         */
        const val MAIN_TASK_LIST_TAG = "MainTaskListNavigation"
        const val MAIN_TASK_LIST_OPERATION_NAME = "MainTaskListOperation"
        const val MAP_FRAGMENT_TAG = "MapFragment"
    }

}
