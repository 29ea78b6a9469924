/*
 * Supplies a Dagger graph with the presenters of the app's screens, dialogs and fragments, each
 * built by passing its injected collaborators straight into the presenter's constructor. Dagger
 * resolves every parameter by its type alone, since no qualifier appears, and calls the matching
 * method whenever a presenter of that return type is requested. None of the methods carries a
 * scope annotation, so each request yields a new presenter rather than a shared one. Most
 * presenters take the same endpoint, preferences, logger and resources bindings, while the three
 * map-related presenters read TrackingService.trackingMessenger directly instead of receiving it
 * from the graph.
 */
package dk.obrovex.android.taskmanager.di.modules

import android.app.DownloadManager
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import dk.obrovex.android.taskmanager.dashboard.DashboardFragment
import dk.obrovex.android.taskmanager.dashboard.DashboardModel
import dk.obrovex.android.taskmanager.dashboard.DashboardPresenter
import dk.obrovex.android.taskmanager.dashboard.appinfo.AppInfoFragment
import dk.obrovex.android.taskmanager.dashboard.globaltracking.GlobalTrackingFragment
import dk.obrovex.android.taskmanager.dashboard.route.FinishByRouteModel
import dk.obrovex.android.taskmanager.dashboard.route.RouteFiltersDialog
import dk.obrovex.android.taskmanager.dashboard.settings.SettingsFragment
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.dialog.TaskManagerFragmentDialog
import dk.obrovex.android.taskmanager.dialog.filter.FilterDialog
import dk.obrovex.android.taskmanager.dialog.filter.FilterDialogModel
import dk.obrovex.android.taskmanager.dialog.filter.FilterDialogPresenter
import dk.obrovex.android.taskmanager.dialog.reason.ReasonDialog
import dk.obrovex.android.taskmanager.dialog.reassign.ReassignDialog
import dk.obrovex.android.taskmanager.dialog.reassign.ReassignModel
import dk.obrovex.android.taskmanager.dialog.reassign.ReassignPresenter
import dk.obrovex.android.taskmanager.dialog.tasklist.TaskListDialog
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkPresenter
import dk.obrovex.android.taskmanager.form.FormFragment
import dk.obrovex.android.taskmanager.form.FormFragmentModel
import dk.obrovex.android.taskmanager.form.FormFragmentPresenter
import dk.obrovex.android.taskmanager.form.map.LocationAdapterMapPresenter
import dk.obrovex.android.taskmanager.form.qr.QRScannerPresenter
import dk.obrovex.android.taskmanager.location.LocationManager
import dk.obrovex.android.taskmanager.login.LoginActivity
import dk.obrovex.android.taskmanager.login.LoginModel
import dk.obrovex.android.taskmanager.login.LoginPresenter
import dk.obrovex.android.taskmanager.map.MapActivity
import dk.obrovex.android.taskmanager.map.MapFragment
import dk.obrovex.android.taskmanager.map.MapModel
import dk.obrovex.android.taskmanager.map.MapPresenter
import dk.obrovex.android.taskmanager.map.finishbyroute.FinishByRouteMapPresenter
import dk.obrovex.android.taskmanager.navigation.NavigationModel
import dk.obrovex.android.taskmanager.navigation.NavigationPresenter
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.push.OnNewTaskNotificationEvent
import dk.obrovex.android.taskmanager.push.tasklist.AffectedTaskListPresenter
import dk.obrovex.android.taskmanager.splashscreen.SplashScreenModel
import dk.obrovex.android.taskmanager.splashscreen.SplashScreenPresenter
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity
import dk.obrovex.android.taskmanager.task.TaskDetailsPresenter
import dk.obrovex.android.taskmanager.task.epic.EpicFragment
import dk.obrovex.android.taskmanager.task.epic.EpicModel
import dk.obrovex.android.taskmanager.task.epic.EpicPresenter
import dk.obrovex.android.taskmanager.task.subtask.SubTaskFragment
import dk.obrovex.android.taskmanager.task.subtask.SubTaskModel
import dk.obrovex.android.taskmanager.task.subtask.SubTaskPresenter
import dk.obrovex.android.taskmanager.tasknavigation.TaskNavigationFragment
import dk.obrovex.android.taskmanager.tasknavigation.TaskNavigationPresenter
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment
import dk.obrovex.android.taskmanager.taskslist.TaskListModel
import dk.obrovex.android.taskmanager.taskslist.TaskListPresenter
import dk.obrovex.android.taskmanager.tracking.TrackingService
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.work.activity.WorkActivityFragment
import dk.obrovex.android.taskmanager.work.activity.WorkActivityModel
import dk.obrovex.android.taskmanager.work.activity.WorkActivityPresenter
import dk.obrovex.android.taskmanager.work.activitystream.ActivityPresenterModel
import dk.obrovex.android.taskmanager.work.activitystream.ActivityStreamFragment
import dk.obrovex.android.taskmanager.work.activitystream.ActivityStreamPresenter
import dk.obrovex.android.taskmanager.work.equipment.WorkEquipmentFragment
import dk.obrovex.android.taskmanager.work.equipment.WorkEquipmentModel
import dk.obrovex.android.taskmanager.work.equipment.WorkEquipmentPresenter
import dk.obrovex.android.taskmanager.work.materials.WorkMaterialsFragment
import dk.obrovex.android.taskmanager.work.materials.WorkMaterialsModel
import dk.obrovex.android.taskmanager.work.materials.WorkMaterialsPresenter

