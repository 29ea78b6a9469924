/*
 * Turns the app config's work activity entries into WorkItemModel rows for the work creator
 * dialog.
 */
package dk.obrovex.android.taskmanager.work.activity

import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkCreatorActivityItemModel
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkItemModel
import dk.obrovex.android.taskmanager.realm.model.RAppConfig

class WorkActivityModel(private val appConfig: RAppConfig?) {

    /**
     * Null fields fall back to 0, "category", "description" and false. A null config or list gives
     * an empty list.
     */
    fun getAdapterWorkList(): List<WorkItemModel> = appConfig?.workActivityList?.map { workItem ->
        WorkCreatorActivityItemModel(
            workItem.id ?: 0,
            workItem.category ?: "category",
            workItem.description ?: "description",
            workItem.showByDefault ?: false
        )
    } ?: ArrayList<WorkItemModel>()
}
