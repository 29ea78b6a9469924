/*
 * Fetches the contacts a task can be reassigned to and passes the result to an attached view. The
 * caller sets view, then calls fetchContacts. The request carries the stored token plus the task
 * and control flow IDs from the dialog init, and it is subscribed on a new thread. A successful
 * response is converted by the model and sent to fillAdapter; a failed response or a stream error
 * goes to showError.
 */
package dk.obrovex.android.taskmanager.dialog.reassign

import android.content.res.Resources

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.task.GetContactsRequest
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences

import io.reactivex.schedulers.Schedulers

class ReassignPresenter(private val endpoint: TaskManagerEndpoint,
                        private val preferences: TaskManagerPreferences,
                        private val logger: TaskManagerLogger,
                        private val resources: Resources,
                        private val model: ReassignModel) {
    /**
     * Every callback uses a safe call on this field, so results that arrive while it is null are
     * dropped.
     */
    var view: ReassignView? = null

    fun fetchContacts(dialogInit: ReassignDialog.DialogInit) {
        endpoint.getContacts(GetContactsRequest(preferences.token,
                dialogInit.taskID, dialogInit.controlFlowID)).
                subscribeOn(Schedulers.newThread()).
                subscribe({
                    if (it.isSuccess) {
                        // A success with no result or no contacts still fills the adapter, with an
                        // empty list.
                        view?.fillAdapter(model.convertContactToContactItem(it.result?.contacts
                                ?: emptyArray()))
                    } else {
                        logger.logE(it.result?.statusText ?: "failed to fetch contacts")
                        // Uses the server's status text if there is one, and a localized generic
                        // message otherwise.
                        view?.showError(it.result?.statusText ?:
                        resources.getString(R.string.unknown_server_error))
                    }
                }, {
                    // The stream failed as a whole, so there is no server status; the throwable's
                    // message is shown instead.
                    logger.logE(it)
                    view?.showError(it.message ?: resources.getString(R.string.unknown_server_error))
                })
    }
}
