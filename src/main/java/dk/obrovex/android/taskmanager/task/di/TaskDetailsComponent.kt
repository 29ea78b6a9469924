/*
 * Dagger subcomponent that injects TaskDetailsActivity with bindings from TaskDetailsModule and
 * its parent component.
 */
package dk.obrovex.android.taskmanager.task.di

import dagger.Subcomponent
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity

@Subcomponent(modules = arrayOf(TaskDetailsModule::class))
interface TaskDetailsComponent {
    fun inject(activity: TaskDetailsActivity)
}
