/*
 * Contract for supplying an open Realm and the stored app configuration read from it.
 */
package dk.obrovex.android.taskmanager.realm.di

import dk.obrovex.android.taskmanager.realm.model.RAppConfig

import io.realm.Realm

interface IRealmApplicationModule {
    fun provideRealmInstance(): Realm
    fun provideLatestAppConfig(realm: Realm): RAppConfig?
}
