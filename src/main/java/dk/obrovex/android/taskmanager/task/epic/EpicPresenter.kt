/*
 * Presents an epic task by feeding its sub-tasks to a nested task list and to the map.
 * prepareSubTaskList builds a TaskListFragment whose data stream is subTasksProvider. Subscribing
 * to that stream triggers fetchTaskDetails, and each loaded result arrives in handleTaskDetails.
 * handleTaskDetails pushes the sub-tasks into the subject and sends their IDs and coordinates as
 * map data. A successful action refetches the same task, which runs the same path again.
 */
package dk.obrovex.android.taskmanager.task.epic

import android.content.pm.PackageManager
import android.content.res.Resources
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.dialog.TaskManagerFragmentDialog
import dk.obrovex.android.taskmanager.dialog.reason.ReasonDialog
import dk.obrovex.android.taskmanager.dialog.reassign.ReassignDialog
import dk.obrovex.android.taskmanager.form.FormFragment
import dk.obrovex.android.taskmanager.location.LocationManager
import dk.obrovex.android.taskmanager.map.MapActivity
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.ControlFlowActionResponse
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.network.models.task.TaskDetailsNetworkModel
import dk.obrovex.android.taskmanager.network.models.task.TaskListResult
import dk.obrovex.android.taskmanager.network.models.task.TaskListResultWrapper
import dk.obrovex.android.taskmanager.task.TaskDetailsBasePresenter
import dk.obrovex.android.taskmanager.task.actions.OnTaskDetailsLoaded
import dk.obrovex.android.taskmanager.task.model.TaskDetailsParcel
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment
import dk.obrovex.android.taskmanager.tracking.TrackingService
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.evbefen.openlayers3.model.OLPoint
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import javax.inject.Provider

class EpicPresenter(endpoint: TaskManagerEndpoint,
                    preferences: TaskManagerPreferences,
                    resources: Resources,
                    logger: TaskManagerLogger,
                    model: EpicModel,
                    locationObservableProvider: Provider<Observable<LocationManager.NewLocationEvent>>,
                    private val taskListCreator: TaskListFragment.FragmentCreator,
                    reassignCreator: ReassignDialog.FragmentCreator,
                    mapLauncher: MapActivity.Launcher,
                    packageManager: PackageManager,
                    reasonDialog: ReasonDialog.FragmentCreator,
                    trackingServiceCreator: TrackingService.TrackingServiceCreator,
                    fragmentDialogCreator: TaskManagerFragmentDialog.FragmentCreator,
                    formFragment: FormFragment.FragmentCreator,
                    dialogCreator: TaskManagerDialog.FragmentCreator
) : TaskDetailsBasePresenter<EpicView, EpicModel>(
        endpoint, preferences, resources, logger, model, locationObservableProvider, reassignCreator, mapLauncher, packageManager, reasonDialog, trackingServiceCreator, fragmentDialogCreator, formFragment, dialogCreator) {

    /**
     * A PublishSubject keeps no earlier values, so a subscriber only sees results emitted after it
     * subscribes; for this reason the fetch starts from doOnSubscribe.
     */
    private val subTasksProvider: Subject<TaskListResultWrapper> = PublishSubject.create()

    fun prepareSubTaskList(onTaskSelected: ((TaskDetailsParcel) -> Unit)?) {

        // Used only in map list mode: whenever the list changes, it sends the current tasks' IDs
        // and lat/lon points to the map with the epic flag set.
        fun taskListChangedListener(updatedTasks: List<TaskNetworkModel>) {
            view?.sendMapData(OnTaskDetailsLoaded(updatedTasks.map { it.taskID }, updatedTasks.map { OLPoint(it.lat, it.lon) }, true))
        }

        fun onControlFlowResult(result: ControlFlowActionResponse) {
            // Only an explicit true closes the details; false or null leaves them open.
            if (result.closeParentTask == true) {
                view?.finishTaskDetails()
            }
        }

        // A function reference when map list mode is on; otherwise null, so list changes are not
        // forwarded to the map.
        val listener = if (isMapListMode()) { ::taskListChangedListener } else { null }

        // toSerialized keeps onNext calls from different threads from overlapping. doOnSubscribe
        // starts loading the task once the list subscribes, and it does nothing if taskDetails is
        // null.
        val taskListFragment = taskListCreator.createFragment(observable = subTasksProvider.toSerialized().doOnSubscribe { taskDetails?.apply { fetchTaskDetails(id) } },
                                                              isRefreshEnabled = false,
                                                              onItemClick = onTaskSelected,
                                                              taskListChangedListener = listener,
                                                              controlFlowResult = ::onControlFlowResult)
        // Skipped when no view is attached; in that case the built fragment is discarded.
        view?.attachTaskListFragment(taskListFragment)
    }

    override fun onActionSuccess() { // refresh task after a successful action
        // A null id falls back to 0, which is still fetched.
        fetchTaskDetails(taskDetails?.id ?: 0)
    }

    override fun handleTaskDetails(task: TaskDetailsNetworkModel) {
        // Base handling runs before the sub-tasks are published.
        super.handleTaskDetails(task)

        // The sub-tasks are wrapped with 0 and an empty string as the other TaskListResult fields.
        // Null sub-tasks become an empty list, so an empty list is published.
        subTasksProvider.onNext(
                TaskListResultWrapper(
                        TaskListResult(0, "", task.subTasks ?: emptyList())
                )
        )

        // Both lists are mapped from the same sub-tasks in the same order, so index i of each list
        // refers to one task. Null sub-tasks send two empty lists.
        view?.sendMapData(OnTaskDetailsLoaded(task.subTasks?.map { it.taskID } ?: listOf(), task.subTasks?.map { OLPoint(it.lat, it.lon) } ?: listOf(), true))
    }
}
