package dk.obrovex.android.taskmanager.work.materials

import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkItemModel
import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.model.WorkMaterialsItemModel
import dk.obrovex.android.taskmanager.realm.model.RAppConfig

/**
 * A model for Resources.
 */
class WorkMaterialsModel(private val appConfig: RAppConfig?) {

    /**
     * Fetch all the Resources associated with the current application configuration.
     *
     * @return A List of work item models representing the Materials of the configuration,
     * or an empty list when there is no configuration or no resources.
     */
    fun getMaterialsWorkItemModel(): List<WorkItemModel> {
        // A null configuration or null resource list returns an empty list early. Missing fields
        // fall back to id 0, amount 0.0 and the literal strings "category", "description" and
        // "unit".
        return (appConfig?.resources ?: return emptyList()).map { workResource ->
            WorkMaterialsItemModel(workResource.id ?: 0, workResource.category ?: "category",
                workResource.description ?: "description", workResource.amount ?: 0.0,
                workResource.unit ?: "unit")
        }
    }
}