import io.reactivex.Observable

import java.text.DateFormat

import javax.inject.Provider

/**
 * Holds no fields or state, so Dagger may call the provider methods in any order and any number of
 * times. Every parameter type named below must have a binding in the component that installs this
 * module, or Dagger's code generation fails.
 */
@Module
class PresenterModule {

    /**
     * Dagger keys this binding by the declared return type LoginPresenter, not by the method name;
     * a second binding for the same type in the component would be reported as a duplicate
     * binding.
     */
    @Provides
    fun provideLoginPresenter(taskManagerEndpoint: TaskManagerEndpoint,
                              logger: TaskManagerLogger,
                              sharedPrefs: TaskManagerPreferences,
                              loginModel: LoginModel,
                              resources: Resources,
                              dialogCreator: TaskManagerDialog.FragmentCreator
    ): LoginPresenter {
        // The constructor call is positional, so its argument order must follow the LoginPresenter
        // constructor; the order of the parameters above does not matter to Dagger, which matches
        // them by type.
        return LoginPresenter(taskManagerEndpoint, logger, sharedPrefs, loginModel, resources, dialogCreator)
    }

    /**
     * Despite its name this binds NavigationPresenter; the method further down named
     * providesTaskNavigationPresenter is the one that binds TaskNavigationPresenter. Dagger looks
     * only at return types, so the near-identical names do not conflict, but swapping the return
     * types would swap which presenter each injection site receives.
     */
    @Provides
    fun provideTaskNavigationPresenter(taskListCreator: TaskListFragment.FragmentCreator,
                                       mapFragmentCreator: MapFragment.FragmentCreator,
                                       endpoint: TaskManagerEndpoint,
                                       preferences: TaskManagerPreferences,
                                       logger: TaskManagerLogger,
                                       trackingServiceCreator: TrackingService.TrackingServiceCreator,
                                       dashboardFragmentCreator: DashboardFragment.FragmentCreator,
                                       loginActivityLauncher: LoginActivity.Launcher,
                                       resources: Resources,
                                       navigationModel: NavigationModel,
                                       taskNavigationCreator: TaskNavigationFragment.FragmentCreator
    ): NavigationPresenter {
        // Forwards the creators for the task list, map, dashboard and task-navigation fragments,
        // the login launcher and the tracking-service creator, together with the shared
        // collaborators, in exactly the order they are declared above.
        return NavigationPresenter(taskListCreator,
                                   mapFragmentCreator,
                                   endpoint,
                                   preferences,
                                   logger,
                                   trackingServiceCreator,
                                   dashboardFragmentCreator,
                                   loginActivityLauncher,
                                   resources,
                                   navigationModel,
                                   taskNavigationCreator)
    }

