/*
 * Declares the callbacks TaskDetailsPresenter drives: opening an epic or subtask screen, closing,
 * and showing errors or snackbars.
 */
package dk.obrovex.android.taskmanager.task

import android.view.View
import dk.obrovex.android.taskmanager.task.model.TaskDetailsParcel

interface TaskDetailsView {

    fun initializeEpic(taskDetails: TaskDetailsParcel)

    fun initializeSubTask(taskDetails: TaskDetailsParcel)

    fun finishView()

    fun showErrorMessage(errorMessage: String)

    fun showActionSnackbar(text: String, action: (View) -> Unit)

    fun showRefreshTaskDetailsSnackbar()
}
