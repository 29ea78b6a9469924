/*
 * Per-fragment Dagger subcomponent that fills WorkCreatorDialog's injected fields from
 * WorkCreatorModule's bindings; inject must run before those fields are read.
 */
package dk.obrovex.android.taskmanager.dialog.workcreator.di

import dagger.Subcomponent

import dk.obrovex.android.taskmanager.di.scopes.PerFragment
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog

@PerFragment
@Subcomponent(modules = [WorkCreatorModule::class])
interface WorkCreatorSubComponent {

    fun inject(workActivityCreatorDialog: WorkCreatorDialog)
}
