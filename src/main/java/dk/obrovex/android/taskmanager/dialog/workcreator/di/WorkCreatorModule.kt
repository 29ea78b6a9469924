/*
 * Dagger module supplying the work creator's list adapter, built with no items; the provider has
 * no scope annotation, so each injection gets a new instance.
 */
package dk.obrovex.android.taskmanager.dialog.workcreator.di

import dagger.Module
import dagger.Provides

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.viewholders.FlexibleViewHolder

@Module
class WorkCreatorModule {

    @Provides
    fun provideWorkCreatorAdapter(): FlexibleAdapter<AbstractFlexibleItem<out FlexibleViewHolder>> {
        return FlexibleAdapter(emptyList())
    }

}
