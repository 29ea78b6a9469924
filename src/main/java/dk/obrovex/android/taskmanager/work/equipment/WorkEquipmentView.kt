/*
 * Callbacks the equipment presenter uses to drive its screen: showing and hiding progress, error
 * messages, the filtered activity-stream rows, and the work-creator dialog.
 */
package dk.obrovex.android.taskmanager.work.equipment

import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog
import dk.obrovex.android.taskmanager.work.activitystream.adapter.model.ActivityStreamModel

interface WorkEquipmentView {
    fun showProgress()

    fun hideProgress()

    fun showError(errorMessage: String)

    fun updateAdapterData(activityStream: List<ActivityStreamModel>)

    fun showCreatorDialog(workCreatorDialog: WorkCreatorDialog)
}
