/*
 * Declares a per-activity Dagger subcomponent that combines the login and dialog modules and
 * injects them into LoginActivity.
 */
package dk.obrovex.android.taskmanager.login.di

import dagger.Subcomponent

import dk.obrovex.android.taskmanager.di.scopes.PerActivity
import dk.obrovex.android.taskmanager.dialog.DialogModule
import dk.obrovex.android.taskmanager.login.LoginActivity

@Subcomponent(
        modules = [(LoginModule::class), (DialogModule::class)])
@PerActivity
interface LoginComponent {

    fun inject(loginActivity: LoginActivity)
}
