/*
 * Dagger subcomponent injecting WorkMaterialsFragment with WorkMaterialsModule bindings plus its
 * parent's.
 */
package dk.obrovex.android.taskmanager.work.materials.di

import dagger.Subcomponent
import dk.obrovex.android.taskmanager.work.materials.WorkMaterialsFragment

@Subcomponent(modules = [WorkMaterialsModule::class])
interface WorkMaterialsComponent {

    fun inject(workMaterialsFragment: WorkMaterialsFragment)
}
