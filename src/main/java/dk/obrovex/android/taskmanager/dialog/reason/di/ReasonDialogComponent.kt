/*
 * Dagger subcomponent that fills a ReasonDialog's injected fields using ReasonDialogModule.
 */
package dk.obrovex.android.taskmanager.dialog.reason.di

import dagger.Subcomponent
import dk.obrovex.android.taskmanager.dialog.reason.ReasonDialog

@Subcomponent(modules = [ReasonDialogModule::class])
interface ReasonDialogComponent {

    fun inject(dialog: ReasonDialog)
}
