/*
 * Dagger subcomponent in per-activity scope, built from SplashScreenModule, that injects
 * dependencies into a SplashScreenActivity.
 */
package dk.obrovex.android.taskmanager.splashscreen.di

import dagger.Subcomponent

import dk.obrovex.android.taskmanager.di.scopes.PerActivity
import dk.obrovex.android.taskmanager.splashscreen.SplashScreenActivity

@Subcomponent(modules = [SplashScreenModule::class])
@PerActivity
interface SplashScreenComponent {
    fun inject(activity: SplashScreenActivity)
}
