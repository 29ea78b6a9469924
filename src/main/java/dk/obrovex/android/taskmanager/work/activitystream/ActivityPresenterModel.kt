package dk.obrovex.android.taskmanager.work.activitystream

import dk.obrovex.android.taskmanager.realm.model.RAppConfig

/**
 * The activity stream filters of the app config: the activity type ids shown by default and the
 * ids the user may choose from. Both are copied when the model is built; a null config or list
 * gives an empty list.
 */
class ActivityPresenterModel(appConfig: RAppConfig?) {

    val defaultActivityStreamFiltersIDs: List<Int> = appConfig?.activityStreamFiltersIds?.toList() ?: emptyList()

    val availableStreamFilters: List<Int> = appConfig?.availableActivityStreamFilter?.toList() ?: emptyList()
}
