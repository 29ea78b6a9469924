/*
 * Supplies the Dagger binding for the reason dialog's list adapter.
 */
package dk.obrovex.android.taskmanager.dialog.reason.di

import dagger.Module
import dagger.Provides
import dk.obrovex.android.taskmanager.dialog.reason.adapter.PredefinedMessageItem
import eu.davidea.flexibleadapter.FlexibleAdapter

@Module
class ReasonDialogModule {

    /**
     * This binding is unscoped, so each injection gets a new adapter that starts with no items.
     */
    @Provides
    fun provideAdapter(): FlexibleAdapter<PredefinedMessageItem> {
        return FlexibleAdapter(emptyList())
    }
}
