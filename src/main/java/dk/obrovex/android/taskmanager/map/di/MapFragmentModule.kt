/*
 * Empty Dagger module; the map subcomponent takes an instance when it is created.
 */
package dk.obrovex.android.taskmanager.map.di

import dagger.Module

@Module
class MapFragmentModule {

}
