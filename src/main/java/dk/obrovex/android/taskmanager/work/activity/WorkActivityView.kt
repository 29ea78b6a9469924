/*
 * Declares what a work activity screen must offer to the code that drives it: filling the list
 * adapter with rows, exposing an optional ITaskWork, toggling a progress indicator, showing an
 * error text, and opening the work creator dialog, which by default shows only its second screen.
 */
package dk.obrovex.android.taskmanager.work.activity

import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorSecondScreen
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkItemModel
import dk.obrovex.android.taskmanager.work.ITaskWork
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.ArrayList

interface WorkActivityView {
    fun fillAdapterWithData(workActivityList: ArrayList<AbstractFlexibleItem<out FlexibleViewHolder>>)
    val taskWorker: ITaskWork?
    fun showProgress()
    fun hideProgress()
    fun showError(message: String)
    fun showWorkCreatorDialog(workItems: List<WorkItemModel>, secondScreenFragment: WorkCreatorSecondScreen, showSecondScreenOnly: Boolean = true)
}
