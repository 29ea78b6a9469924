/*
 * Drives an equipment tab for one task. It loads the task's activity stream, filtered to equipment
 * entries, into the view. It builds the work-creator dialog from the model's equipment items. It
 * also sends the time picked for an equipment item to the server. Every result goes through the
 * nullable view field, so results that arrive while it is null are dropped. Running subscriptions
 * are kept in activityStreamProvider and workLoggings so that onViewDestroyed can stop them.
 */
package dk.obrovex.android.taskmanager.work.equipment

import android.content.res.Resources

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkPresenter
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkItemModel
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.work.LoggedEquipment
import dk.obrovex.android.taskmanager.network.models.work.WorkLoggingRequest
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.work.ITaskWork
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.ActivityStreamModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.DateFormat

class WorkEquipmentPresenter(
    private val dateFormat: DateFormat,
    private val workDialogCreator: WorkCreatorDialog.FragmentCreator,
    private val workEquipmentModel: WorkEquipmentModel,
    private val logger: TaskManagerLogger,
    private val endpoint: TaskManagerEndpoint,
    private val preferences: TaskManagerPreferences,
    private val resources: Resources) {

    var view: WorkEquipmentView? = null
    /**
     * Only one stream subscription is kept at a time, so two streams never write to the same
     * adapter.
     */
    private var activityStreamProvider: Disposable? = null
    private val workLoggings = CompositeDisposable()

    /**
     * A null taskWork or provider subscribes to nothing, so the progress ends at once.
     */
    fun registerActivityStreamProvider(taskWork: ITaskWork?) {
        view?.showProgress()
        // The previous subscription is disposed before the new one is assigned, so a stream from
        // an earlier task cannot overwrite the adapter.
        activityStreamProvider?.dispose()
        // Only equipment entries of the task's activity stream are shown
        activityStreamProvider = taskWork?.activityStreamProvider
                ?.subscribeOn(Schedulers.newThread())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.map { it.filter { it.activityTypeID == ActivityStreamModel.ActivityType.EQUIPMENT.id } }
                ?.map { it.map { it.toActivityStreamModel(dateFormat) } }
                ?.subscribe({ activityStream ->
                    view?.updateAdapterData(activityStream)
                    view?.hideProgress()
                }, { e ->
                    logger.logE(e)
                    // A throwable without a message falls back to the generic server-error string.
                    view?.showError(e.message ?: resources.getString(R.string.unknown_server_error))
                    view?.hideProgress()
                })
        // This runs right after subscribe returns, while the stream's callbacks run later on the
        // main thread.
        if (activityStreamProvider == null) view?.hideProgress()
    }

    fun onViewDestroyed() {
        activityStreamProvider?.dispose()
        activityStreamProvider = null
        workLoggings.clear()
    }

    fun showWorkCreatorDialog() {
        // The model is read on a new thread. The subscribe callback then gets either the items or
        // the error, never both.
        Single.create<List<WorkItemModel>> { emitter ->
            emitter.onSuccess(workEquipmentModel.getEquipmentWorkItem())
        }
        .subscribeOn(Schedulers.newThread())
        .subscribe { items, e ->
            if (items != null) {
                // A new second screen is built for each dialog. Item data reaches it later through
                // setDataBasedOnItemClicked.
                val workCreatorSecondScreen = WorkEquipmentSecondScreen()
                val workCreator = workDialogCreator.createFragment(items, workCreatorSecondScreen, false)
                view?.showCreatorDialog(workCreator)
            } else {
                // Here e is not null: a null item list cannot be emitted by a Single, so this
                // branch only runs on an error.
                logger.logE(e)
                view?.showError(e.message ?: resources.getString(R.string.unknown_server_error))
            }
        }
    }

    /**
     * Only results from the equipment second screen are logged. Any other result type, or a null
     * taskWork, is ignored and no progress is shown.
     */
    fun registerWork(clickedItem: WorkPresenter.WorkCreatedItem, taskWork: ITaskWork?) {
        val workResult = clickedItem.workResult
        if (workResult is WorkEquipmentSecondScreen.WorkEquipmentResult) {
            val token = preferences.getToken()
            taskWork?.let {
                view?.showProgress()
                // Sends a single equipment entry: the clicked item's id and the picked time in
                // hours. The subscription is added to workLoggings so onViewDestroyed can dispose
                // it.
                endpoint.logWork(
                        WorkLoggingRequest(token = token, taskId = it.taskID,
                                equipmentList = arrayListOf(LoggedEquipment(id = clickedItem.workItem.id, registeredTime = workResult.loggedTime))))
                        .subscribeOn(Schedulers.newThread())
                        .subscribe({ result ->
                            if (result.isSuccess) {
                                // On success the task is asked for a new activity stream; the
                                // logged entry is not added to the list here.
                                it.requestNewActivityStream()
                            } else {
                                // A request that completes but is not marked as a success is
                                // logged and shown using the server's status text when one is
                                // present.
                                logger.logE(result.result?.statusText ?: "Error while logging equipment")
                                view?.showError(result.result?.statusText ?: "Unknown error")
                            }
                            view?.hideProgress()
                        }, { e ->
                            logger.logE(e)
                            view?.showError(e.message ?: "Unknown error")
                            view?.hideProgress()
                        }, {
                            // The third callback covers completion, so progress is also hidden on
                            // that path.
                            view?.hideProgress()
                        }).also { workLoggings.add(it) }
            }
        }
    }

}
