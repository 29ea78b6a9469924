package dk.obrovex.android.taskmanager.taskslist

import android.content.Context
import android.content.Intent
import android.view.View

import com.google.android.material.snackbar.Snackbar

import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.dialog.filter.FilterDialog
import dk.obrovex.android.taskmanager.map.MapActivity
import dk.obrovex.android.taskmanager.map.MapFragment
import dk.obrovex.android.taskmanager.network.models.ControlFlowActionResponse
import dk.obrovex.android.taskmanager.network.models.ParameterItem
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.realm.model.RConfirmationDetails
import dk.obrovex.android.taskmanager.task.model.TaskDetailsParcel
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskAdapterModel
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskListAdapterAbstractModel

/**
 * View for the Task List
 */
interface TaskListView {

    /**
     * Nullable. ShowAlertForTimeLimit and ShowEditTimeDialog dereference it with !! and throw if
     * it is null, so open those dialogs only while a context is set.
     */
    fun getContext(): Context?

    /**
     * sets data to show in the list.
     * @param adapterData - the data list to set, of type TaskListAdapterAbstractModel

     */
    fun setAdapterData(adapterData: List<TaskListAdapterAbstractModel>?)

    /**
     * launches map.
     * @param mapLauncher Completed Launcher class that knows how to launch the map and what
     * data to display. All that is left is to launch it as an activity
     * @param mapTitle string to show as title
     */
    fun launchMap(mapLauncher: MapActivity.Launcher, centerAtLocation: MapActivity.Launcher.CenterAtLocation, mapTitle: String, highlightTaskID : Int)

    /**
     * Shows the given fragment in place, unlike launchMap, which hands over a launcher.
     */
    fun displayMap(mapFragment: MapFragment)

    /**
     * shows the list view.
     */
    fun showTaskList()


    /**
     * Returns a non-null list, which is empty when nothing is loaded.
     */
    fun getAdapterModel(): List<TaskAdapterModel>
    fun invalidateMenu()
    /**
     * ControlFlowCallLambda calls this right after onControlFlowChangeStarted and before the
     * request is sent.
     */
    fun showProgressView()
    fun dismissProgressView()
    fun showError(errorMessage: String)
    /**
     * Accepts null.
     */
    fun showFilterDialog(dialogFragment: FilterDialog?)

    /**
     * displays an error message at the bottom.
     * @param message - string to show.
     * @return - the Snackbar view itself for further operations.
     */
    fun displayError(message: String): Snackbar

    /**
     * starts new activity with the given data.
     * @param activityIntent - the intent data for the next activity.
     */
    fun startActivityFromIntent(activityIntent: Intent)

    /**
     * function to execute when the list of tasks is changed.
     * called when the network request returns a list.
     */
    var onTaskListChanged: ((List<TaskNetworkModel>) -> Unit)?

    /**
     * the live update when the data is refreshed for the list.
     * @param changedTask - the changed data.
     * @param isRemove - whether to remove the items
     */
    fun updateTask(changedTask: TaskAdapterModel, isRemove: Boolean = false)

    /**
     * confirmButton is invoked for the confirm action of the shown dialog. The dialog is built
     * from fragmentDialog and the confirmation details.
     */
    fun showConfirmationDialog(confirmation: RConfirmationDetails,
                               fragmentDialog: TaskManagerDialog.FragmentCreator,
                               confirmButton: () -> Unit)


    /**
     * shows the dialog to the user.
     * @param dialogToShow - the dialog to display.
     * @param fragmentTag - tag to use for the dialog.
     */
    fun showDialog(dialogToShow: BaseTaskManagerDialogFragment, fragmentTag: String)

    /**
     * goes to the given task detail activity.
     * @param taskDetailsParcel - the task details object to show.
     * @param taskView - the view to transition from.
     */
    fun goToTaskDetails(taskDetailsParcel: TaskDetailsParcel, taskView: View?)

    /**
     * the function called when the control flow is being started.
     */
    fun onControlFlowChangeStarted()

    /**
     * the function called when the control flow is finished.
     * @param isSuccess - whether it is a successful call.
     */
    fun onControlFlowChangeFinished(isSuccess: Boolean)

    /**
     * Takes no arguments, so the implementation must read any new distance state itself.
     */
    fun onDistanceChanged()

    /**
     * Sends the control flow of the given task to the server (with the reassignment, reason, form
     * and parameters the user chose) and hands the server's reply, or null when the request could
     * not be made, to onResponse.
     */
    fun invokeControlFlow(taskID: Int, controlFlowID: Int, assignedUser: Int, assignedUserType: Int,
                          reason: String?, formID: String?, parameterList: List<ParameterItem>?,
                          onResponse: (ControlFlowActionResponse?) -> Unit)

    /**
     * Shows a short message at the bottom. Safe to call from any thread.
     */
    fun showSnackbar(message: String)
}

/**
 * The context of the view, for the callers that read it as a property.
 */
val TaskListView.context: Context?
    get() = getContext()
