/*
 * Drives the materials tab of a task's work. It listens to the task's activity stream and shows
 * only the materials entries. It also opens the work creator dialog over the materials item list,
 * and posts a chosen amount of a resource to the server. Each network or model call is subscribed
 * on a new thread, and the view is told to show or hide progress around these calls. The view
 * field is set from outside and may be null, so every view call is null-safe; onViewDestroyed
 * drops the stream subscription.
 */
package dk.obrovex.android.taskmanager.work.materials

import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkPresenter
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkItemModel
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.work.LoggedResource
import dk.obrovex.android.taskmanager.network.models.work.WorkLoggingRequest
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.work.ITaskWork
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.ActivityStreamModel

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.DateFormat

class WorkMaterialsPresenter(
    private val dateFormat: DateFormat,
    private val workDialogCreator: WorkCreatorDialog.FragmentCreator,
    private val model: WorkMaterialsModel,
    private val logger: TaskManagerLogger,
    private val endpoint: TaskManagerEndpoint,
    private val preferences: TaskManagerPreferences
) {

    /**
     * The current activity stream subscription, kept so it can be disposed before re-registering
     * and when the view is destroyed.
     */
    private var activityStreamProvider: Disposable? = null

    var view: WorkMaterialView? = null

    fun registerActivityStreamProvider(taskWork: ITaskWork?) {
        view?.showProgress()
        // Dropping the old subscription first means only the latest task's stream updates the
        // list.
        activityStreamProvider?.dispose()

        // Keeps only entries whose type ID equals the MATERIALS type, then converts each to a
        // display model with dateFormat; a stream of five entries, two of them materials, shows a
        // list of two.
        activityStreamProvider = taskWork?.activityStreamProvider
            ?.subscribeOn(Schedulers.newThread())
            ?.map { activityStream -> activityStream.filter { it.activityTypeID == ActivityStreamModel.ActivityType.MATERIALS.id } }
            ?.map { filteredStream -> filteredStream.map { it.toActivityStreamModel(dateFormat) } }
            ?.subscribe {
                view?.updateMaterialsList(it)
                view?.hideProgress()
            }
        // This is null when taskWork or its provider is null, and then nothing would ever hide the
        // progress shown above, so it is hidden here.
        if (activityStreamProvider == null) view?.hideProgress()
    }

    fun onViewDestroyed() {
        activityStreamProvider?.dispose()
        activityStreamProvider = null
    }

    fun requestWorkCreatorDialog() {
        // The model lookup runs inside a Single so it executes on the new thread rather than on
        // the caller's.
        Single.create<List<WorkItemModel>> {
            it.onSuccess(model.getMaterialsWorkItemModel())
        }
            .subscribeOn(Schedulers.newThread())
            .subscribe { items, fail ->
                if (items != null) {
                    view?.showWorkCreatorDialog(
                        workDialogCreator.createFragment(
                            items,
                            WorkMaterialsSecondScreen(),
                            false
                        )
                    )
                } else {
                    logger.logE(fail)
                    view?.showErrorMessage(fail?.message ?: "could not load work items")
                }
            }
    }

    fun registerResource(
        clickedItem: WorkPresenter.WorkCreatedItem,
        taskWork: ITaskWork?
    ) {
        // Only materials results are logged; any other result type is ignored without touching
        // progress.
        clickedItem.workResult.let { workResult ->
            if (workResult is WorkMaterialsSecondScreen.WorkMaterialsResult) {
                view?.showProgress()
                val token = preferences.getToken()
                // Without a task nothing is sent, so the progress just shown is hidden again.
                if (taskWork == null) view?.hideProgress()
                taskWork?.let { work ->
                    val taskID = work.taskID
                    // Sends one resource entry, the clicked item's ID with the entered amount,
                    // under the stored token and the task's ID.
                    endpoint.logWork(
                        WorkLoggingRequest(
                            token,
                            taskID,
                            resources = arrayListOf(
                                LoggedResource(
                                    clickedItem.workItem.id,
                                    workResult.amount
                                )
                            )
                        )
                    )
                        .subscribeOn(Schedulers.newThread())
                        .subscribe({ wrapper ->
                            if (wrapper.isSuccess) {
                                view?.hideProgress()
                                work.requestNewActivityStream()
                            } else {
                                // The server's status text is both logged and shown when present;
                                // otherwise a fixed message is used.
                                logger.logE(wrapper.result?.statusText ?: "Could not log resources")
                                view?.showErrorMessage(
                                    wrapper.result?.statusText ?: "Could not log resources"
                                )
                            }
                        },
                            {
                                logger.logE(it)
                                view?.showErrorMessage(it.message ?: "Unknown server error")
                                view?.hideProgress()
                            },
                            {
                                view?.hideProgress()
                            })
                }
            }
        }
    }
}
