/*
 * Dagger subcomponent that injects AffectedTaskListActivity with bindings available through
 * AffectedTaskListModule.
 */
package dk.obrovex.android.taskmanager.push.tasklist.di

import dagger.Subcomponent

import dk.obrovex.android.taskmanager.push.tasklist.AffectedTaskListActivity

@Subcomponent(modules = arrayOf(AffectedTaskListModule::class))
interface AffectedTaskListComponent {

    fun inject(activity: AffectedTaskListActivity)

}
