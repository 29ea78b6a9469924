/*
 * Drives a two-step work-creation dialog, in which the first screen picks a work item and the
 * second screen fills in details. verifyState stores the second screen and either jumps straight
 * to it with a default item, or groups the items by category on a new thread and hands the headers
 * to the view on the main thread. onItemClicked records the choice and shows the second screen.
 * onSaveClicked emits one WorkCreatedItem and then completes the stream. Set view before calling
 * verifyState, and call verifyState before onItemClicked, or the callbacks do nothing.
 */
package dk.obrovex.android.taskmanager.dialog.workcreator

import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.WorkCategoryItem
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.WorkItem
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkItemModel
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class WorkPresenter(private val logger: TaskManagerLogger) {

    /**
     * As a PublishSubject, it delivers only to observers that are subscribed when onSaveClicked
     * fires. Once onComplete is called, from save or from onDestroy, any later onNext is ignored.
     */
    private val onWorkCreatedSubscriber: Subject<WorkCreatedItem> = PublishSubject.create()
    var view: WorkView? = null

    private var secondScreen: WorkCreatorSecondScreen? = null
    /**
     * Stays null until verifyState or onItemClicked sets it. While it is null, onSaveClicked does
     * nothing.
     */
    private var clickedItem: WorkItemModel? = null

    fun onItemClicked(clickedItem: WorkItemModel) {
        this.clickedItem = clickedItem
        secondScreen?.setDataBasedOnItemClicked(clickedItem)
        // The second screen is shown only when both view and secondScreen are non-null.
        view?.let {
            secondScreen?.let {
                view?.showSecondScreen(it)
            }
        }
    }

    /**
     * Observers receive the event on a new thread, not on the thread that called onSaveClicked.
     */
    fun getCompletionObservable(): Observable<WorkCreatedItem> = onWorkCreatedSubscriber.observeOn(Schedulers.newThread()).serialize()

    fun onSaveClicked(workCreatorResult: WorkCreatorSecondScreen.WorkCreatorResult) {
        clickedItem?.let {
            onWorkCreatedSubscriber.onNext(WorkCreatedItem(it, workCreatorResult))
            // Completing right after the single item means the stream carries at most one result.
            onWorkCreatedSubscriber.onComplete()
            view?.dismissSelf()
        }
    }

    fun verifyState(workItems: List<WorkItemModel>, secondScreen: WorkCreatorSecondScreen, showOnlySecondScreen: Boolean) {
        this.secondScreen = secondScreen
        if (showOnlySecondScreen) {
            //first screen skipped and mocked by default items
            clickedItem = if (workItems.isEmpty()) WorkItemModel(0, "", "") else workItems[0]
            view?.showSecondScreen(secondScreen)
        } else {
            view?.prepareSearchableListScreen()
            // Grouping runs on a new thread. The view callbacks run on the main thread.
            workItemObservable(workItems)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.fillWorkAdapterWithData(it)
                    }, {
                        view?.showError(it.message!!)
                        logger.logE(it)
                    })
        }
    }

    /**
     * groupBy keeps the order in which keys first appear. For example, categories A, B, A yield
     * header A with two children, then header B with one.
     */
    private fun workItemObservable(workItems: List<WorkItemModel>): Single<List<WorkCategoryItem>> {
        return Single.create {
            val albumMap = workItems.groupBy { it.category }
            val map: List<WorkCategoryItem> = albumMap.map {
                val item = WorkCategoryItem(it.key)
                val innerMapList: List<WorkItem> = it.value.map { WorkItem(item, it) }
                // Each WorkItem names its header as its section and is also added as the header's
                // sub-item, so the link runs both ways.
                innerMapList.forEach { item.addSubItem(it) }
                item
            }
            it.onSuccess(map)
        }
    }

    /**
     * Completes the stream so that subscribers finish even if no save happened.
     */
    fun onDestroy() {
        onWorkCreatedSubscriber.onComplete()
    }

    data class WorkCreatedItem(val workItem: WorkItemModel, val workResult: WorkCreatorSecondScreen.WorkCreatorResult)
}