    /**
     * The location stream is injected as a Provider, so the Observable is not resolved when this
     * method runs but each time the presenter calls get(), which it may do more than once. The
     * new-task notification stream is a plain Observable, resolved once here and fixed for the
     * presenter's lifetime.
     */
    @Provides
    fun provideTaskListPresenter(taskManagerEndpoint: TaskManagerEndpoint,
                                 taskManagerPreferences: TaskManagerPreferences,
                                 taskManagerLogger: TaskManagerLogger,
                                 resources: Resources,
                                 model: TaskListModel,
                                 locationObservable: Provider<Observable<LocationManager.NewLocationEvent>>,
                                 filterDialogCreator: FilterDialog.FragmentCreator,
                                 trackingServiceCreator: TrackingService.TrackingServiceCreator,
                                 reassignCreator: ReassignDialog.FragmentCreator,
                                 packageManager: PackageManager,
                                 reasonDialog: ReasonDialog.FragmentCreator,
                                 newTaskNotificationObservable: Observable<OnNewTaskNotificationEvent>,
                                 formFragmentCreator: FormFragment.FragmentCreator,
                                 fragmentDialogCreator: TaskManagerFragmentDialog.FragmentCreator,
                                 dialogCreator: TaskManagerDialog.FragmentCreator,
                                 mapLauncher: MapActivity.Launcher
    ): TaskListPresenter {
        // The call passes fragmentDialogCreator before formFragmentCreator, the reverse of their
        // order in the parameter list; because the call is positional, this line rather than the
        // parameter list must match the TaskListPresenter constructor when either is edited.
        return TaskListPresenter(taskManagerEndpoint,
                                 taskManagerPreferences,
                                 taskManagerLogger,
                                 resources,
                                 model,
                                 locationObservable,
                                 filterDialogCreator,
                                 trackingServiceCreator,
                                 reassignCreator,
                                 packageManager,
                                 reasonDialog,
                                 newTaskNotificationObservable,
                                 fragmentDialogCreator,
                                 formFragmentCreator,
                                 dialogCreator,
                                 mapLauncher)
    }

    /**
     * Unlike the task-list, sub-task and epic presenters, this one gets no TrackingService creator
     * from the graph; the only tracking-related argument is the messenger read directly in the
     * call below.
     */
    @Provides
    fun provideMapPresenter(taskManagerEndpoint: TaskManagerEndpoint,
                            sharedPrefs: TaskManagerPreferences,
                            logger: TaskManagerLogger,
                            locationObservable: Provider<Observable<LocationManager.NewLocationEvent>>,
                            resources: Resources,
                            taskListDialogCreator: TaskListDialog.FragmentCreator,
                            filterDialogCreator: FilterDialog.FragmentCreator,
                            mapModel: MapModel,
                            packageManager: PackageManager,
                            gson: Gson,
                            taskDetailsLauncher: TaskDetailsActivity.Launcher): MapPresenter {
        // TrackingService.trackingMessenger is read at the moment Dagger runs this method, so the
        // presenter gets whatever that member holds at construction rather than a graph-managed
        // object. The location Provider is passed after the messenger, not in its parameter
        // position, so the constructor's order governs this call.
        return MapPresenter(taskManagerEndpoint,
                            sharedPrefs,
                            logger,
                            resources,
                            taskListDialogCreator,
                            filterDialogCreator,
                            packageManager,
                            gson,
                            TrackingService.trackingMessenger,
                            locationObservable,
                            mapModel,
                            taskDetailsLauncher)
    }

    /**
     * With an expression body, Kotlin infers SplashScreenPresenter as the return type and Dagger
     * binds under that type; changing the class constructed here silently changes which type this
     * method provides. It is the only presenter here that receives the PackageInfo binding.
     */
    @Provides
    fun provideSplashScreenPresenter(packageInfo: PackageInfo,
                                     resources: Resources,
                                     endpoint: TaskManagerEndpoint,
                                     preferences: TaskManagerPreferences,
                                     logger: TaskManagerLogger,
                                     splashScreenModel: SplashScreenModel
    ) = SplashScreenPresenter(packageInfo,
                              resources,
                              endpoint,
                              preferences,
                              logger,
                              splashScreenModel)

