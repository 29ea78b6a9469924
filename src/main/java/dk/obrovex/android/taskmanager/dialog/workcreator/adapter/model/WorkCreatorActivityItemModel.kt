/*
 * Adds default visibility, an assigned ID (default 0) and an edit-mode flag to a work item.
 */
package dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model

class WorkCreatorActivityItemModel(activityId: Int, catName: String, actName: String, val showByDefault: Boolean, val assignedID: Int = 0, val isEditMode: Boolean = false)
    : WorkItemModel(activityId, catName, actName) {

}
