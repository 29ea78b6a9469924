/*
 * Dagger subcomponent that injects a ReassignDialog using the bindings from ReassignDialogModule.
 */
package dk.obrovex.android.taskmanager.dialog.reassign.di

import dagger.Subcomponent

import dk.obrovex.android.taskmanager.dialog.reassign.ReassignDialog

@Subcomponent(modules = [(ReassignDialogModule::class)])
interface ReassignDialogComponent {
    fun inject(dialog: ReassignDialog)
}
