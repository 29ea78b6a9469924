/*
 * Turns the equipment list of an optional app config into work items, putting defaults in place of
 * missing fields.
 */
package dk.obrovex.android.taskmanager.work.equipment

import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkEquipmentItemModel
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkItemModel
import dk.obrovex.android.taskmanager.realm.model.RAppConfig

class WorkEquipmentModel(val appConfig: RAppConfig?) {
    fun getEquipmentWorkItem(): List<WorkItemModel> {
        // A null config or list yields an empty list; an entry with all fields null becomes (0,
        // "category", "description").
        val equipmentList = appConfig?.equipmentList
        return equipmentList?.map {
            WorkEquipmentItemModel(it.id ?: 0, it.category ?: "category", it.description ?: "description")
        } ?: emptyList()
    }
}
