package dk.obrovex.android.taskmanager.work.activitystream

import android.view.View

import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog
import dk.obrovex.android.taskmanager.work.ITaskWork
import dk.obrovex.android.taskmanager.work.activitystream.adapter.ActivityStreamAdapter
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.ActivityStreamModel

import io.reactivex.Observable

import java.io.File

/**
 * The screen ActivityStreamPresenter drives: the stream list, its progress and errors, the comment
 * dialog, the filter dialog and the opening of attachments.
 */
interface ActivityStreamView {
    /**
     * The task whose stream is shown, or null when the fragment was created without one.
     */
    val taskWorkInterface: ITaskWork?

    fun fillActivityStreamAdapter(activityStream: List<ActivityStreamModel>)

    fun showErrorMessage(errorMessage: String)

    /**
     * Hands the list's click stream to [observable].
     */
    fun registerActivityStreamClickListener(observable: (Observable<ActivityStreamAdapter.ClickedItem>) -> Unit)

    fun clearCommentText()

    fun hideIme()

    fun showProgress()

    fun hideProgress()

    fun showCommentDialog(workCreatorDialog: WorkCreatorDialog)

    /**
     * Opens the image [fileReference] full screen, animated from [clickedView].
     */
    fun showGallery(fileReference: String, token: String, clickedView: View)

    /**
     * Opens an already downloaded file with an app that handles [mediaType].
     */
    fun showFile(downloadFile: File, mediaType: String)

    fun prepareAndShowFilterDialog(
            dialogCreator: TaskManagerDialog.FragmentCreator,
            filteredActivityStream: List<ActivityStreamPresenter.ActivityStreamFilterModel>
    )
}
