/*
 * Gives the reassign dialog a FlexibleAdapter for contact items that starts empty. The provider is
 * unscoped, so each injection builds a new adapter.
 */
package dk.obrovex.android.taskmanager.dialog.reassign.di

import dagger.Module
import dagger.Provides

import dk.obrovex.android.taskmanager.dialog.reassign.adapter.ContactItem

import eu.davidea.flexibleadapter.FlexibleAdapter

@Module
class ReassignDialogModule {
    @Provides
    fun provideAdapter(): FlexibleAdapter<ContactItem> {
        return FlexibleAdapter(emptyList())
    }
}
