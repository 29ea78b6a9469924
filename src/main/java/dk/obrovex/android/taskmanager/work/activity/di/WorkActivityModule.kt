package dk.obrovex.android.taskmanager.work.activity.di

import dagger.Module
import dagger.Provides

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.viewholders.FlexibleViewHolder

@Module
class WorkActivityModule {

    /**
     * Unscoped, so each injection gets a new adapter for the work activity list that starts with
     * no items.
     */
    @Provides
    fun provideActivityStreamAdapter(): FlexibleAdapter<AbstractFlexibleItem<out FlexibleViewHolder>> {
        return FlexibleAdapter(listOf())
    }
}
