/*
 * A Dagger subcomponent that injects a FilterDialog's fields using the bindings from
 * FilterDialogModule.
 */
package dk.obrovex.android.taskmanager.dialog.filter.di

import dagger.Subcomponent
import dk.obrovex.android.taskmanager.dialog.filter.FilterDialog

@Subcomponent(
    modules = [
        (FilterDialogModule::class)]
)
interface FilterDialogComponent {

    fun inject(filterDialog: FilterDialog)
}
