/*
 * Callbacks the presenter uses to show the grouped list, the second screen or an error, and to
 * close the dialog.
 */
package dk.obrovex.android.taskmanager.dialog.workcreator

import dk.obrovex.android.taskmanager.dialog.workcreator.adapter.WorkCategoryItem

interface WorkView {

    fun fillWorkAdapterWithData(adapterItems: List<WorkCategoryItem>)

    fun showError(errorMessage: String)

    fun dismissSelf()

    fun showSecondScreen(secondScreen: WorkCreatorSecondScreen)

    fun prepareSearchableListScreen()
}