    /**
     * Builds the presenter with the most constructor arguments in this module: besides the shared
     * endpoint, preferences, logger and resources, it receives creators for the activity stream,
     * work activity, equipment and materials fragments and for the reassign, reason, form and
     * generic dialogs, plus the map launcher and the tracking-service creator. All eighteen go
     * through in declaration order, so adding one means editing both lists in step.
     */
    @Provides
    fun provideSubTaskPresenter(logger: TaskManagerLogger,
                                endpoint: TaskManagerEndpoint,
                                locationObservable: Provider<Observable<LocationManager.NewLocationEvent>>,
                                subTaskModel: SubTaskModel,
                                preferences: TaskManagerPreferences,
                                activityStreamCreator: ActivityStreamFragment.FragmentCreator,
                                resources: Resources,
                                workActivityCreator: WorkActivityFragment.FragmentCreator,
                                workEquipmentCreator: WorkEquipmentFragment.FragmentCreator,
                                workMaterialsCreator: WorkMaterialsFragment.FragmentCreator,
                                trackingServiceCreator: TrackingService.TrackingServiceCreator,
                                reassignCreator: ReassignDialog.FragmentCreator,
                                mapLauncher: MapActivity.Launcher,
                                packageManager: PackageManager,
                                reasonDialog: ReasonDialog.FragmentCreator,
                                fragmentDialogCreator: TaskManagerFragmentDialog.FragmentCreator,
                                formFragmentCreator: FormFragment.FragmentCreator,
                                dialogCreator: TaskManagerDialog.FragmentCreator
    ) = SubTaskPresenter(logger,
                         endpoint,
                         locationObservable,
                         subTaskModel,
                         preferences,
                         activityStreamCreator,
                         resources,
                         workActivityCreator,
                         workEquipmentCreator,
                         workMaterialsCreator,
                         trackingServiceCreator,
                         reassignCreator,
                         mapLauncher,
                         packageManager,
                         reasonDialog,
                         fragmentDialogCreator,
                         formFragmentCreator,
                         dialogCreator)

    /**
     * Named provideTaskPresenter but binds TaskDetailsPresenter through the inferred return type;
     * it receives only the four shared collaborators, and no creators or launchers from the graph.
     */
    @Provides
    fun provideTaskPresenter(logger: TaskManagerLogger,
                             resources: Resources,
                             endpoint: TaskManagerEndpoint,
                             preferences: TaskManagerPreferences
    ) = TaskDetailsPresenter(logger, resources, endpoint, preferences)

    /**
     * The only presenter here given a DownloadManager, alongside the PackageManager, a DateFormat,
     * the work-creator dialog creator and its ActivityPresenterModel. DateFormat is resolved by
     * type, so this and the work activity, equipment and materials presenters all draw on the same
     * DateFormat binding.
     */
    @Provides
    fun provideActivityStreamPresenter(endpoint: TaskManagerEndpoint,
                                       preferences: TaskManagerPreferences,
                                       dateFormat: DateFormat,
                                       resources: Resources,
                                       logger: TaskManagerLogger,
                                       workDialogCreator: WorkCreatorDialog.FragmentCreator,
                                       packageManager: PackageManager,
                                       downloadManager: DownloadManager,
                                       activityPresenterModel: ActivityPresenterModel,
                                       dialogCreator: TaskManagerDialog.FragmentCreator
    ) = ActivityStreamPresenter(endpoint,
                                preferences,
                                dateFormat,
                                resources,
                                logger,
                                workDialogCreator,
                                packageManager,
                                downloadManager,
                                activityPresenterModel,
                                dialogCreator)

    /**
     * Takes the shared DateFormat binding like the activity-stream, equipment and materials
     * presenters, but unlike the equipment and materials presenters receives no WorkCreatorDialog
     * creator; the six arguments are forwarded in declaration order.
     */
    @Provides
    fun provideWorkActivityPresenter(dateFormat: DateFormat,
                                     endpoint: TaskManagerEndpoint,
                                     preferences: TaskManagerPreferences,
                                     logger: TaskManagerLogger,
                                     workActivityModel: WorkActivityModel,
                                     resources: Resources
    ) = WorkActivityPresenter(dateFormat,
                              endpoint,
                              preferences,
                              logger,
                              workActivityModel,
                              resources)

    /**
     * WorkPresenter needs only the logger, and since the binding is unscoped every injection site
     * receives a separate instance.
     */
    @Provides
    fun provideWorkPresenter(logger: TaskManagerLogger
    ) = WorkPresenter(logger)

    /**
     * Constructor order is date format, dialog creator, model, logger, endpoint, preferences,
     * resources, matching the parameters one for one.
     */
    @Provides
    fun provideWorkEquipmentPresenter(dateFormat: DateFormat,
                                      workDialogCreator: WorkCreatorDialog.FragmentCreator,
                                      workEquipmentModel: WorkEquipmentModel,
                                      logger: TaskManagerLogger,
                                      endpoint: TaskManagerEndpoint,
                                      preferences: TaskManagerPreferences,
                                      resources: Resources
    ) = WorkEquipmentPresenter(dateFormat,
                               workDialogCreator,
                               workEquipmentModel,
                               logger,
                               endpoint,
                               preferences,
                               resources)

