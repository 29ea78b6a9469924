/*
 * Contract the dashboard presenter drives: placing fragments into containers by id, revealing the
 * finish-by-route area and showing dialogs.
 */
package dk.obrovex.android.taskmanager.dashboard

import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog

interface DashboardView {
    fun attachFragmentToView(fragmentHolderID: Int, fragment: BaseTaskManagerFragment)
    fun showFinishByRouteView()
    fun showDialog(logoutFragment: TaskManagerDialog)
}
