package dk.obrovex.android.taskmanager.work.activity.di

import dagger.Subcomponent

import dk.obrovex.android.taskmanager.work.activity.WorkActivityFragment

/**
 * Subcomponent that injects a WorkActivityFragment with the bindings from WorkActivityModule.
 */
@Subcomponent(modules = [WorkActivityModule::class])
interface WorkActivityComponent {
    fun inject(workActivityFragment: WorkActivityFragment)
}
