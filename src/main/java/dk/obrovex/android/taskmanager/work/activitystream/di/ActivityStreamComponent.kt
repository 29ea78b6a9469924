/*
 * Dagger subcomponent, scoped per fragment, that takes its bindings from ActivityStreamModule and
 * injects them into an ActivityStreamFragment.
 */
package dk.obrovex.android.taskmanager.work.activitystream.di

import dagger.Subcomponent
import dk.obrovex.android.taskmanager.di.scopes.PerFragment
import dk.obrovex.android.taskmanager.work.activitystream.ActivityStreamFragment

@PerFragment
@Subcomponent(modules = [ActivityStreamModule::class])
interface ActivityStreamComponent {
    fun inject(activityStreamFragment: ActivityStreamFragment)
}
