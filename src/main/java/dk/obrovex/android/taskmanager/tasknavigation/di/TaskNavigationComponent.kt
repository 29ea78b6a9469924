/*
 * Dagger subcomponent that injects the task navigation fragment using its module's bindings.
 */
package dk.obrovex.android.taskmanager.tasknavigation.di

import dagger.Subcomponent

import dk.obrovex.android.taskmanager.tasknavigation.TaskNavigationFragment

@Subcomponent(modules = [TaskNavigationModule::class])
interface TaskNavigationComponent {

    fun inject(taskNavigationFragment: TaskNavigationFragment)

}
