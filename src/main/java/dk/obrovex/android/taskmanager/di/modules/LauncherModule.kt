/*
 * Binds a Launcher for each of five activities as application-scoped singletons, each built with a
 * no-argument constructor, so that launcher can be received by injection. These bindings enter the
 * graph through TaskManagerModule, which lists this module in its includes.
 */
package dk.obrovex.android.taskmanager.di.modules

import dagger.Module
import dagger.Provides
import dk.obrovex.android.taskmanager.di.scopes.ApplicationScope
import dk.obrovex.android.taskmanager.login.LoginActivity
import dk.obrovex.android.taskmanager.map.MapActivity
import dk.obrovex.android.taskmanager.navigation.NavigationActivity
import dk.obrovex.android.taskmanager.push.tasklist.AffectedTaskListActivity
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity

@Module
class LauncherModule {

    @ApplicationScope
    @Provides
    fun provideLoginActivityLauncher () : LoginActivity.Launcher
    {
        return LoginActivity.Launcher()
    }

    /**
     * The method name mentions a task manager activity, but the key is
     * NavigationActivity.Launcher. Code must inject that type to receive this instance.
     */
    @ApplicationScope
    @Provides
    fun provideTaskManagerActivityLauncher () : NavigationActivity.Launcher
    {
        return NavigationActivity.Launcher()
    }

    @ApplicationScope
    @Provides
    fun provideTaskDetailsActivityLauncher () : TaskDetailsActivity.Launcher
    {
        return TaskDetailsActivity.Launcher()
    }

    @ApplicationScope
    @Provides
    fun provideMapActivityLauncher () : MapActivity.Launcher
    {
        return MapActivity.Launcher()
    }

    @ApplicationScope
    @Provides
    fun provideAffectedTaskListLauncher () : AffectedTaskListActivity.Launcher
    {
        return AffectedTaskListActivity.Launcher()
    }
}
