/*
 * Binds one FragmentCreator per screen or dialog type into the Dagger graph, so these creators can
 * be injected rather than constructed at each use. Every provider builds its creator with a
 * no-argument constructor and is marked @ApplicationScope. Within a component carrying that scope,
 * each creator is therefore created on first request, and that same instance goes to every later
 * consumer. TaskManagerModule includes this module, and ModelModule takes three of these creators
 * when it builds FormFragmentModel.
 */
package dk.obrovex.android.taskmanager.di.modules

import dagger.Module
import dagger.Provides
import dk.obrovex.android.taskmanager.dashboard.DashboardFragment
import dk.obrovex.android.taskmanager.dashboard.appinfo.AppInfoFragment
import dk.obrovex.android.taskmanager.dashboard.globaltracking.GlobalTrackingFragment
import dk.obrovex.android.taskmanager.dashboard.route.RouteFiltersDialog
import dk.obrovex.android.taskmanager.dashboard.settings.SettingsFragment
import dk.obrovex.android.taskmanager.di.scopes.ApplicationScope
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.dialog.TaskManagerFragmentDialog
import dk.obrovex.android.taskmanager.dialog.filter.FilterDialog
import dk.obrovex.android.taskmanager.dialog.reason.ReasonDialog
import dk.obrovex.android.taskmanager.dialog.reassign.ReassignDialog
import dk.obrovex.android.taskmanager.dialog.tasklist.TaskListDialog
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog
import dk.obrovex.android.taskmanager.form.FormFragment
import dk.obrovex.android.taskmanager.form.map.LocationAdapterMapFragment
import dk.obrovex.android.taskmanager.form.qr.QRScannerDialogFragment
import dk.obrovex.android.taskmanager.map.MapFragment
import dk.obrovex.android.taskmanager.map.finishbyroute.FinishByRouteMapFragment
import dk.obrovex.android.taskmanager.task.epic.EpicFragment
import dk.obrovex.android.taskmanager.task.subtask.SubTaskFragment
import dk.obrovex.android.taskmanager.tasknavigation.TaskNavigationFragment
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment
import dk.obrovex.android.taskmanager.work.activity.WorkActivityFragment
import dk.obrovex.android.taskmanager.work.activitystream.ActivityStreamFragment
import dk.obrovex.android.taskmanager.work.equipment.WorkEquipmentFragment
import dk.obrovex.android.taskmanager.work.materials.WorkMaterialsFragment

/**
 * Holds no state of its own. Dagger keys each binding by return type alone, so a second provider
 * for an already-bound creator type would fail the graph at compile time. For the same reason,
 * method names such as provideRejectDialog may differ from the type they supply.
 */
@Module
class FragmentCreatorModule {


    //region UI
    @ApplicationScope
    @Provides
    fun provideTaskListCreator() : TaskListFragment.FragmentCreator
    {
        // Dagger calls this at most once per scoped component, and later injections of
        // TaskListFragment.FragmentCreator receive this same object.
        return TaskListFragment.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideMapFragmentCreator() : MapFragment.FragmentCreator
    {
        return MapFragment.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideFinishByRouteMapFragmentCreator() : FinishByRouteMapFragment.FragmentCreator
    {
        return FinishByRouteMapFragment.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideSubTaskFragmentCreator() : SubTaskFragment.FragmentCreator
    {
        return SubTaskFragment.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideActivityStreamCreator() : ActivityStreamFragment.FragmentCreator
    {
        return ActivityStreamFragment.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideWorkActivityCreator() : WorkActivityFragment.FragmentCreator
    {
        return WorkActivityFragment.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideWorkEquipmentCreator() : WorkEquipmentFragment.FragmentCreator
    {
        return WorkEquipmentFragment.FragmentCreator()
    }

    /**
     * Supplies WorkCreatorDialog.FragmentCreator despite the method name. Injection matches on the
     * return type, so renaming the method changes nothing for consumers.
     */
    @ApplicationScope
    @Provides
    fun provideWorkDialogCreator() : WorkCreatorDialog.FragmentCreator
    {
        return WorkCreatorDialog.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideWorkMaterialsCreator() : WorkMaterialsFragment.FragmentCreator
    {
        return WorkMaterialsFragment.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideFilterDialogCreator() : FilterDialog.FragmentCreator
    {
        return FilterDialog.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideTaskListDialogCreator() : TaskListDialog.FragmentCreator
    {
        return TaskListDialog.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideDashboardCreator() : DashboardFragment.FragmentCreator
    {
        return DashboardFragment.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideGlobalTrackingCreator() : GlobalTrackingFragment.FragmentCreator
    {
        return GlobalTrackingFragment.FragmentCreator()
    }

    /**
     * TaskManagerDialog.FragmentCreator is a separate key from
     * TaskManagerFragmentDialog.FragmentCreator, which is bound further down. Both coexist, and
     * injecting one never yields the other.
     */
    @ApplicationScope
    @Provides
    fun provideDialogCreator() : TaskManagerDialog.FragmentCreator
    {
        return TaskManagerDialog.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideAppInfoCreator() : AppInfoFragment.FragmentCreator
    {
        return AppInfoFragment.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideSettingsCreator() : SettingsFragment.FragmentCreator
    {
        return SettingsFragment.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideEpicCreator() : EpicFragment.FragmentCreator
    {
        return EpicFragment.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideReassignCreator() : ReassignDialog.FragmentCreator
    {
        return ReassignDialog.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideRouteFilterDialog() : RouteFiltersDialog.FragmentCreator
    {
        return RouteFiltersDialog.FragmentCreator()
    }

    /**
     * Supplies ReasonDialog.FragmentCreator despite the reject wording of the name. Whoever
     * injects ReasonDialog's creator gets this shared instance.
     */
    @ApplicationScope
    @Provides
    fun provideRejectDialog() : ReasonDialog.FragmentCreator
    {
        return ReasonDialog.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideTaskManagerFragmentDialogCreator () : TaskManagerFragmentDialog.FragmentCreator
    {
        return TaskManagerFragmentDialog.FragmentCreator()
    }

    /**
     * FormFragment's own creator is bound here. FormFragmentModel is built in ModelModule from
     * three other creators in this file: the location map, the fragment dialog and the QR scanner.
     */
    @ApplicationScope
    @Provides
    fun provideFormFragmentCreator () : FormFragment.FragmentCreator
    {
        return FormFragment.FragmentCreator()
    }

    /**
     * Injected into FormFragmentModel by ModelModule. Because this binding is scoped, every
     * FormFragmentModel receives the same creator object even though the model itself is new each
     * time.
     */
    @ApplicationScope
    @Provides
    fun provideLocationAdapterMapCreator() : LocationAdapterMapFragment.FragmentCreator
    {
        return LocationAdapterMapFragment.FragmentCreator()
    }

    @ApplicationScope
    @Provides
    fun provideTaskNavigationFragmentCreator() : TaskNavigationFragment.FragmentCreator
    {
        return TaskNavigationFragment.FragmentCreator()
    }

    /**
     * Also consumed by provideFormFragmentModel. Without this binding that parameter would be
     * unsatisfied, and Dagger would reject the graph at compile time.
     */
    @ApplicationScope
    @Provides
    fun provideQRDialogFragmentCreator() : QRScannerDialogFragment.FragmentCreator
    {
        return QRScannerDialogFragment.FragmentCreator()
    }

    //endregion

}
