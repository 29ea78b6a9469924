/*
 * Dagger subcomponent, scoped per fragment, that injects FormFragment with the bindings from
 * FormFragmentModule.
 */
package dk.obrovex.android.taskmanager.form.di

import dagger.Subcomponent

import dk.obrovex.android.taskmanager.di.scopes.PerFragment
import dk.obrovex.android.taskmanager.form.FormFragment

@PerFragment
@Subcomponent(modules = [FormFragmentModule::class])
interface FormFragmentComponent {
    fun inject(fragment: FormFragment)
}
