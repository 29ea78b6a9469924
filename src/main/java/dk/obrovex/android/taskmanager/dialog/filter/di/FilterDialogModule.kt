/*
 * Supplies the filter dialog's list adapter. The provider has no scope annotation, so each
 * injection gets a new, empty FlexibleAdapter that the dialog fills later.
 */
package dk.obrovex.android.taskmanager.dialog.filter.di

import dagger.Module
import dagger.Provides
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.viewholders.FlexibleViewHolder

@Module
class FilterDialogModule {

    @Provides
    fun provideFilterListAdapter(): FlexibleAdapter<AbstractFlexibleItem<out FlexibleViewHolder>> {
        return FlexibleAdapter(listOf())
    }

}
