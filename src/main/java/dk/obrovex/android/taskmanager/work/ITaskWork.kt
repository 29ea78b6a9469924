package dk.obrovex.android.taskmanager.work

import android.view.View

import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkCreatorActivityItemModel
import dk.obrovex.android.taskmanager.network.models.activity.ActivityStreamNetworkModel
import dk.obrovex.android.taskmanager.network.models.task.TaskDetailsNetworkModel

import io.reactivex.Observable

/**
 * This interface should provide available task details
 */
interface ITaskWork {
  val taskID: Int
  /**
   * Null when there is no bottom fab. BaseWorkFragment then subscribes to nothing, so fab clicks
   * reach no fragment.
   */
  val bottomFabClickObservable: Observable<View>?

  /**
   * Observable that emits a complete logged task mapped to the [TaskDetailsNetworkModel]
   * when a successful result was established
   */
  val taskFetchedProvider: Observable<TaskDetailsNetworkModel>

  val activityStreamProvider: Observable<List<ActivityStreamNetworkModel>>

  val unfinishedWorkActivity: List<WorkCreatorActivityItemModel>?

  fun requestNewActivityStream()

  fun fetchNewTaskDetails(showBlocking: Boolean = false)
}
