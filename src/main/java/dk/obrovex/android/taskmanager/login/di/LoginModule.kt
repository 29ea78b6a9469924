/*
 * Empty Dagger module that the login subcomponent lists among its modules.
 */
package dk.obrovex.android.taskmanager.login.di

import dagger.Module

@Module
class LoginModule
