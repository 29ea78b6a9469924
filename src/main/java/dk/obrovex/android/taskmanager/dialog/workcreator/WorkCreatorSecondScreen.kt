/*
 * Base for fragments shown as the work dialog's second screen: the host dialog assigns its save
 * and back callbacks, and the chosen item arrives through setDataBasedOnItemClicked.
 */
package dk.obrovex.android.taskmanager.dialog.workcreator

import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkItemModel

abstract class WorkCreatorSecondScreen : BaseTaskManagerFragment() {

    var onSaveClickedListener: ((WorkCreatorSecondScreen.WorkCreatorResult) -> Unit)? = null
    /**
     * Both listeners stay null until the host dialog assigns them in onViewCreated.
     */
    var onBackButtonClickedListener: (() -> Unit)? = null

    companion object {
        val MAX_MINUTES = arrayOf("0", "15", "30", "45")
        const val MAX_HOUR = 160
    }

    abstract fun setDataBasedOnItemClicked(item: WorkItemModel)

    abstract class WorkCreatorResult
}
