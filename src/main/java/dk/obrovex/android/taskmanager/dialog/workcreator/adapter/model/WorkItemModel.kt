/*
 * Open base holding the ID, category and description that the three item subclasses share.
 */
package dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model

open class WorkItemModel (val id: Int, val category: String, val description: String) {
}
