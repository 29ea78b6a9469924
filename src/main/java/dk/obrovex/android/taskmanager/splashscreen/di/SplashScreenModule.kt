/*
 * Dagger module named by the splash screen subcomponent; it declares no bindings.
 */
package dk.obrovex.android.taskmanager.splashscreen.di

import dagger.Module

@Module
class SplashScreenModule {
}
