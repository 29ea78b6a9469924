/*
 * Supplies the form screen's list adapter, starting with no items. The provider has no scope
 * annotation, so Dagger builds a new FlexibleAdapter for each injection request.
 */
package dk.obrovex.android.taskmanager.form.di

import dagger.Module
import dagger.Provides

import dk.obrovex.android.taskmanager.form.adapter.BasicAttributeAdapter
import dk.obrovex.android.taskmanager.form.model.AttributeModel

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

@Module
class FormFragmentModule {
    @Provides
    fun provideFormAdapter() = FlexibleAdapter<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<*>>>(listOf())
}
