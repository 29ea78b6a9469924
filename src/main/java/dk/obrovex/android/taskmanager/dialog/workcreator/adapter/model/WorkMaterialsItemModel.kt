/*
 * Materials entry that adds a default amount and its unit to the base item fields.
 */
package dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model

class WorkMaterialsItemModel(materialsId: Int, catName: String, actName: String, val defaultAmount: Double, val unit: String)
    : WorkItemModel(materialsId, catName, actName) {
}
