/*
 * Equipment entry passing its ID, category and name straight to the base item.
 */
package dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model

class WorkEquipmentItemModel(equipID: Int, catName: String, equipName: String) : WorkItemModel(equipID, catName, equipName) {
}