    /**
     * Forwards its six parameters in declaration order; WorkMaterialsModel is what sets this
     * binding's inputs apart from the equipment binding's, since the other five types are the same
     * there, and this one also omits Resources.
     */
    @Provides
    fun provideWorkMaterialsPresenter(dateFormat: DateFormat,
                                      workDialogCreator: WorkCreatorDialog.FragmentCreator,
                                      workMaterialsModel: WorkMaterialsModel,
                                      logger: TaskManagerLogger,
                                      endpoint: TaskManagerEndpoint,
                                      preferences: TaskManagerPreferences
    ) = WorkMaterialsPresenter(dateFormat,
                               workDialogCreator,
                               workMaterialsModel,
                               logger,
                               endpoint,
                               preferences)

    /**
     * Its sole collaborator is FilterDialogModel; the endpoint, preferences, logger and resources
     * passed to most presenters here are not given to it.
     */
    @Provides
    fun provideFilterDialogPresenter(filterDialogModel: FilterDialogModel) = FilterDialogPresenter(filterDialogModel)

    /**
     * Receives creators for the global tracking, app info and settings fragments, the generic
     * dialog creator and its DashboardModel, but no endpoint or preferences; the arguments are
     * forwarded in parameter order.
     */
    @Provides
    fun provideDashboardPresenter(globalTrackingFragmentCreator: GlobalTrackingFragment.FragmentCreator,
                                  appInfoFragmentCreator: AppInfoFragment.FragmentCreator,
                                  settingsCreator: SettingsFragment.FragmentCreator,
                                  dialogCreator: TaskManagerDialog.FragmentCreator,
                                  dashboardModel: DashboardModel
    ) = DashboardPresenter(globalTrackingFragmentCreator,
                           appInfoFragmentCreator,
                           settingsCreator,
                           dialogCreator,
                           dashboardModel)

    /**
     * The parameter is named subTaskModel but its type is EpicModel, and Dagger resolves it by
     * that type, so the name has no effect on what is injected. Unlike the sub-task presenter,
     * this one receives a task-list fragment creator instead of the work fragment creators.
     */
    @Provides
    fun provideEpicPresenter(endpoint: TaskManagerEndpoint,
                             preferences: TaskManagerPreferences,
                             resources: Resources,
                             logger: TaskManagerLogger,
                             subTaskModel: EpicModel,
                             locationObservable: Provider<Observable<LocationManager.NewLocationEvent>>,
                             taskListCreator: TaskListFragment.FragmentCreator,
                             reassignCreator: ReassignDialog.FragmentCreator,
                             mapLauncher: MapActivity.Launcher,
                             packageManager: PackageManager,
                             reasonDialog: ReasonDialog.FragmentCreator,
                             trackingServiceCreator: TrackingService.TrackingServiceCreator,
                             fragmentDialogCreator: TaskManagerFragmentDialog.FragmentCreator,
                             formFragmentCreator: FormFragment.FragmentCreator,
                             dialogCreator: TaskManagerDialog.FragmentCreator
    ) = EpicPresenter(endpoint,
                      preferences,
                      resources,
                      logger,
                      subTaskModel,
                      locationObservable,
                      taskListCreator,
                      reassignCreator,
                      mapLauncher,
                      packageManager,
                      reasonDialog,
                      trackingServiceCreator,
                      fragmentDialogCreator,
                      formFragmentCreator,
                      dialogCreator)

    /**
     * Forwards its five parameters in declaration order; ReassignModel is the only input here that
     * no other presenter in this module receives.
     */
    @Provides
    fun provideReassignPresenter(endpoint: TaskManagerEndpoint,
                                 preferences: TaskManagerPreferences,
                                 logger: TaskManagerLogger,
                                 resources: Resources,
                                 model: ReassignModel
    ) = ReassignPresenter(endpoint, preferences, logger, resources, model)

