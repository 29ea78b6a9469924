/*
 * Declares the screen contract a task details presenter drives: dialogs, blocking progress,
 * locking of user input, distance, map and tracking display, toolbar and parameter filling, error
 * messages and finishing. The extension property at the end exposes getContext() as a context
 * property.
 */
package dk.obrovex.android.taskmanager.task

import android.content.Context
import android.text.Spannable
import dk.obrovex.android.taskmanager.dialog.BaseTaskManagerDialogFragment
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.realm.model.RConfirmationDetails
import dk.obrovex.android.taskmanager.task.actions.OnTaskDetailsLoaded
import dk.obrovex.android.taskmanager.task.model.TaskDetailsParcel
import dk.obrovex.android.taskmanager.task.model.TrackingModel

interface TaskDetailsBaseView {

    fun showDialog(dialogToShow: BaseTaskManagerDialogFragment)

    fun showBlockingProgress()

    fun dismissBlockingProgress()

    fun disableUserInteraction()

    fun enableUserInteraction()

    fun onNewDistance(distance: String)

    fun sendMapData(onTaskDetailsLoaded: OnTaskDetailsLoaded)

    fun clearTrackingInfo()

    /**
     * The control flow call arrives as a lambda, so when callControlFlow runs is left to the
     * implementation.
     */
    fun confirmInvokeControlFlow(
        controlFlow: RConfirmationDetails,
        alertDialogCreator: TaskManagerDialog.FragmentCreator,
        callControlFlow: () -> Unit
    )

    fun finishTaskDetails()

    fun fillToolbarTaskDetails(taskDetailsParcel: TaskDetailsParcel)

    fun setTaskTitle(featureName: String)

    fun fillAdditionalParams(additionalParams: List<Spannable>?)

    fun showTrackingInfo(trackingInfo: TrackingModel.TrackingTypeModel)

    /**
     * The result is nullable, so callers must handle a view that has no context.
     */
    fun getContext(): Context?

    fun invalidateMenu()

    fun showErrorMessage(message: String)

    /**
     * isCloseParent defaults to false, so callers may omit it.
     */
    fun showTaskFinishedDialog(
        dialogTitle: String,
        dialogMessage: String,
        isCloseParent: Boolean = false
    )
}

/**
 * The context of the view, for the callers that read it as a property.
 */
val TaskDetailsBaseView.context: Context?
    get() = getContext()
