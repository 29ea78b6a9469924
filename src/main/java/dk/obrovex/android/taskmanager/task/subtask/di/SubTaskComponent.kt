package dk.obrovex.android.taskmanager.task.subtask.di

import dagger.Subcomponent
import dk.obrovex.android.taskmanager.di.scopes.PerFragment
import dk.obrovex.android.taskmanager.task.subtask.SubTaskFragment

/**
 * Component which takes care of injecting SubTaskModule into SubTaskFragment.
 */
@Subcomponent(modules = [SubTaskModule::class])
@PerFragment
interface SubTaskComponent {

    /**
     * Injects SubTaskFragment with required dependencies.
     * @param subTaskFragment The fragment into which to insert required dependencies.
     */
    fun inject(subTaskFragment: SubTaskFragment)

}
