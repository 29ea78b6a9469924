/*
 * Drives a work-activity screen by turning the task worker's activity stream into list rows,
 * sending logged work to the server, and loading the data for the work creator dialog. The view is
 * attached through workActivityView and may be null, so every UI call is null-safe. Background
 * steps run on new threads, and results are delivered on the Android main thread. The only
 * subscription kept is activityStreamProvider, which register replaces and unregister disposes.
 * After a successful log, the presenter asks taskWork to refetch its details and its activity
 * stream.
 */
package dk.obrovex.android.taskmanager.work.activity

import android.content.res.Resources

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkPresenter
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkCreatorActivityItemModel
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkItemModel
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.work.LoggedWorkActivity
import dk.obrovex.android.taskmanager.network.models.work.WorkLoggingRequest
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.work.ITaskWork
import dk.obrovex.android.taskmanager.work.activity.adapter.UnfinishedWorkActivityItem
import dk.obrovex.android.taskmanager.work.activity.adapter.WorkActivityItem
import dk.obrovex.android.taskmanager.work.activity.adapter.WorkActivityItemHeader
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.ActivityStreamModel

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.viewholders.FlexibleViewHolder

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.DateFormat

class WorkActivityPresenter constructor(
        private val dateFormat: DateFormat,
        private val endpoint: TaskManagerEndpoint, private val preferences: TaskManagerPreferences,
        private val logger: TaskManagerLogger, private val model: WorkActivityModel, private val resources: Resources) {

    /**
     * Holds the current stream subscription. It is null before registering, after unregistering,
     * or when no view, worker or stream was available.
     */
    var activityStreamProvider: Disposable? = null

    var workActivityView: WorkActivityView? = null

    /**
     * Shows progress and disposes any earlier subscription, so only one stream updates the view,
     * then subscribes again. Each emitted list becomes unfinished-activity rows first, followed by
     * only the WORK_ACTIVITY entries, with each group under its own shared header.
     */
    fun registerForActivityStreamProvider(taskWork: ITaskWork?) {
        workActivityView?.showProgress()
        activityStreamProvider?.dispose()
        // The safe-call chain yields null if the view, its taskWorker or the stream is null, and
        // then no subscription exists.
        activityStreamProvider = workActivityView?.taskWorker
                ?.activityStreamProvider
                ?.subscribeOn(Schedulers.newThread())
                ?.observeOn(Schedulers.newThread())
                ?.map { it.map { it.toActivityStreamModel(dateFormat) } }
                ?.map {
                    val idx = arrayListOf<AbstractFlexibleItem<out FlexibleViewHolder>>()
                    // One header instance is shared by all finished rows. The true flag marks the
                    // header of the unfinished group.
                    val header = WorkActivityItemHeader(false)
                    val uwa = WorkActivityItemHeader(true)
                    // A null taskWork or a null unfinished list adds no rows.
                    idx.addAll(taskWork?.unfinishedWorkActivity
                            ?.map { UnfinishedWorkActivityItem(it, uwa) } ?: listOf())
                    idx.addAll(it.filter { it.type == ActivityStreamModel.ActivityType.WORK_ACTIVITY }
                            .map { WorkActivityItem(it, header) })
                    idx
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        { data ->
                            workActivityView?.fillAdapterWithData(data)
                            workActivityView?.hideProgress()
                        },
                        {
                            logger.logE(it)
                            // Falls back to the generic server-error string when the exception has
                            // no message.
                            workActivityView?.showError(it.message ?:
                                    resources.getString(R.string.unknown_server_error))
                            workActivityView?.hideProgress()
                        },
                        { workActivityView?.hideProgress() })
        // Without a subscription, no callback would ever hide the progress shown at the start.
        if (activityStreamProvider == null) workActivityView?.hideProgress()
    }

    /**
     * Disposing and clearing lets a later register start fresh and makes repeated calls harmless.
     */
    fun unregisterForActivityStreamProvider() {
        activityStreamProvider?.dispose()
        activityStreamProvider = null
    }

    /**
     * Acts only when the item and the result have the expected types; otherwise nothing is sent or
     * shown. The request carries a single LoggedWorkActivity with the stored token and the task
     * ID.
     */
    fun registerWork(createdWork: WorkPresenter.WorkCreatedItem, taskWork: ITaskWork) {
        if (createdWork.workItem is WorkCreatorActivityItemModel) {
            val workItem = (createdWork.workItem as WorkCreatorActivityItemModel)
            if (createdWork.workResult is WorkActivitySecondScreen.WorkActivityResult) {
                val workResult = (createdWork.workResult as WorkActivitySecondScreen.WorkActivityResult)
                workActivityView?.showProgress()
                endpoint.logWork(WorkLoggingRequest(preferences.token, taskWork.taskID,
                        arrayListOf(LoggedWorkActivity(workItem.assignedID, workItem.id, workResult.loggedTime,
                                workResult.isCompleted))))
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // On success, progress is not hidden here; only the failure
                                    // paths hide it.
                                    if (it.isSuccess) {
                                        taskWork.fetchNewTaskDetails()
                                        taskWork.requestNewActivityStream()
                                    } else {
                                        workActivityView?.hideProgress()
                                        // If the result or its statusText is null, the generic
                                        // server-error string is shown.
                                        val statusText = it?.result?.statusText ?: resources.getString(R.string.unknown_server_error)
                                        workActivityView?.showError(statusText)
                                    }
                                },
                                {
                                    logger.logE(it)
                                    workActivityView?.showError(it.message ?: resources.getString(R.string.unknown_server_error))
                                    workActivityView?.hideProgress()
                                }
                        )
            }
        }
    }

    fun requestCreatorDialogData() {
        // Builds the adapter list off the main thread, so an exception from getAdapterWorkList
        // reaches the error handler below.
        Single.create<List<WorkItemModel>> { it.onSuccess(model.getAdapterWorkList()) }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    workActivityView?.showWorkCreatorDialog(it, WorkActivitySecondScreen(), false)
                }, {
                    workActivityView?.showError(it.message ?: resources.getString(R.string.unknown_server_error))
                    logger.logE(it)
                })
    }

    /**
     * Opens the dialog straight away for editing, with one item and a second screen preloaded with
     * it. It omits the third argument that requestCreatorDialogData passes as false.
     */
    fun requestCreatorDialogWithEditData(workItemModel: WorkCreatorActivityItemModel) {
        val editData = WorkActivitySecondScreen()
        editData.workActivityModel = workItemModel
        workActivityView?.showWorkCreatorDialog(arrayListOf(workItemModel), editData)
    }

}
