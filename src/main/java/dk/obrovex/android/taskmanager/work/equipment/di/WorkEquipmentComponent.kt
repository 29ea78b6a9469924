/*
 * Dagger subcomponent that fills the @Inject fields of a given WorkEquipmentFragment, using the
 * bindings from WorkEquipmentModule.
 */
package dk.obrovex.android.taskmanager.work.equipment.di

import dagger.Subcomponent
import dk.obrovex.android.taskmanager.work.equipment.WorkEquipmentFragment

@Subcomponent(modules = [WorkEquipmentModule::class])
interface WorkEquipmentComponent {
    fun inject(fragment: WorkEquipmentFragment)
}