    /**
     * Takes both MapModel and FinishByRouteModel. MapModel is resolved by type, so this presenter,
     * the map presenter and the location-adapter map presenter all draw on the same MapModel
     * binding; whether they share one object depends on that binding's scope, not on this module.
     * The constructor order differs from the parameter order, with the static messenger inserted
     * fifth.
     */
    @Provides
    fun provideFinishByRoutePresenter(sharedPrefs: TaskManagerPreferences,
                                      endpoint: TaskManagerEndpoint,
                                      logger: TaskManagerLogger,
                                      resources: Resources,
                                      locationObservableProvider: Provider<Observable<LocationManager.NewLocationEvent>>,
                                      model: MapModel,
                                      gson: Gson,
                                      finishByRouteModel: FinishByRouteModel,
                                      trackingServiceCreator: TrackingService.TrackingServiceCreator,
                                      routeFilterDialogCreator: RouteFiltersDialog.FragmentCreator,
                                      taskListDialogCreator: TaskListDialog.FragmentCreator,
                                      taskDetailsLauncher: TaskDetailsActivity.Launcher) =
            FinishByRouteMapPresenter(sharedPrefs,
                                      endpoint,
                                      logger,
                                      resources,
                                      TrackingService.trackingMessenger,
                                      taskListDialogCreator,
                                      gson,
                                      locationObservableProvider,
                                      model,
                                      finishByRouteModel,
                                      trackingServiceCreator,
                                      routeFilterDialogCreator,
                                      taskDetailsLauncher)

    /**
     * Resolves to AffectedTaskListPresenter through the expression body; besides the four shared
     * collaborators it receives only a task-list fragment creator.
     */
    @Provides
    fun provideAffectedTaskListPresenter(endpoint: TaskManagerEndpoint,
                                         sharedPrefs: TaskManagerPreferences,
                                         logger: TaskManagerLogger,
                                         resources: Resources,
                                         taskListFragmentCreator: TaskListFragment.FragmentCreator) =
            AffectedTaskListPresenter(endpoint,
                                      sharedPrefs,
                                      logger,
                                      resources,
                                      taskListFragmentCreator)

    /**
     * The constructor takes the model before the logger, the reverse of the parameter list, so
     * edits must follow the FormFragmentPresenter constructor order used in this call rather than
     * the parameter order.
     */
    @Provides
    fun provideFormFragmentPresenter(logger: TaskManagerLogger, model: FormFragmentModel,
                                     dialogCreator: TaskManagerDialog.FragmentCreator,
                                     endpoint: TaskManagerEndpoint,
                                     preferences: TaskManagerPreferences,
                                     resources: Resources) = FormFragmentPresenter(model, logger,
                                                                                   dialogCreator,
                                                                                   endpoint,
                                                                                   preferences,
                                                                                   resources)

    /**
     * Like the other two map presenters, it receives the static tracking messenger, here placed
     * between resources and the location Provider; it gets no dialog creators or launchers.
     */
    @Provides
    fun provideLocationAdapterMapPresenter(sharedPrefs: TaskManagerPreferences,
                                           endpoint: TaskManagerEndpoint,
                                           logger: TaskManagerLogger,
                                           resources: Resources,
                                           locationObservableProvider: Provider<Observable<LocationManager.NewLocationEvent>>,
                                           model: MapModel) = LocationAdapterMapPresenter(sharedPrefs,
                                                                                          endpoint,
                                                                                          logger,
                                                                                          resources,
                                                                                          TrackingService.trackingMessenger,
                                                                                          locationObservableProvider,
                                                                                          model)

    /**
     * Binds TaskNavigationPresenter, distinct from the NavigationPresenter bound by
     * provideTaskNavigationPresenter; the extra letter in the name means nothing to Dagger, which
     * would reject the pair only if both returned the same type.
     */
    @Provides
    fun providesTaskNavigationPresenter(preferences: TaskManagerPreferences,
                                        resources: Resources,
                                        taskListCreator: TaskListFragment.FragmentCreator,
                                        mapCreator: MapFragment.FragmentCreator,
                                        subTaskCreator: SubTaskFragment.FragmentCreator,
                                        epicCreator: EpicFragment.FragmentCreator
    ): TaskNavigationPresenter {
        // The fragment creators for task list and map lead the call while preferences and
        // resources come third and fourth, a different order from the parameter list, so the
        // TaskNavigationPresenter constructor's order governs this line.
        return TaskNavigationPresenter(taskListCreator,
                                       mapCreator,
                                       preferences,
                                       resources,
                                       subTaskCreator,
                                       epicCreator)
    }

    /**
     * Binds QRScannerPresenter by its inferred return type, whatever the method name says; the
     * logger is its only dependency, and each injection gets a new instance.
     */
    @Provides
    fun provideQRAttrScannerPresenter(logger: TaskManagerLogger) = QRScannerPresenter(logger)
}
