/*
 * Dagger subcomponent, built from EpicModule, that injects dependencies into an EpicFragment.
 */
package dk.obrovex.android.taskmanager.task.epic.di

import dagger.Subcomponent
import dk.obrovex.android.taskmanager.task.epic.EpicFragment

@Subcomponent(modules = [EpicModule::class])
interface EpicComponent {

    fun inject(epicFragment: EpicFragment)

}
