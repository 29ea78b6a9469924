/*
 * Shows a two-button dialog that states the time deviation as a percentage and asks the user
 * whether to go on with the control flow. The answer goes to ShowAlertForTimeLimitListener, which
 * reads presenter, item, controlFlow and list back from this object.
 */
package dk.obrovex.android.taskmanager.taskslist

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.network.models.ParameterItem
import dk.obrovex.android.taskmanager.realm.model.RControlFlow
import dk.obrovex.android.taskmanager.taskslist.adapter.TaskListAdapter
import dk.obrovex.android.taskmanager.utils.HelperMethods

/**
 * shows the alert for the time limit handling for the TaskListPresenter.
 */
internal class ShowAlertForTimeLimit(
        val presenter: TaskListPresenter,
        val percent: Long,
        val item: TaskListAdapter.TaskOptionMenuItemSelected,
        val controlFlow: RControlFlow,
        val list: ArrayList<ParameterItem>
) {
    fun run() {
        val methods = HelperMethods()
        // The view and its context must be non-null, or the !! calls throw. The message is the
        // first text, a space, the percent, "%", a blank line and the second text, so a percent of
        // 25 gives "... 25%\n\n...".
        methods.showTwoButtonDialogWithCallBack(presenter.taskListView!!.context,
                presenter.taskListView!!.context!!.getString(R.string.time_deviation_title),
                presenter.taskListView!!.context!!.getString(R.string.time_deviation_message) +
                        " " + percent + "%\n\n" +
                        presenter.taskListView!!.context!!.getString(R.string.time_deviation_message2),
                presenter.taskListView!!.context!!.getString(R.string.time_deviation_negative),
                presenter.taskListView!!.context!!.getString(R.string.time_deviation_positive),
                false,
                ShowAlertForTimeLimitListener(this))
    }
}
