/*
 * Declares the entry points of the application-wide Dagger graph: one factory method per feature
 * component, plus one members-injection method for the application. Feature code reaches the graph
 * through TaskManagerApplication, as SettingsFragment does. It calls a factory with a module
 * instance and uses the returned component to inject its own classes. The interface carries no
 * Dagger annotation itself. TaskManagerComponent extends it and is the annotated component, so the
 * implementation Dagger generates for that component provides every method here.
 */
package dk.obrovex.android.taskmanager.di

import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dashboard.di.DashboardComponent
import dk.obrovex.android.taskmanager.dashboard.di.DashboardModule
import dk.obrovex.android.taskmanager.dialog.DialogModule
import dk.obrovex.android.taskmanager.dialog.filter.di.FilterDialogComponent
import dk.obrovex.android.taskmanager.dialog.filter.di.FilterDialogModule
import dk.obrovex.android.taskmanager.dialog.reason.di.ReasonDialogComponent
import dk.obrovex.android.taskmanager.dialog.reassign.di.ReassignDialogComponent
import dk.obrovex.android.taskmanager.dialog.reassign.di.ReassignDialogModule
import dk.obrovex.android.taskmanager.dialog.tasklist.di.TaskListDialogComponent
import dk.obrovex.android.taskmanager.dialog.workcreator.di.WorkCreatorModule
import dk.obrovex.android.taskmanager.dialog.workcreator.di.WorkCreatorSubComponent
import dk.obrovex.android.taskmanager.form.di.FormFragmentComponent
import dk.obrovex.android.taskmanager.form.di.FormFragmentModule
import dk.obrovex.android.taskmanager.form.map.di.LocationAdapterMapComponent
import dk.obrovex.android.taskmanager.form.qr.di.QRAttrSubComponent
import dk.obrovex.android.taskmanager.login.di.LoginComponent
import dk.obrovex.android.taskmanager.login.di.LoginModule
import dk.obrovex.android.taskmanager.map.di.MapFragmentComponent
import dk.obrovex.android.taskmanager.map.di.MapFragmentModule
import dk.obrovex.android.taskmanager.navigation.di.NavigationComponent
import dk.obrovex.android.taskmanager.navigation.di.NavigationModule
import dk.obrovex.android.taskmanager.push.MessageReceiverSubComponent
import dk.obrovex.android.taskmanager.push.tasklist.di.AffectedTaskListComponent
import dk.obrovex.android.taskmanager.push.tasklist.di.AffectedTaskListModule
import dk.obrovex.android.taskmanager.splashscreen.di.SplashScreenComponent
import dk.obrovex.android.taskmanager.splashscreen.di.SplashScreenModule
import dk.obrovex.android.taskmanager.task.di.TaskDetailsComponent
import dk.obrovex.android.taskmanager.task.di.TaskDetailsModule
import dk.obrovex.android.taskmanager.task.epic.di.EpicComponent
import dk.obrovex.android.taskmanager.task.epic.di.EpicModule
import dk.obrovex.android.taskmanager.task.subtask.di.SubTaskComponent
import dk.obrovex.android.taskmanager.task.subtask.di.SubTaskModule
import dk.obrovex.android.taskmanager.tasknavigation.di.TaskNavigationComponent
import dk.obrovex.android.taskmanager.tasknavigation.di.TaskNavigationModule
import dk.obrovex.android.taskmanager.taskslist.di.TaskListComponent
import dk.obrovex.android.taskmanager.taskslist.di.TaskListModule
import dk.obrovex.android.taskmanager.tracking.di.TrackingServiceComponent
import dk.obrovex.android.taskmanager.tracking.di.TrackingServiceModule
import dk.obrovex.android.taskmanager.work.activity.di.WorkActivityComponent
import dk.obrovex.android.taskmanager.work.activity.di.WorkActivityModule
import dk.obrovex.android.taskmanager.work.activitystream.di.ActivityStreamComponent
import dk.obrovex.android.taskmanager.work.activitystream.di.ActivityStreamModule
import dk.obrovex.android.taskmanager.work.equipment.di.WorkEquipmentComponent
import dk.obrovex.android.taskmanager.work.equipment.di.WorkEquipmentModule
import dk.obrovex.android.taskmanager.work.materials.di.WorkMaterialsComponent
import dk.obrovex.android.taskmanager.work.materials.di.WorkMaterialsModule

/**
 * Each factory that takes a module uses the instance passed in for the component it returns.
 * Passing a new module on each call, as SettingsFragment does with DashboardModule, gives each
 * caller its own module state.
 */
interface MainComponent {
    fun newNavigationSubComponent(navigationModule: NavigationModule): NavigationComponent

    fun newTrackingServiceSubComponent(trackingServiceModule: TrackingServiceModule): TrackingServiceComponent

    fun newTaskDetailsSubComponent(taskDetailsModule: TaskDetailsModule): TaskDetailsComponent

    fun newFilterDialogSubComponent(filterDialogModule: FilterDialogModule): FilterDialogComponent

    fun newWorkActivitySubComponent(workActivityModule: WorkActivityModule): WorkActivityComponent

    fun newWorkActivityCreatorSubComponent(workCreatorModule: WorkCreatorModule): WorkCreatorSubComponent

    fun newTaskNavigationSubComponent(taskNavigationModule: TaskNavigationModule): TaskNavigationComponent

    fun newTaskListSubComponent(taskListModule: TaskListModule): TaskListComponent

    fun newSplashScreenSubComponent(splashScreenModule: SplashScreenModule): SplashScreenComponent

    /**
     * No-argument factories like this one need nothing from the caller. Whatever their component
     * requires must come from modules already known to the graph.
     */
    fun newQRScannerSubComponent(): QRAttrSubComponent

    fun newEpicSubComponent(epicModule: EpicModule): EpicComponent

    fun newReassignSubComponent(reassignDialogModule: ReassignDialogModule): ReassignDialogComponent

    /**
     * The login component draws on two caller-supplied modules, so callers must build and pass
     * both.
     */
    fun newLoginSubComponent(loginModule: LoginModule, dialogModule: DialogModule): LoginComponent

    fun newTaskListDialogSubComponent(): TaskListDialogComponent

    fun newFormFragmentSubComponent(formFragmentModule: FormFragmentModule): FormFragmentComponent

    /**
     * SettingsFragment calls this in onCreate with a new DashboardModule each time. Each fragment
     * creation therefore gets a separate dashboard component.
     */
    fun newDashboardSubComponent(dashboardModule: DashboardModule): DashboardComponent

    fun newSubTaskSubComponent(subtTaskModule: SubTaskModule): SubTaskComponent

    fun newWorkEquipmentSubComponent(workEquipmentModule: WorkEquipmentModule): WorkEquipmentComponent

    fun newWorkMaterialsSubComponent(workMaterialsModule: WorkMaterialsModule): WorkMaterialsComponent

    fun newActivityStreamSubComponent(activityStreamModule: ActivityStreamModule): ActivityStreamComponent

    fun newReasonDialogSubComponent(): ReasonDialogComponent

    fun newLocationAdapterMapSubComponent(): LocationAdapterMapComponent

    fun newMessageReceiverSubComponent(): MessageReceiverSubComponent

    /**
     * Unlike most factories here, the method name drops the word List that appears in the module
     * and component types.
     */
    fun newAffectedTaskSubComponent(affectedTaskModules: AffectedTaskListModule): AffectedTaskListComponent

    fun newMapFragmentSubComponent(mapFragmentModule: MapFragmentModule): MapFragmentComponent

    fun inject(application: TaskManagerApplication)
}
