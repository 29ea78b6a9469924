/*
 * Contract through which a presenter drives a materials screen: it turns a progress indicator on
 * and off, replaces the shown activity stream list, opens a work-creator dialog and reports errors
 * as plain text.
 */
package dk.obrovex.android.taskmanager.work.materials

import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.ActivityStreamModel

/**
 * The view interface for Materials use cases
 */
interface WorkMaterialView {
    fun showProgress()
    fun hideProgress()
    fun updateMaterialsList(
        activityStream: List<ActivityStreamModel>
    )
    fun showWorkCreatorDialog(workCreatorDialog: WorkCreatorDialog)
    fun showErrorMessage(errorMessage: String)
}
