/*
 * Sends a control flow action for a task picked from the list menu, with the chosen reassignment,
 * reason, form and parameters. The call returns the subscription's Disposable, so the caller can
 * cancel it. Calling invoke tells the view that a change has started and shows progress, then
 * subscribes on a new thread. Each reply's result goes to onResponse first, then to
 * ControlFlowCallSuccess, ControlFlowCallError and ControlFlowCallComplete, which each get this
 * object to read its fields.
 */
package dk.obrovex.android.taskmanager.taskslist

import dk.obrovex.android.taskmanager.network.models.ControlFlowActionRequest
import dk.obrovex.android.taskmanager.network.models.ControlFlowActionResponse
import dk.obrovex.android.taskmanager.network.models.ParameterItem
import dk.obrovex.android.taskmanager.realm.model.RControlFlow
import dk.obrovex.android.taskmanager.taskslist.adapter.TaskListAdapter

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * invokes the endpoint for the TaskListPresenter.
 */
internal class ControlFlowCallLambda(
        val presenter: TaskListPresenter,
        val item: TaskListAdapter.TaskOptionMenuItemSelected,
        val assignedUserId: Int,
        val assignedUserType: Int,
        val reason: String?,
        val formId: String?,
        val parameterList: List<ParameterItem>?,
        val controlFlow: RControlFlow,
        /**
         * Also gets the server's reply, before the handlers below.
         */
        val onResponse: (ControlFlowActionResponse?) -> Unit
) : Function0<Disposable> {
    /**
     * Returns as soon as the subscription is made, without waiting for the reply, and no observeOn
     * is applied here.
     */
    override fun invoke(): Disposable {
        //show the progress for the operation.
        presenter.taskListView?.onControlFlowChangeStarted()
        // Both view calls are skipped when the presenter has no view, but the request is still
        // sent.
        presenter.taskListView?.showProgressView()
        //invokes the operation and calls three methods to handle the response.
        return presenter.endpoint
                .invokeControlFlowAction(ControlFlowActionRequest(
                        presenter.sharedPrefs.token,
                        item.clickedItem.taskID,
                        item.controlFlowID,
                        assignedUserId,
                        assignedUserType,
                        reason,
                        formId,
                        parameterList))
                .subscribeOn(Schedulers.newThread())
                .doOnNext { onResponse(it.result) }
                .subscribe(
                        ControlFlowCallSuccess(this),
                        ControlFlowCallError(this),
                        ControlFlowCallComplete(this))
    }
}
