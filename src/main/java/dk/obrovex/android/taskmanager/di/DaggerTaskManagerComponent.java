/*
 * Wires the task manager app's objects together and hands them to activities, fragments, dialogs,
 * a service and a push receiver. The Builder collects modules and supplies defaults for every
 * module except TaskManagerModule; the private constructor then runs initialize, which turns
 * module factories into provider fields, most wrapped by DoubleCheck so each yields one shared
 * instance for the component's lifetime. Inner component classes read those same providers and
 * fill target fields through their MembersInjector helpers. Presenters and models are built fresh
 * by private getter methods on every injection, and they pull shared collaborators such as the
 * endpoint, preferences, logger and resources from the cached providers. Because the constructor
 * runs initialize before the instance is returned, every provider exists before any inject or
 * subcomponent call.
 */
package dk.obrovex.android.taskmanager.di;

import android.app.DownloadManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.PowerManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.jakewharton.rxrelay2.Relay;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.BaseTaskManagerActivity_MembersInjector;
import dk.obrovex.android.taskmanager.TaskManagerApplication;
import dk.obrovex.android.taskmanager.TaskManagerApplication_MembersInjector;
import dk.obrovex.android.taskmanager.dashboard.DashboardFragment;
import dk.obrovex.android.taskmanager.dashboard.DashboardFragment_MembersInjector;
import dk.obrovex.android.taskmanager.dashboard.DashboardModel;
import dk.obrovex.android.taskmanager.dashboard.DashboardPresenter;
import dk.obrovex.android.taskmanager.dashboard.appinfo.AppInfoFragment;
import dk.obrovex.android.taskmanager.dashboard.appinfo.AppInfoFragment_MembersInjector;
import dk.obrovex.android.taskmanager.dashboard.appinfo.AppInfoModel;
import dk.obrovex.android.taskmanager.dashboard.appinfo.AppInfoPresenter;
import dk.obrovex.android.taskmanager.dashboard.di.DashboardComponent;
import dk.obrovex.android.taskmanager.dashboard.di.DashboardModule;
import dk.obrovex.android.taskmanager.dashboard.di.DashboardModule_ProvideFinishByRoutePresenterFactory;
import dk.obrovex.android.taskmanager.dashboard.di.DashboardModule_ProvideGlobalTrackingPresenterFactory;
import dk.obrovex.android.taskmanager.dashboard.di.DashboardModule_ProvideRouteFilterAdapterFactory;
import dk.obrovex.android.taskmanager.dashboard.di.DashboardModule_ProvideSettingsPresenterFactory;
import dk.obrovex.android.taskmanager.dashboard.di.DashboardModule_ProvideVersionPresenterFactory;
import dk.obrovex.android.taskmanager.dashboard.globaltracking.GlobalTrackingFragment;
import dk.obrovex.android.taskmanager.dashboard.globaltracking.GlobalTrackingFragment_MembersInjector;
import dk.obrovex.android.taskmanager.dashboard.globaltracking.GlobalTrackingPresenter;
import dk.obrovex.android.taskmanager.dashboard.route.FinishByRouteFragment;
import dk.obrovex.android.taskmanager.dashboard.route.FinishByRouteFragment_MembersInjector;
import dk.obrovex.android.taskmanager.dashboard.route.FinishByRouteModel;
import dk.obrovex.android.taskmanager.dashboard.route.FinishByRoutePresenter;
import dk.obrovex.android.taskmanager.dashboard.route.RouteFiltersDialog;
import dk.obrovex.android.taskmanager.dashboard.route.RouteFiltersDialog_MembersInjector;
import dk.obrovex.android.taskmanager.dashboard.settings.SettingsFragment;
import dk.obrovex.android.taskmanager.dashboard.settings.SettingsFragment_MembersInjector;
import dk.obrovex.android.taskmanager.dashboard.settings.SettingsModel;
import dk.obrovex.android.taskmanager.dashboard.settings.SettingsPresenter;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideActivityStreamCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideAppInfoCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideDashboardCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideDialogCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideEpicCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideFilterDialogCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideFinishByRouteMapFragmentCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideFormFragmentCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideGlobalTrackingCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideLocationAdapterMapCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideMapFragmentCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideQRDialogFragmentCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideReassignCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideRejectDialogFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideRouteFilterDialogFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideSettingsCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideSubTaskFragmentCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideTaskListCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideTaskListDialogCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideTaskManagerFragmentDialogCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideTaskNavigationFragmentCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideWorkActivityCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideWorkDialogCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideWorkEquipmentCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.FragmentCreatorModule_ProvideWorkMaterialsCreatorFactory;
import dk.obrovex.android.taskmanager.di.modules.LauncherModule;
import dk.obrovex.android.taskmanager.di.modules.LauncherModule_ProvideAffectedTaskListLauncherFactory;
import dk.obrovex.android.taskmanager.di.modules.LauncherModule_ProvideLoginActivityLauncherFactory;
import dk.obrovex.android.taskmanager.di.modules.LauncherModule_ProvideMapActivityLauncherFactory;
import dk.obrovex.android.taskmanager.di.modules.LauncherModule_ProvideTaskDetailsActivityLauncherFactory;
import dk.obrovex.android.taskmanager.di.modules.LauncherModule_ProvideTaskManagerActivityLauncherFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideActivityStreamModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideAppInfoModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideDashboardModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideEpicModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideFilterDialogModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideFinishByRouteModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideFormFragmentModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideLoginModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideMapModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideReassignModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideSettingsModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideSplashScreenModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideSubTaskModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideTaskListModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideTaskNavigationModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideTrackingModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideWorkActivityModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideWorkEquipmentModelFactory;
import dk.obrovex.android.taskmanager.di.modules.ModelModule_ProvideWorkMaterialsModelFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideActivityStreamPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideAffectedTaskListPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideDashboardPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideEpicPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideFilterDialogPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideFinishByRoutePresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideFormFragmentPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideLocationAdapterMapPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideLoginPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideMapPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideQRAttrScannerPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideReassignPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideSplashScreenPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideSubTaskPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideTaskListPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideTaskNavigationPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideTaskPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideWorkActivityPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideWorkEquipmentPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideWorkMaterialsPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvideWorkPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.PresenterModule_ProvidesTaskNavigationPresenterFactory;
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule;
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule_ProvideApplicationFactory;
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule_ProvideApplicationResourcesFactory;
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule_ProvideDateFormatterFactory;
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule_ProvideDateFormatterWithoutTimeFactory;
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule_ProvideDownloadManagerFactory;
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule_ProvideGsonFactory;
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule_ProvideIMEServiceFactory;
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule_ProvideLoggerFactory;
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule_ProvideNotificationManagerFactory;
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule_ProvideNotificationObservableFactory;
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule_ProvideNotificationRelayFactory;
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule_ProvidePackageInfoFactory;
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule_ProvidePackageManagerFactory;
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule_ProvidePowerManagerFactory;
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule_ProvideSharedPreferencesFactory;
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule_ProvideTrackingServiceCreatorFactory;
import dk.obrovex.android.taskmanager.dialog.DialogModule;
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog;
import dk.obrovex.android.taskmanager.dialog.TaskManagerFragmentDialog;
import dk.obrovex.android.taskmanager.dialog.filter.FilterDialog;
import dk.obrovex.android.taskmanager.dialog.filter.FilterDialogModel;
import dk.obrovex.android.taskmanager.dialog.filter.FilterDialogPresenter;
import dk.obrovex.android.taskmanager.dialog.filter.FilterDialog_MembersInjector;
import dk.obrovex.android.taskmanager.dialog.filter.di.FilterDialogComponent;
import dk.obrovex.android.taskmanager.dialog.filter.di.FilterDialogModule;
import dk.obrovex.android.taskmanager.dialog.filter.di.FilterDialogModule_ProvideFilterListAdapterFactory;
import dk.obrovex.android.taskmanager.dialog.reason.ReasonDialog;
import dk.obrovex.android.taskmanager.dialog.reason.ReasonDialog_MembersInjector;
import dk.obrovex.android.taskmanager.dialog.reason.di.ReasonDialogComponent;
import dk.obrovex.android.taskmanager.dialog.reason.di.ReasonDialogModule;
import dk.obrovex.android.taskmanager.dialog.reason.di.ReasonDialogModule_ProvideAdapterFactory;
import dk.obrovex.android.taskmanager.dialog.reassign.ReassignDialog;
import dk.obrovex.android.taskmanager.dialog.reassign.ReassignDialog_MembersInjector;
import dk.obrovex.android.taskmanager.dialog.reassign.ReassignPresenter;
import dk.obrovex.android.taskmanager.dialog.reassign.di.ReassignDialogComponent;
import dk.obrovex.android.taskmanager.dialog.reassign.di.ReassignDialogModule;
import dk.obrovex.android.taskmanager.dialog.reassign.di.ReassignDialogModule_ProvideAdapterFactory;
import dk.obrovex.android.taskmanager.dialog.tasklist.TaskListDialog;
import dk.obrovex.android.taskmanager.dialog.tasklist.TaskListDialog_MembersInjector;
import dk.obrovex.android.taskmanager.dialog.tasklist.di.TaskListDialogComponent;
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog;
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog_MembersInjector;
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkPresenter;
import dk.obrovex.android.taskmanager.dialog.workcreator.di.WorkCreatorModule;
import dk.obrovex.android.taskmanager.dialog.workcreator.di.WorkCreatorModule_ProvideWorkCreatorAdapterFactory;
import dk.obrovex.android.taskmanager.dialog.workcreator.di.WorkCreatorSubComponent;
import dk.obrovex.android.taskmanager.form.FormFragment;
import dk.obrovex.android.taskmanager.form.FormFragmentModel;
import dk.obrovex.android.taskmanager.form.FormFragmentPresenter;
import dk.obrovex.android.taskmanager.form.FormFragment_MembersInjector;
import dk.obrovex.android.taskmanager.form.di.FormFragmentComponent;
import dk.obrovex.android.taskmanager.form.di.FormFragmentModule;
import dk.obrovex.android.taskmanager.form.di.FormFragmentModule_ProvideFormAdapterFactory;
import dk.obrovex.android.taskmanager.form.map.LocationAdapterMapFragment;
import dk.obrovex.android.taskmanager.form.map.LocationAdapterMapFragment_MembersInjector;
import dk.obrovex.android.taskmanager.form.map.LocationAdapterMapPresenter;
import dk.obrovex.android.taskmanager.form.map.di.LocationAdapterMapComponent;
import dk.obrovex.android.taskmanager.form.qr.QRScannerDialogFragment;
import dk.obrovex.android.taskmanager.form.qr.QRScannerDialogFragment_MembersInjector;
import dk.obrovex.android.taskmanager.form.qr.QRScannerPresenter;
import dk.obrovex.android.taskmanager.form.qr.di.QRAttrSubComponent;
import dk.obrovex.android.taskmanager.location.LocationManager;
import dk.obrovex.android.taskmanager.location.di.LocationModule;
import dk.obrovex.android.taskmanager.location.di.LocationModule_ProvideGoogleAPIClientFactory;
import dk.obrovex.android.taskmanager.location.di.LocationModule_ProvideLocationManagerFactory;
import dk.obrovex.android.taskmanager.location.di.LocationModule_ProvideLocationObservableFactory;
import dk.obrovex.android.taskmanager.location.di.LocationModule_ProvideSubjectFactory;
import dk.obrovex.android.taskmanager.login.LoginActivity;
import dk.obrovex.android.taskmanager.login.LoginActivity_MembersInjector;
import dk.obrovex.android.taskmanager.login.LoginModel;
import dk.obrovex.android.taskmanager.login.LoginPresenter;
import dk.obrovex.android.taskmanager.login.di.LoginComponent;
import dk.obrovex.android.taskmanager.login.di.LoginModule;
import dk.obrovex.android.taskmanager.map.BaseMapFragment_MembersInjector;
import dk.obrovex.android.taskmanager.map.MapActivity;
import dk.obrovex.android.taskmanager.map.MapActivity_MembersInjector;
import dk.obrovex.android.taskmanager.map.MapFragment;
import dk.obrovex.android.taskmanager.map.MapFragment_MembersInjector;
import dk.obrovex.android.taskmanager.map.MapModel;
import dk.obrovex.android.taskmanager.map.MapPresenter;
import dk.obrovex.android.taskmanager.map.di.MapFragmentComponent;
import dk.obrovex.android.taskmanager.map.di.MapFragmentModule;
import dk.obrovex.android.taskmanager.map.finishbyroute.FinishByRouteMapFragment;
import dk.obrovex.android.taskmanager.map.finishbyroute.FinishByRouteMapFragment_MembersInjector;
import dk.obrovex.android.taskmanager.map.finishbyroute.FinishByRouteMapPresenter;
import dk.obrovex.android.taskmanager.navigation.NavigationActivity;
import dk.obrovex.android.taskmanager.navigation.NavigationActivity_MembersInjector;
import dk.obrovex.android.taskmanager.navigation.NavigationModel;
import dk.obrovex.android.taskmanager.navigation.NavigationPresenter;
import dk.obrovex.android.taskmanager.navigation.di.NavigationComponent;
import dk.obrovex.android.taskmanager.navigation.di.NavigationModule;
import dk.obrovex.android.taskmanager.network.di.NetworkModule;
import dk.obrovex.android.taskmanager.network.di.NetworkModule_ProvideOKHttpClientFactory;
import dk.obrovex.android.taskmanager.network.di.RetrofitModule;
import dk.obrovex.android.taskmanager.network.di.RetrofitModule_ProvideRetrofitManagerFactory;
import dk.obrovex.android.taskmanager.network.di.RetrofitModule_ProvideTaskManagerEndpointFactory;
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.push.MessageReceiver;
import dk.obrovex.android.taskmanager.push.MessageReceiverSubComponent;
import dk.obrovex.android.taskmanager.push.MessageReceiver_MembersInjector;
import dk.obrovex.android.taskmanager.push.OnNewTaskNotificationEvent;
import dk.obrovex.android.taskmanager.push.tasklist.AffectedTaskListActivity;
import dk.obrovex.android.taskmanager.push.tasklist.AffectedTaskListActivity_MembersInjector;
import dk.obrovex.android.taskmanager.push.tasklist.AffectedTaskListPresenter;
import dk.obrovex.android.taskmanager.push.tasklist.di.AffectedTaskListComponent;
import dk.obrovex.android.taskmanager.push.tasklist.di.AffectedTaskListModule;
import dk.obrovex.android.taskmanager.realm.di.RealmApplicationModule;
import dk.obrovex.android.taskmanager.realm.di.RealmApplicationModule_ProvideLatestAppConfigCopyFactory;
import dk.obrovex.android.taskmanager.realm.di.RealmApplicationModule_ProvideRealmInstanceFactory;
import dk.obrovex.android.taskmanager.splashscreen.SplashScreenActivity;
import dk.obrovex.android.taskmanager.splashscreen.SplashScreenActivity_MembersInjector;
import dk.obrovex.android.taskmanager.splashscreen.SplashScreenModel;
import dk.obrovex.android.taskmanager.splashscreen.SplashScreenPresenter;
import dk.obrovex.android.taskmanager.splashscreen.di.SplashScreenComponent;
import dk.obrovex.android.taskmanager.splashscreen.di.SplashScreenModule;
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity;
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity_MembersInjector;
import dk.obrovex.android.taskmanager.task.TaskDetailsBaseFragment_MembersInjector;
import dk.obrovex.android.taskmanager.task.TaskDetailsPresenter;
import dk.obrovex.android.taskmanager.task.di.TaskDetailsComponent;
import dk.obrovex.android.taskmanager.task.di.TaskDetailsModule;
import dk.obrovex.android.taskmanager.task.epic.EpicFragment;
import dk.obrovex.android.taskmanager.task.epic.EpicModel;
import dk.obrovex.android.taskmanager.task.epic.EpicPresenter;
import dk.obrovex.android.taskmanager.task.epic.di.EpicComponent;
import dk.obrovex.android.taskmanager.task.epic.di.EpicModule;
import dk.obrovex.android.taskmanager.task.subtask.SubTaskFragment;
import dk.obrovex.android.taskmanager.task.subtask.SubTaskModel;
import dk.obrovex.android.taskmanager.task.subtask.SubTaskPresenter;
import dk.obrovex.android.taskmanager.task.subtask.di.SubTaskComponent;
import dk.obrovex.android.taskmanager.task.subtask.di.SubTaskModule;
import dk.obrovex.android.taskmanager.tasknavigation.TaskNavigationFragment;
import dk.obrovex.android.taskmanager.tasknavigation.TaskNavigationFragment_MembersInjector;
import dk.obrovex.android.taskmanager.tasknavigation.TaskNavigationPresenter;
import dk.obrovex.android.taskmanager.tasknavigation.di.TaskNavigationComponent;
import dk.obrovex.android.taskmanager.tasknavigation.di.TaskNavigationModule;
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment;
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment_MembersInjector;
import dk.obrovex.android.taskmanager.taskslist.TaskListModel;
import dk.obrovex.android.taskmanager.taskslist.TaskListPresenter;
import dk.obrovex.android.taskmanager.taskslist.di.TaskListComponent;
import dk.obrovex.android.taskmanager.taskslist.di.TaskListModule;
import dk.obrovex.android.taskmanager.taskslist.di.TaskListModule_ProvideTaskListAdapterFactory;
import dk.obrovex.android.taskmanager.tracking.TrackingActionReceiver;
import dk.obrovex.android.taskmanager.tracking.TrackingService;
import dk.obrovex.android.taskmanager.tracking.TrackingServiceModel;
import dk.obrovex.android.taskmanager.tracking.TrackingService_MembersInjector;
import dk.obrovex.android.taskmanager.tracking.di.TrackingServiceComponent;
import dk.obrovex.android.taskmanager.tracking.di.TrackingServiceModule;
import dk.obrovex.android.taskmanager.tracking.di.TrackingServiceModule_ProvideTrackingActionReceiverFactory;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;
import dk.obrovex.android.taskmanager.work.activity.WorkActivityFragment;
import dk.obrovex.android.taskmanager.work.activity.WorkActivityFragment_MembersInjector;
import dk.obrovex.android.taskmanager.work.activity.WorkActivityModel;
import dk.obrovex.android.taskmanager.work.activity.WorkActivityPresenter;
import dk.obrovex.android.taskmanager.work.activity.di.WorkActivityComponent;
import dk.obrovex.android.taskmanager.work.activity.di.WorkActivityModule;
import dk.obrovex.android.taskmanager.work.activity.di.WorkActivityModule_ProvideActivityStreamAdapterFactory;
import dk.obrovex.android.taskmanager.work.activitystream.ActivityPresenterModel;
import dk.obrovex.android.taskmanager.work.activitystream.ActivityStreamFragment;
import dk.obrovex.android.taskmanager.work.activitystream.ActivityStreamFragment_MembersInjector;
import dk.obrovex.android.taskmanager.work.activitystream.ActivityStreamPresenter;
import dk.obrovex.android.taskmanager.work.activitystream.di.ActivityStreamComponent;
import dk.obrovex.android.taskmanager.work.activitystream.di.ActivityStreamModule;
import dk.obrovex.android.taskmanager.work.activitystream.di.ActivityStreamModule_ProvideAdapterFactory;
import dk.obrovex.android.taskmanager.work.activitystream.di.ActivityStreamModule_ProvideDownloadCompletionReceiverFactory;
import dk.obrovex.android.taskmanager.work.equipment.WorkEquipmentFragment;
import dk.obrovex.android.taskmanager.work.equipment.WorkEquipmentFragment_MembersInjector;
import dk.obrovex.android.taskmanager.work.equipment.WorkEquipmentModel;
import dk.obrovex.android.taskmanager.work.equipment.WorkEquipmentPresenter;
import dk.obrovex.android.taskmanager.work.equipment.di.WorkEquipmentComponent;
import dk.obrovex.android.taskmanager.work.equipment.di.WorkEquipmentModule;
import dk.obrovex.android.taskmanager.work.equipment.di.WorkEquipmentModule_ProvideAdapterFactory;
import dk.obrovex.android.taskmanager.work.materials.WorkMaterialsFragment;
import dk.obrovex.android.taskmanager.work.materials.WorkMaterialsFragment_MembersInjector;
import dk.obrovex.android.taskmanager.work.materials.WorkMaterialsModel;
import dk.obrovex.android.taskmanager.work.materials.WorkMaterialsPresenter;
import dk.obrovex.android.taskmanager.work.materials.di.WorkMaterialsComponent;
import dk.obrovex.android.taskmanager.work.materials.di.WorkMaterialsModule;
import dk.obrovex.android.taskmanager.work.materials.di.WorkMaterialsModule_ProvideMaterialsAdapterFactory;

import io.reactivex.Observable;
import io.realm.Realm;

import java.text.DateFormat;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holds application-wide state: once built, its provider fields never change, so every
 * subcomponent it creates sees the same cached singletons, and a second component built from a new
 * Builder would create a separate set of them.
 */
@SuppressWarnings("ALL") public final class DaggerTaskManagerComponent implements TaskManagerComponent {
  /**
   * Cached application instance; the preferences, resources, Google API client and the download,
   * input method, notification and power service providers are all built from it, which is why
   * initialize assigns it first.
   */
  private Provider<TaskManagerApplication> provideApplicationProvider;

  /**
   * Shared logger; passed as a provider into the preferences, HTTP client, location manager and
   * download-receiver factories, and passed as a value into many presenters and injected fields.
   */
  private Provider<TaskManagerLogger> provideLoggerProvider;

  /**
   * Cached preferences built from the application and logger; the one instance goes to presenters,
   * fragments, activities, the tracking service and the location manager, so all of them hold the
   * same object.
   */
  private Provider<TaskManagerPreferences> provideSharedPreferencesProvider;

  /**
   * Dialog creator; like the other fragment and dialog creator providers it is cached and built
   * from the fragment creator module alone, with no other provider inputs.
   */
  private Provider<TaskManagerDialog.FragmentCreator> provideDialogCreatorProvider;

  /**
   * Cached login launcher from the launcher module; the splash screen gets it lazily and the
   * navigation presenter gets it directly.
   */
  private Provider<LoginActivity.Launcher> provideLoginActivityLauncherProvider;

  /**
   * Despite the module method's name this yields a NavigationActivity.Launcher; the splash
   * activity gets it lazily, while the login activity gets it directly as its manager launcher.
   */
  private Provider<NavigationActivity.Launcher> provideTaskManagerActivityLauncherProvider;

  /**
   * Module instances kept as fields so the private getter methods can call their proxy methods
   * directly each time a presenter or model is needed, instead of going through a cached provider.
   */
  private PresenterModule presenterModule;

  private TaskManagerModule taskManagerModule;

  /**
   * Cached PackageManager with no provider inputs; getPackageInfo reads it on every call, and
   * several presenters and dialogs receive it directly or as a Lazy.
   */
  private Provider<PackageManager> providePackageManagerProvider;

  /**
   * Cached application Resources, derived from the application provider above.
   */
  private Provider<Resources> provideApplicationResourcesProvider;

  /**
   * Cached HTTP client built from the network module and the logger; only the retrofit manager
   * factory reads it here.
   */
  private Provider<OkHttpClient> provideOKHttpClientProvider;

  /**
   * Cached Gson shared by the retrofit manager, the map and finish-by-route map presenters, the
   * form model and the push receiver.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Held as a plain factory without DoubleCheck, so each get() asks the module for a new retrofit
   * manager; within this component it is only read by the endpoint factory, whose cache means that
   * happens once.
   */
  private RetrofitModule_ProvideRetrofitManagerFactory provideRetrofitManagerProvider;

  /**
   * Cached endpoint; the presenters, the tracking service and the tracking action receiver all
   * share this one instance.
   */
  private Provider<TaskManagerEndpoint> provideTaskManagerEndpointProvider;

  private ModelModule modelModule;

  private RealmApplicationModule realmApplicationModule;

  /**
   * Cached, so every get() returns the same Realm object; the tracking service receives this
   * provider itself, and the login model receives the value taken from it.
   */
  private Provider<Realm> provideRealmInstanceProvider;

  /**
   * Not cached: each get() asks the module for a new latest-config copy. Only the login model
   * receives this provider; the other models get a copy by calling
   * realmApplicationModule.provideLatestAppConfigCopy() directly whenever their getter runs.
   */
  private RealmApplicationModule_ProvideLatestAppConfigCopyFactory provideLatestAppConfigCopyProvider;

  private Provider<TaskListFragment.FragmentCreator> provideTaskListCreatorProvider;

  private Provider<MapFragment.FragmentCreator> provideMapFragmentCreatorProvider;

  /**
   * Cached creator for the tracking service, shared by navigation, list, subtask, map, epic,
   * dashboard presenters and the tracking action receiver.
   */
  private Provider<TrackingService.TrackingServiceCreator> provideTrackingServiceCreatorProvider;

  private Provider<DashboardFragment.FragmentCreator> provideDashboardCreatorProvider;

  private Provider<TaskNavigationFragment.FragmentCreator> provideTaskNavigationFragmentCreatorProvider;

  /**
   * One of two DateFormat providers of the same type, told apart only by the module method behind
   * them; this one feeds the task list, subtask and epic models, while
   * provideDateFormatterProvider feeds the activity stream, work, global tracking and tracking
   * service users.
   */
  private Provider<DateFormat> provideDateFormatterWithoutTimeProvider;

  /**
   * Cached Google API client built from the application; only the location manager factory
   * consumes it.
   */
  private Provider<GoogleApiClient> provideGoogleAPIClientProvider;

  /**
   * Not cached, but its only reader is the location manager factory, which is cached, so one
   * subject reaches the single LocationManager.
   */
  private LocationModule_ProvideSubjectFactory provideSubjectProvider;

  /**
   * Cached LocationManager built from the API client, logger, subject and preferences; the
   * tracking service also gets it directly.
   */
  private Provider<LocationManager> provideLocationManagerProvider;

  /**
   * Not cached: each get() calls the module again with the shared LocationManager. Presenters
   * receive this provider itself rather than a value, so they obtain an observable when they ask;
   * the tracking service instead gets one built at injection time by
   * getObservableOfNewLocationEvent.
   */
  private LocationModule_ProvideLocationObservableFactory provideLocationObservableProvider;

  private Provider<FilterDialog.FragmentCreator> provideFilterDialogCreatorProvider;

  private Provider<ReassignDialog.FragmentCreator> provideReassignCreatorProvider;

  private Provider<ReasonDialog.FragmentCreator> provideRejectDialogProvider;

  /**
   * Cached relay shared by the push receiver, which gets it directly, and the task list presenter,
   * which gets an observable built from this same instance; without the cache the two would hold
   * different relays.
   */
  private Provider<Relay<OnNewTaskNotificationEvent>> provideNotificationRelayProvider;

  private Provider<FormFragment.FragmentCreator> provideFormFragmentCreatorProvider;

  /**
   * Location module copy read only by getObservableOfNewLocationEvent; the location providers
   * themselves are built from builder.locationModule inside initialize.
   */
  private LocationModule locationModule;

  private Provider<TaskManagerFragmentDialog.FragmentCreator> provideTaskManagerFragmentDialogCreatorProvider;

  /**
   * Cached map launcher, handed to list, subtask, epic and finish-by-route presenters and given
   * lazily to the tracking service.
   */
  private Provider<MapActivity.Launcher> provideMapActivityLauncherProvider;

  /**
   * Cached task details launcher used by the task list fragment, map presenters, the push receiver
   * and, lazily, the tracking service.
   */
  private Provider<TaskDetailsActivity.Launcher> provideTaskDetailsActivityLauncherProvider;

  private Provider<SubTaskFragment.FragmentCreator> provideSubTaskFragmentCreatorProvider;

  private Provider<EpicFragment.FragmentCreator> provideEpicCreatorProvider;

  private Provider<ActivityStreamFragment.FragmentCreator> provideActivityStreamCreatorProvider;

  private Provider<WorkActivityFragment.FragmentCreator> provideWorkActivityCreatorProvider;

  private Provider<WorkEquipmentFragment.FragmentCreator> provideWorkEquipmentCreatorProvider;

  private Provider<WorkMaterialsFragment.FragmentCreator> provideWorkMaterialsCreatorProvider;

  private Provider<TaskListDialog.FragmentCreator> provideTaskListDialogCreatorProvider;

  private Provider<FinishByRouteMapFragment.FragmentCreator> provideFinishByRouteMapFragmentCreatorProvider;

  private Provider<RouteFiltersDialog.FragmentCreator> provideRouteFilterDialogProvider;

  /**
   * The DateFormat provider whose instance the activity stream, work activity, equipment,
   * materials and global tracking presenters share, and which the tracking service gets lazily.
   */
  private Provider<DateFormat> provideDateFormatterProvider;

  private Provider<WorkCreatorDialog.FragmentCreator> provideWorkDialogCreatorProvider;

  /**
   * Cached DownloadManager from the application; the activity stream presenter and every
   * download-completion receiver factory share it.
   */
  private Provider<DownloadManager> provideDownloadManagerProvider;

  /**
   * Cached input method service; every consumer receives it wrapped in a Lazy, so the service is
   * only looked up when a dialog or fragment first uses it.
   */
  private Provider<InputMethodManager> provideIMEServiceProvider;

  /**
   * Cached notification manager from the application; only the tracking service receives it.
   */
  private Provider<NotificationManagerCompat> provideNotificationManagerProvider;

  /**
   * Cached PowerManager from the application; only the tracking service receives it.
   */
  private Provider<PowerManager> providePowerManagerProvider;

  private Provider<GlobalTrackingFragment.FragmentCreator> provideGlobalTrackingCreatorProvider;

  private Provider<AppInfoFragment.FragmentCreator> provideAppInfoCreatorProvider;

  private Provider<SettingsFragment.FragmentCreator> provideSettingsCreatorProvider;

  /**
   * Cached launcher for the affected-task list, injected only into the push message receiver.
   */
  private Provider<AffectedTaskListActivity.Launcher> provideAffectedTaskListLauncherProvider;

  /**
   * This creator and the QR dialog creator below are only consumed by the form fragment model.
   */
  private Provider<LocationAdapterMapFragment.FragmentCreator> provideLocationAdapterMapCreatorProvider;

  private Provider<QRScannerDialogFragment.FragmentCreator> provideQRDialogFragmentCreatorProvider;

  /**
   * Private so only Builder.build can create instances, and only after it has filled in defaults
   * for the optional modules; all provider fields are set here before the object escapes.
   */
  private DaggerTaskManagerComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for building the component; the caller must set taskManagerModule on the returned
   * Builder, while the other modules get defaults in build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks the module for PackageInfo on every call using the cached PackageManager; the splash
   * presenter and the app info presenter each trigger their own lookup through here.
   */
  private PackageInfo getPackageInfo() {
    return TaskManagerModule_ProvidePackageInfoFactory.proxyProvidePackageInfo(taskManagerModule, providePackageManagerProvider.get());
  }

  /**
   * Returns a new model on each call, holding its own latest-config copy taken from the Realm
   * module, plus the shared preferences.
   */
  private SplashScreenModel getSplashScreenModel() {
    return ModelModule_ProvideSplashScreenModelFactory.proxyProvideSplashScreenModel(modelModule, realmApplicationModule.provideLatestAppConfigCopy(), provideSharedPreferencesProvider.get());
  }

  /**
   * Builds a new presenter per injection; Java evaluates the arguments left to right, so the
   * package info and splash model are created during this call, while resources, endpoint,
   * preferences and logger come from cached providers.
   */
  private SplashScreenPresenter getSplashScreenPresenter() {
    return PresenterModule_ProvideSplashScreenPresenterFactory.proxyProvideSplashScreenPresenter(presenterModule, getPackageInfo(), provideApplicationResourcesProvider.get(), provideTaskManagerEndpointProvider.get(), provideSharedPreferencesProvider.get(), provideLoggerProvider.get(), getSplashScreenModel());
  }

  /**
   * Unlike the other models this one receives the config-copy provider itself, so it can fetch a
   * new copy each time it calls get(), alongside the shared Realm instance and preferences.
   */
  private LoginModel getLoginModel() {
    return ModelModule_ProvideLoginModelFactory.proxyProvideLoginModel(modelModule, provideRealmInstanceProvider.get(), provideLatestAppConfigCopyProvider, provideSharedPreferencesProvider.get());
  }

  /**
   * New presenter per login injection, combining the shared endpoint, logger, preferences,
   * resources and dialog creator with a fresh LoginModel.
   */
  private LoginPresenter getLoginPresenter() {
    return PresenterModule_ProvideLoginPresenterFactory.proxyProvideLoginPresenter(presenterModule, provideTaskManagerEndpointProvider.get(), provideLoggerProvider.get(), provideSharedPreferencesProvider.get(), getLoginModel(), provideApplicationResourcesProvider.get(), provideDialogCreatorProvider.get());
  }

  /**
   * Fresh model per call holding its own config copy; only getNavigationPresenter uses it.
   */
  private NavigationModel getNavigationModel() {
    return ModelModule_ProvideTaskNavigationModelFactory.proxyProvideTaskNavigationModel(modelModule, realmApplicationModule.provideLatestAppConfigCopy());
  }

  /**
   * Every argument except the navigation model comes from a cached provider, so successive
   * navigation activities share the same creators, launcher, endpoint and tracking creator but get
   * separate presenters and models.
   */
  private NavigationPresenter getNavigationPresenter() {
    return PresenterModule_ProvideTaskNavigationPresenterFactory.proxyProvideTaskNavigationPresenter(presenterModule, provideTaskListCreatorProvider.get(), provideMapFragmentCreatorProvider.get(), provideTaskManagerEndpointProvider.get(), provideSharedPreferencesProvider.get(), provideLoggerProvider.get(), provideTrackingServiceCreatorProvider.get(), provideDashboardCreatorProvider.get(), provideLoginActivityLauncherProvider.get(), provideApplicationResourcesProvider.get(), getNavigationModel(), provideTaskNavigationFragmentCreatorProvider.get());
  }

  /**
   * Fresh model per call; the tracking service also calls this getter, so it holds a different
   * TaskListModel from the one inside any task list presenter.
   */
  private TaskListModel getTaskListModel() {
    return ModelModule_ProvideTaskListModelFactory.proxyProvideTaskListModel(modelModule, realmApplicationModule.provideLatestAppConfigCopy(), provideDateFormatterWithoutTimeProvider.get(), provideLoggerProvider.get(), provideApplicationResourcesProvider.get());
  }

  /**
   * Derives an observable from the shared relay by asking the module on each call; since the relay
   * is cached, each observable built here is backed by the same relay the push receiver writes to.
   */
  private Observable<OnNewTaskNotificationEvent> getObservableOfOnNewTaskNotificationEvent() {
    return TaskManagerModule_ProvideNotificationObservableFactory.proxyProvideNotificationObservable(taskManagerModule, provideNotificationRelayProvider.get());
  }

  /**
   * Largest consumer: it gets the location observable provider rather than a value, the push-event
   * observable built from the shared relay, and creators for filter, reassign, reason, form and
   * fragment dialogs. Apart from the model and the event observable every argument is a cached
   * singleton, so two task list fragments share collaborators but not presenters.
   */
  private TaskListPresenter getTaskListPresenter() {
    return PresenterModule_ProvideTaskListPresenterFactory.proxyProvideTaskListPresenter(presenterModule, provideTaskManagerEndpointProvider.get(), provideSharedPreferencesProvider.get(), provideLoggerProvider.get(), provideApplicationResourcesProvider.get(), getTaskListModel(), provideLocationObservableProvider, provideFilterDialogCreatorProvider.get(), provideTrackingServiceCreatorProvider.get(), provideReassignCreatorProvider.get(), providePackageManagerProvider.get(), provideRejectDialogProvider.get(), getObservableOfOnNewTaskNotificationEvent(), provideFormFragmentCreatorProvider.get(), provideTaskManagerFragmentDialogCreatorProvider.get(), provideDialogCreatorProvider.get(), provideMapActivityLauncherProvider.get());
  }

  /**
   * New task details presenter per injection, built only from cached logger, resources, endpoint
   * and preferences.
   */
  private TaskDetailsPresenter getTaskDetailsPresenter() {
    return PresenterModule_ProvideTaskPresenterFactory.proxyProvideTaskPresenter(presenterModule, provideLoggerProvider.get(), provideApplicationResourcesProvider.get(), provideTaskManagerEndpointProvider.get(), provideSharedPreferencesProvider.get());
  }

  /**
   * Fresh model per call with its own config copy, plus the date-only formatter and resources.
   */
  private SubTaskModel getSubTaskModel() {
    return ModelModule_ProvideSubTaskModelFactory.proxyProvideSubTaskModel(modelModule, realmApplicationModule.provideLatestAppConfigCopy(), provideDateFormatterWithoutTimeProvider.get(), provideApplicationResourcesProvider.get());
  }

  /**
   * Builds a new subtask presenter with a fresh SubTaskModel; it receives the location observable
   * as a provider and cached creators for the activity stream, work activity, equipment and
   * materials fragments plus the dialogs used from a subtask.
   */
  private SubTaskPresenter getSubTaskPresenter() {
    return PresenterModule_ProvideSubTaskPresenterFactory.proxyProvideSubTaskPresenter(presenterModule, provideLoggerProvider.get(), provideTaskManagerEndpointProvider.get(), provideLocationObservableProvider, getSubTaskModel(), provideSharedPreferencesProvider.get(), provideActivityStreamCreatorProvider.get(), provideApplicationResourcesProvider.get(), provideWorkActivityCreatorProvider.get(), provideWorkEquipmentCreatorProvider.get(), provideWorkMaterialsCreatorProvider.get(), provideTrackingServiceCreatorProvider.get(), provideReassignCreatorProvider.get(), provideMapActivityLauncherProvider.get(), providePackageManagerProvider.get(), provideRejectDialogProvider.get(), provideTaskManagerFragmentDialogCreatorProvider.get(), provideFormFragmentCreatorProvider.get(), provideDialogCreatorProvider.get());
  }

  /**
   * Called by the map, finish-by-route map and location adapter map presenter getters, so none of
   * those presenters share a MapModel.
   */
  private MapModel getMapModel() {
    return ModelModule_ProvideMapModelFactory.proxyProvideMapModel(modelModule, realmApplicationModule.provideLatestAppConfigCopy());
  }

  /**
   * New map presenter per map fragment injection, with a fresh MapModel and cached task list
   * dialog, filter dialog and task details launcher.
   */
  private MapPresenter getMapPresenter() {
    return PresenterModule_ProvideMapPresenterFactory.proxyProvideMapPresenter(presenterModule, provideTaskManagerEndpointProvider.get(), provideSharedPreferencesProvider.get(), provideLoggerProvider.get(), provideLocationObservableProvider, provideApplicationResourcesProvider.get(), provideTaskListDialogCreatorProvider.get(), provideFilterDialogCreatorProvider.get(), getMapModel(), providePackageManagerProvider.get(), provideGsonProvider.get(), provideTaskDetailsActivityLauncherProvider.get());
  }

  /**
   * Fresh model per call; both the finish-by-route map presenter and the dashboard's
   * finish-by-route presenter get their own instance from here.
   */
  private FinishByRouteModel getFinishByRouteModel() {
    return ModelModule_ProvideFinishByRouteModelFactory.proxyProvideFinishByRouteModel(modelModule, realmApplicationModule.provideLatestAppConfigCopy());
  }

  /**
   * Receives both a new MapModel and a new FinishByRouteModel, plus the route filter dialog
   * creator and the location observable provider.
   */
  private FinishByRouteMapPresenter getFinishByRouteMapPresenter() {
    return PresenterModule_ProvideFinishByRoutePresenterFactory.proxyProvideFinishByRoutePresenter(presenterModule, provideSharedPreferencesProvider.get(), provideTaskManagerEndpointProvider.get(), provideLoggerProvider.get(), provideApplicationResourcesProvider.get(), provideLocationObservableProvider, getMapModel(), provideGsonProvider.get(), getFinishByRouteModel(), provideTrackingServiceCreatorProvider.get(), provideRouteFilterDialogProvider.get(), provideTaskListDialogCreatorProvider.get(), provideTaskDetailsActivityLauncherProvider.get());
  }

  /**
   * Fresh activity stream model per call with its own config copy.
   */
  private ActivityPresenterModel getActivityPresenterModel() {
    return ModelModule_ProvideActivityStreamModelFactory.proxyProvideActivityStreamModel(modelModule, realmApplicationModule.provideLatestAppConfigCopy());
  }

  /**
   * New presenter per activity stream fragment; it shares the cached DownloadManager with the
   * fragment's download receiver and the work dialog creator with the work presenters.
   */
  private ActivityStreamPresenter getActivityStreamPresenter() {
    return PresenterModule_ProvideActivityStreamPresenterFactory.proxyProvideActivityStreamPresenter(presenterModule, provideTaskManagerEndpointProvider.get(), provideSharedPreferencesProvider.get(), provideDateFormatterProvider.get(), provideApplicationResourcesProvider.get(), provideLoggerProvider.get(), provideWorkDialogCreatorProvider.get(), providePackageManagerProvider.get(), provideDownloadManagerProvider.get(), getActivityPresenterModel(), provideDialogCreatorProvider.get());
  }

  /**
   * Fresh model per call holding its own config copy.
   */
  private WorkActivityModel getWorkActivityModel() {
    return ModelModule_ProvideWorkActivityModelFactory.proxyProvideWorkActivityModel(modelModule, realmApplicationModule.provideLatestAppConfigCopy());
  }

  /**
   * New presenter per work activity fragment, built around a fresh WorkActivityModel and cached
   * shared services.
   */
  private WorkActivityPresenter getWorkActivityPresenter() {
    return PresenterModule_ProvideWorkActivityPresenterFactory.proxyProvideWorkActivityPresenter(presenterModule, provideDateFormatterProvider.get(), provideTaskManagerEndpointProvider.get(), provideSharedPreferencesProvider.get(), provideLoggerProvider.get(), getWorkActivityModel(), provideApplicationResourcesProvider.get());
  }

  /**
   * Needs only the logger, so each work creator dialog gets a small new presenter.
   */
  private WorkPresenter getWorkPresenter() {
    return PresenterModule_ProvideWorkPresenterFactory.proxyProvideWorkPresenter(presenterModule, provideLoggerProvider.get());
  }

  /**
   * Fresh model per call holding its own config copy.
   */
  private WorkEquipmentModel getWorkEquipmentModel() {
    return ModelModule_ProvideWorkEquipmentModelFactory.proxyProvideWorkEquipmentModel(modelModule, realmApplicationModule.provideLatestAppConfigCopy());
  }

  /**
   * New presenter per equipment fragment; it shares the work dialog creator and the full-date
   * formatter with the other work presenters.
   */
  private WorkEquipmentPresenter getWorkEquipmentPresenter() {
    return PresenterModule_ProvideWorkEquipmentPresenterFactory.proxyProvideWorkEquipmentPresenter(presenterModule, provideDateFormatterProvider.get(), provideWorkDialogCreatorProvider.get(), getWorkEquipmentModel(), provideLoggerProvider.get(), provideTaskManagerEndpointProvider.get(), provideSharedPreferencesProvider.get(), provideApplicationResourcesProvider.get());
  }

  /**
   * Fresh model per call holding its own config copy.
   */
  private WorkMaterialsModel getWorkMaterialsModel() {
    return ModelModule_ProvideWorkMaterialsModelFactory.proxyProvideWorkMaterialsModel(modelModule, realmApplicationModule.provideLatestAppConfigCopy());
  }

  /**
   * New presenter per materials fragment, built like the equipment presenter but without the
   * resources argument.
   */
  private WorkMaterialsPresenter getWorkMaterialsPresenter() {
    return PresenterModule_ProvideWorkMaterialsPresenterFactory.proxyProvideWorkMaterialsPresenter(presenterModule, provideDateFormatterProvider.get(), provideWorkDialogCreatorProvider.get(), getWorkMaterialsModel(), provideLoggerProvider.get(), provideTaskManagerEndpointProvider.get(), provideSharedPreferencesProvider.get());
  }

  /**
   * Fresh model per call, taking a config copy and the application resources.
   */
  private FilterDialogModel getFilterDialogModel() {
    return ModelModule_ProvideFilterDialogModelFactory.proxyProvideFilterDialogModel(modelModule, realmApplicationModule.provideLatestAppConfigCopy(), provideApplicationResourcesProvider.get());
  }

  /**
   * The only input is a fresh FilterDialogModel, so each filter dialog gets its own presenter and
   * model.
   */
  private FilterDialogPresenter getFilterDialogPresenter() {
    return PresenterModule_ProvideFilterDialogPresenterFactory.proxyProvideFilterDialogPresenter(presenterModule, getFilterDialogModel());
  }

  /**
   * Makes the same module call that provideLocationObservableProvider makes, but once at
   * injection; the tracking service keeps that single observable, backed by the cached
   * LocationManager.
   */
  private Observable<LocationManager.NewLocationEvent> getObservableOfNewLocationEvent() {
    return LocationModule_ProvideLocationObservableFactory.proxyProvideLocationObservable(locationModule, provideLocationManagerProvider.get());
  }

  /**
   * Fresh model per call; only the tracking service injection uses it.
   */
  private TrackingServiceModel getTrackingServiceModel() {
    return ModelModule_ProvideTrackingModelFactory.proxyProvideTrackingModel(modelModule, realmApplicationModule.provideLatestAppConfigCopy());
  }

  /**
   * Fresh model per call; only getDashboardPresenter uses it.
   */
  private DashboardModel getDashboardModel() {
    return ModelModule_ProvideDashboardModelFactory.proxyProvideDashboardModel(modelModule, realmApplicationModule.provideLatestAppConfigCopy());
  }

  /**
   * New presenter holding cached creators for the global tracking, app info and settings fragments
   * and the dialog creator.
   */
  private DashboardPresenter getDashboardPresenter() {
    return PresenterModule_ProvideDashboardPresenterFactory.proxyProvideDashboardPresenter(presenterModule, provideGlobalTrackingCreatorProvider.get(), provideAppInfoCreatorProvider.get(), provideSettingsCreatorProvider.get(), provideDialogCreatorProvider.get(), getDashboardModel());
  }

  /**
   * Fresh model per call; read by DashboardComponentImpl when building the app info presenter.
   */
  private AppInfoModel getAppInfoModel() {
    return ModelModule_ProvideAppInfoModelFactory.proxyProvideAppInfoModel(modelModule, realmApplicationModule.provideLatestAppConfigCopy());
  }

  /**
   * Fresh model per call; read by DashboardComponentImpl when building the settings presenter.
   */
  private SettingsModel getSettingsModel() {
    return ModelModule_ProvideSettingsModelFactory.proxyProvideSettingsModel(modelModule, realmApplicationModule.provideLatestAppConfigCopy());
  }

  /**
   * Fresh model per call with its own config copy, the date-only formatter and resources.
   */
  private EpicModel getEpicModel() {
    return ModelModule_ProvideEpicModelFactory.proxyProvideEpicModel(modelModule, realmApplicationModule.provideLatestAppConfigCopy(), provideDateFormatterWithoutTimeProvider.get(), provideApplicationResourcesProvider.get());
  }

  /**
   * Builds a new epic presenter; it takes the same kind of shared dialog creators and launchers as
   * the subtask presenter, plus the task list creator.
   */
  private EpicPresenter getEpicPresenter() {
    return PresenterModule_ProvideEpicPresenterFactory.proxyProvideEpicPresenter(presenterModule, provideTaskManagerEndpointProvider.get(), provideSharedPreferencesProvider.get(), provideApplicationResourcesProvider.get(), provideLoggerProvider.get(), getEpicModel(), provideLocationObservableProvider, provideTaskListCreatorProvider.get(), provideReassignCreatorProvider.get(), provideMapActivityLauncherProvider.get(), providePackageManagerProvider.get(), provideRejectDialogProvider.get(), provideTrackingServiceCreatorProvider.get(), provideTaskManagerFragmentDialogCreatorProvider.get(), provideFormFragmentCreatorProvider.get(), provideDialogCreatorProvider.get());
  }

  /**
   * The reassign model comes straight from the module with no inputs, so each new presenter also
   * gets a new model.
   */
  private ReassignPresenter getReassignPresenter() {
    return PresenterModule_ProvideReassignPresenterFactory.proxyProvideReassignPresenter(presenterModule, provideTaskManagerEndpointProvider.get(), provideSharedPreferencesProvider.get(), provideLoggerProvider.get(), provideApplicationResourcesProvider.get(), ModelModule_ProvideReassignModelFactory.proxyProvideReassignModel(modelModule));
  }

  /**
   * New presenter per affected-task list activity; it holds the cached task list creator.
   */
  private AffectedTaskListPresenter getAffectedTaskListPresenter() {
    return PresenterModule_ProvideAffectedTaskListPresenterFactory.proxyProvideAffectedTaskListPresenter(presenterModule, provideTaskManagerEndpointProvider.get(), provideSharedPreferencesProvider.get(), provideLoggerProvider.get(), provideApplicationResourcesProvider.get(), provideTaskListCreatorProvider.get());
  }

  /**
   * Fresh model per call; besides a config copy and Gson it holds the creators for the location
   * map fragment, the fragment dialog and the QR dialog.
   */
  private FormFragmentModel getFormFragmentModel() {
    return ModelModule_ProvideFormFragmentModelFactory.proxyProvideFormFragmentModel(modelModule, realmApplicationModule.provideLatestAppConfigCopy(), provideGsonProvider.get(), provideLoggerProvider.get(), provideLocationAdapterMapCreatorProvider.get(), provideTaskManagerFragmentDialogCreatorProvider.get(), provideQRDialogFragmentCreatorProvider.get());
  }

  /**
   * New presenter per form fragment, wrapping a fresh FormFragmentModel.
   */
  private FormFragmentPresenter getFormFragmentPresenter() {
    return PresenterModule_ProvideFormFragmentPresenterFactory.proxyProvideFormFragmentPresenter(presenterModule, provideLoggerProvider.get(), getFormFragmentModel(), provideDialogCreatorProvider.get(), provideTaskManagerEndpointProvider.get(), provideSharedPreferencesProvider.get(), provideApplicationResourcesProvider.get());
  }

  /**
   * New presenter per location adapter map fragment, with its own MapModel and the location
   * observable provider.
   */
  private LocationAdapterMapPresenter getLocationAdapterMapPresenter() {
    return PresenterModule_ProvideLocationAdapterMapPresenterFactory.proxyProvideLocationAdapterMapPresenter(presenterModule, provideSharedPreferencesProvider.get(), provideTaskManagerEndpointProvider.get(), provideLoggerProvider.get(), provideApplicationResourcesProvider.get(), provideLocationObservableProvider, getMapModel());
  }

  /**
   * Uses the separate ProvidesTaskNavigationPresenter factory, not the one getNavigationPresenter
   * uses; it gets the list, map, subtask and epic creators.
   */
  private TaskNavigationPresenter getTaskNavigationPresenter() {
    return PresenterModule_ProvidesTaskNavigationPresenterFactory.proxyProvidesTaskNavigationPresenter(presenterModule, provideSharedPreferencesProvider.get(), provideApplicationResourcesProvider.get(), provideTaskListCreatorProvider.get(), provideMapFragmentCreatorProvider.get(), provideSubTaskFragmentCreatorProvider.get(), provideEpicCreatorProvider.get());
  }

  /**
   * Needs only the logger; each QR scanner dialog gets a new presenter.
   */
  private QRScannerPresenter getQRScannerPresenter() {
    return PresenterModule_ProvideQRAttrScannerPresenterFactory.proxyProvideQRAttrScannerPresenter(presenterModule, provideLoggerProvider.get());
  }

  /**
   * Order matters: each factory is handed the provider objects that exist at that moment, so a
   * provider must be assigned before any line that passes it on, such as application and logger
   * before preferences, HTTP client and Gson before the retrofit manager. DoubleCheck.provider
   * wraps a factory so its first get() builds the value and later calls, from any thread, return
   * the same one.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assigned first because preferences, resources, the API client and the system service
    // providers below take it as input.
    this.provideApplicationProvider = DoubleCheck.provider(TaskManagerModule_ProvideApplicationFactory.create(builder.taskManagerModule));
    this.provideLoggerProvider = DoubleCheck.provider(TaskManagerModule_ProvideLoggerFactory.create(builder.taskManagerModule));
    // Uses the application and logger providers assigned just above; moving this line earlier
    // would pass null references into the factory.
    this.provideSharedPreferencesProvider = DoubleCheck.provider(TaskManagerModule_ProvideSharedPreferencesFactory.create(builder.taskManagerModule, provideApplicationProvider, provideLoggerProvider));
    this.provideDialogCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideDialogCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideLoginActivityLauncherProvider = DoubleCheck.provider(LauncherModule_ProvideLoginActivityLauncherFactory.create(builder.launcherModule));
    this.provideTaskManagerActivityLauncherProvider = DoubleCheck.provider(LauncherModule_ProvideTaskManagerActivityLauncherFactory.create(builder.launcherModule));
    // Module copies stored for the private getters, which call module proxies directly rather than
    // through providers.
    this.presenterModule = builder.presenterModule;
    this.taskManagerModule = builder.taskManagerModule;
    this.providePackageManagerProvider = DoubleCheck.provider(TaskManagerModule_ProvidePackageManagerFactory.create(builder.taskManagerModule));
    this.provideApplicationResourcesProvider = DoubleCheck.provider(TaskManagerModule_ProvideApplicationResourcesFactory.create(builder.taskManagerModule, provideApplicationProvider));
    // Depends on the logger provider assigned above, and must precede the retrofit manager line
    // that reads it.
    this.provideOKHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOKHttpClientFactory.create(builder.networkModule, provideLoggerProvider));
    this.provideGsonProvider = DoubleCheck.provider(TaskManagerModule_ProvideGsonFactory.create(builder.taskManagerModule));
    // Left unwrapped by DoubleCheck; the endpoint provider on the next line is cached, so the
    // manager is requested only when the endpoint is first built.
    this.provideRetrofitManagerProvider = RetrofitModule_ProvideRetrofitManagerFactory.create(builder.retrofitModule, provideOKHttpClientProvider, provideGsonProvider);
    this.provideTaskManagerEndpointProvider = DoubleCheck.provider(RetrofitModule_ProvideTaskManagerEndpointFactory.create(builder.retrofitModule, provideRetrofitManagerProvider));
    this.modelModule = builder.modelModule;
    this.realmApplicationModule = builder.realmApplicationModule;
    // Cached Realm; the latest-config factory on the next line is left unwrapped so each request
    // produces a new copy.
    this.provideRealmInstanceProvider = DoubleCheck.provider(RealmApplicationModule_ProvideRealmInstanceFactory.create(builder.realmApplicationModule));
    this.provideLatestAppConfigCopyProvider = RealmApplicationModule_ProvideLatestAppConfigCopyFactory.create(builder.realmApplicationModule);
    this.provideTaskListCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideTaskListCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideMapFragmentCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideMapFragmentCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideTrackingServiceCreatorProvider = DoubleCheck.provider(TaskManagerModule_ProvideTrackingServiceCreatorFactory.create(builder.taskManagerModule));
    this.provideDashboardCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideDashboardCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideTaskNavigationFragmentCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideTaskNavigationFragmentCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideDateFormatterWithoutTimeProvider = DoubleCheck.provider(TaskManagerModule_ProvideDateFormatterWithoutTimeFactory.create(builder.taskManagerModule));
    // The API client must exist before the location manager factory below reads it.
    this.provideGoogleAPIClientProvider = DoubleCheck.provider(LocationModule_ProvideGoogleAPIClientFactory.create(builder.locationModule, provideApplicationProvider));
    // Not cached; the cached location manager consumes one subject from it on its first get().
    this.provideSubjectProvider = LocationModule_ProvideSubjectFactory.create(builder.locationModule);
    // Collects the API client, logger, subject and preferences providers, all assigned earlier in
    // this method.
    this.provideLocationManagerProvider = DoubleCheck.provider(LocationModule_ProvideLocationManagerFactory.create(builder.locationModule, provideGoogleAPIClientProvider, provideLoggerProvider, provideSubjectProvider, provideSharedPreferencesProvider));
    // Not cached; each get() produces an observable from the shared location manager.
    this.provideLocationObservableProvider = LocationModule_ProvideLocationObservableFactory.create(builder.locationModule, provideLocationManagerProvider);
    this.provideFilterDialogCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideFilterDialogCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideReassignCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideReassignCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideRejectDialogProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideRejectDialogFactory.create(builder.fragmentCreatorModule));
    // Cached so the push receiver and the task list presenter share one relay.
    this.provideNotificationRelayProvider = DoubleCheck.provider(TaskManagerModule_ProvideNotificationRelayFactory.create(builder.taskManagerModule));
    this.provideFormFragmentCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideFormFragmentCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideTaskManagerFragmentDialogCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideTaskManagerFragmentDialogCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideMapActivityLauncherProvider = DoubleCheck.provider(LauncherModule_ProvideMapActivityLauncherFactory.create(builder.launcherModule));
    this.provideTaskDetailsActivityLauncherProvider = DoubleCheck.provider(LauncherModule_ProvideTaskDetailsActivityLauncherFactory.create(builder.launcherModule));
    this.provideSubTaskFragmentCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideSubTaskFragmentCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideEpicCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideEpicCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideActivityStreamCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideActivityStreamCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideWorkActivityCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideWorkActivityCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideWorkEquipmentCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideWorkEquipmentCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideWorkMaterialsCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideWorkMaterialsCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideTaskListDialogCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideTaskListDialogCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideFinishByRouteMapFragmentCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideFinishByRouteMapFragmentCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideRouteFilterDialogProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideRouteFilterDialogFactory.create(builder.fragmentCreatorModule));
    this.provideDateFormatterProvider = DoubleCheck.provider(TaskManagerModule_ProvideDateFormatterFactory.create(builder.taskManagerModule));
    this.provideWorkDialogCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideWorkDialogCreatorFactory.create(builder.fragmentCreatorModule));
    // Also read by each ActivityStreamComponentImpl's download-completion receiver factory.
    this.provideDownloadManagerProvider = DoubleCheck.provider(TaskManagerModule_ProvideDownloadManagerFactory.create(builder.taskManagerModule, provideApplicationProvider));
    this.provideIMEServiceProvider = DoubleCheck.provider(TaskManagerModule_ProvideIMEServiceFactory.create(builder.taskManagerModule, provideApplicationProvider));
    // Assigned late, but the getter that reads it only runs from inject calls, which cannot happen
    // before the constructor finishes.
    this.locationModule = builder.locationModule;
    this.provideNotificationManagerProvider = DoubleCheck.provider(TaskManagerModule_ProvideNotificationManagerFactory.create(builder.taskManagerModule, provideApplicationProvider));
    this.providePowerManagerProvider = DoubleCheck.provider(TaskManagerModule_ProvidePowerManagerFactory.create(builder.taskManagerModule, provideApplicationProvider));
    this.provideGlobalTrackingCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideGlobalTrackingCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideAppInfoCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideAppInfoCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideSettingsCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideSettingsCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideAffectedTaskListLauncherProvider = DoubleCheck.provider(LauncherModule_ProvideAffectedTaskListLauncherFactory.create(builder.launcherModule));
    this.provideLocationAdapterMapCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideLocationAdapterMapCreatorFactory.create(builder.fragmentCreatorModule));
    this.provideQRDialogFragmentCreatorProvider = DoubleCheck.provider(FragmentCreatorModule_ProvideQRDialogFragmentCreatorFactory.create(builder.fragmentCreatorModule));
  }

  /**
   * Only the preferences field is set on the application; because the provider is cached, the
   * application holds the same preferences object that every later injection gets.
   */
  @Override
  public void inject(TaskManagerApplication app) {
    injectTaskManagerApplication(app);
  }

  /**
   * Each new*SubComponent call returns a new object, but as an inner class it reads this
   * component's provider fields, so cached singletons are shared across all subcomponents.
   */
  @Override
  public SplashScreenComponent newSplashScreenSubComponent(
      SplashScreenModule splashScreenModule) {
    return new SplashScreenComponentImpl(splashScreenModule);
  }

  @Override
  public LoginComponent newLoginSubComponent(LoginModule loginModule,
      DialogModule dialogModule) {
    return new LoginComponentImpl(loginModule, dialogModule);
  }

  @Override
  public NavigationComponent newNavigationSubComponent(NavigationModule navigationModule) {
    return new NavigationComponentImpl(navigationModule);
  }

  /**
   * The list component checks the module for null and keeps it to build a new adapter per fragment
   * injection.
   */
  @Override
  public TaskListComponent newTaskListSubComponent(TaskListModule taskListModule) {
    return new TaskListComponentImpl(taskListModule);
  }

  @Override
  public TaskDetailsComponent newTaskDetailsSubComponent(
      TaskDetailsModule taskDetailsModule) {
    return new TaskDetailsComponentImpl(taskDetailsModule);
  }

  @Override
  public SubTaskComponent newSubTaskSubComponent(SubTaskModule subTaskModule) {
    return new SubTaskComponentImpl(subTaskModule);
  }

  @Override
  public MapFragmentComponent newMapFragmentSubComponent(MapFragmentModule mapFragmentModule) {
    return new MapFragmentComponentImpl(mapFragmentModule);
  }

  @Override
  public ActivityStreamComponent newActivityStreamSubComponent(
      ActivityStreamModule activityStreamModule) {
    return new ActivityStreamComponentImpl(activityStreamModule);
  }

  @Override
  public WorkActivityComponent newWorkActivitySubComponent(WorkActivityModule workActivityModule) {
    return new WorkActivityComponentImpl(workActivityModule);
  }

  /**
   * Returns a new work creator component that keeps the module to build each dialog's adapter.
   */
  @Override
  public WorkCreatorSubComponent newWorkActivityCreatorSubComponent(WorkCreatorModule workCreatorModule) {
    return new WorkCreatorSubComponentImpl(workCreatorModule);
  }

  @Override
  public WorkEquipmentComponent newWorkEquipmentSubComponent(WorkEquipmentModule workEquipmentModule) {
    return new WorkEquipmentComponentImpl(workEquipmentModule);
  }

  @Override
  public WorkMaterialsComponent newWorkMaterialsSubComponent(WorkMaterialsModule workMaterialsModule) {
    return new WorkMaterialsComponentImpl(workMaterialsModule);
  }

  @Override
  public FilterDialogComponent newFilterDialogSubComponent(FilterDialogModule filterDialogModule) {
    return new FilterDialogComponentImpl(filterDialogModule);
  }

  @Override
  public TrackingServiceComponent newTrackingServiceSubComponent(
      TrackingServiceModule trackingServiceModule) {
    return new TrackingServiceComponentImpl(trackingServiceModule);
  }

  /**
   * Takes no module; the dialog only needs the cached task list creator.
   */
  @Override
  public TaskListDialogComponent newTaskListDialogSubComponent() {
    return new TaskListDialogComponentImpl();
  }

  @Override
  public DashboardComponent newDashboardSubComponent(DashboardModule dashboardModule) {
    return new DashboardComponentImpl(dashboardModule);
  }

  @Override
  public EpicComponent newEpicSubComponent(EpicModule epicModule) {
    return new EpicComponentImpl(epicModule);
  }

  @Override
  public ReassignDialogComponent newReassignSubComponent(ReassignDialogModule reassignDialogModule) {
    return new ReassignDialogComponentImpl(reassignDialogModule);
  }

  @Override
  public AffectedTaskListComponent newAffectedTaskSubComponent(AffectedTaskListModule affectedTasksModule) {
    return new AffectedTaskListComponentImpl(affectedTasksModule);
  }

  /**
   * Takes no module; the push receiver gets only cached launchers, Gson and the relay.
   */
  @Override
  public MessageReceiverSubComponent newMessageReceiverSubComponent() {
    return new MessageReceiverSubComponentImpl();
  }

  /**
   * Takes no module from the caller; the implementation constructs its own ReasonDialogModule.
   */
  @Override
  public ReasonDialogComponent newReasonDialogSubComponent() {
    return new ReasonDialogComponentImpl();
  }

  @Override
  public FormFragmentComponent newFormFragmentSubComponent(FormFragmentModule formFragmentModule) {
    return new FormFragmentComponentImpl(formFragmentModule);
  }

  /**
   * Takes no module; the fragment needs only the logger and a new presenter.
   */
  @Override
  public LocationAdapterMapComponent newLocationAdapterMapSubComponent() {
    return new LocationAdapterMapComponentImpl();
  }

  @Override
  public TaskNavigationComponent newTaskNavigationSubComponent(
      TaskNavigationModule taskNavigationModule) {
    return new TaskNavigationComponentImpl(taskNavigationModule);
  }

  /**
   * Takes no module; the QR dialog needs only a new presenter.
   */
  @Override
  public QRAttrSubComponent newQRScannerSubComponent() {
    return new QRAttrSubComponentImpl();
  }

  /**
   * Returns the same instance it was given after setting the preferences field.
   */
  private TaskManagerApplication injectTaskManagerApplication(TaskManagerApplication instance) {
    TaskManagerApplication_MembersInjector.injectPreferences(instance, provideSharedPreferencesProvider.get());
    return instance;
  }

  /**
   * Splash subcomponent; the constructor keeps nothing, since everything the activity needs comes
   * from the enclosing component.
   */
  private final class SplashScreenComponentImpl implements SplashScreenComponent {
    private SplashScreenComponentImpl(SplashScreenModule splashScreenModule) {
    }

    @Override
    public void inject(SplashScreenActivity activity) {
      injectSplashScreenActivity(activity);
    }

    /**
     * Base activity fields get Lazy wrappers, so logger, dialog creator and preferences are built
     * only on first get(); the presenter, in contrast, is built now, which forces endpoint,
     * preferences, logger and resources into existence at injection. Both dialog creator Lazies
     * resolve to the same cached instance.
     */
    private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      BaseTaskManagerActivity_MembersInjector.injectLogger(instance, DoubleCheck.lazy(provideLoggerProvider));
      BaseTaskManagerActivity_MembersInjector.injectDialogFragmentCreator(instance, DoubleCheck.lazy(provideDialogCreatorProvider));
      BaseTaskManagerActivity_MembersInjector.injectPrefs(instance, DoubleCheck.lazy(provideSharedPreferencesProvider));
      SplashScreenActivity_MembersInjector.injectLoginActivityLauncher(instance, DoubleCheck.lazy(provideLoginActivityLauncherProvider));
      SplashScreenActivity_MembersInjector.injectNavigationActivityLauncher(instance, DoubleCheck.lazy(provideTaskManagerActivityLauncherProvider));
      SplashScreenActivity_MembersInjector.injectDialogCreator(instance, DoubleCheck.lazy(provideDialogCreatorProvider));
      SplashScreenActivity_MembersInjector.injectPresenter(instance, getSplashScreenPresenter());
      return instance;
    }
  }

  /**
   * Login subcomponent; both modules passed in are left behind, and all bindings come from the
   * enclosing component.
   */
  private final class LoginComponentImpl implements LoginComponent {
    private LoginComponentImpl(LoginModule loginModule,
        DialogModule dialogModule) {
    }

    @Override
    public void inject(LoginActivity loginActivity) {
      injectLoginActivity(loginActivity);
    }

    /**
     * Preferences arrive twice, once as a Lazy for the base class and once directly; both resolve
     * to the same cached object, but the direct get() creates it during injection.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      BaseTaskManagerActivity_MembersInjector.injectLogger(instance, DoubleCheck.lazy(provideLoggerProvider));
      BaseTaskManagerActivity_MembersInjector.injectDialogFragmentCreator(instance, DoubleCheck.lazy(provideDialogCreatorProvider));
      BaseTaskManagerActivity_MembersInjector.injectPrefs(instance, DoubleCheck.lazy(provideSharedPreferencesProvider));
      LoginActivity_MembersInjector.injectSharedPrefs(instance, provideSharedPreferencesProvider.get());
      LoginActivity_MembersInjector.injectManagerLauncher(instance, provideTaskManagerActivityLauncherProvider.get());
      LoginActivity_MembersInjector.injectLoginPresenter(instance, getLoginPresenter());
      return instance;
    }
  }

  /**
   * Navigation subcomponent; it reads only the enclosing component's providers.
   */
  private final class NavigationComponentImpl implements NavigationComponent {
    private NavigationComponentImpl(NavigationModule navigationModule) {
    }

    @Override
    public void inject(NavigationActivity navigationActivity) {
      injectNavigationActivity(navigationActivity);
    }

    /**
     * The presenter is built eagerly here, while the base class fields remain Lazy.
     */
    private NavigationActivity injectNavigationActivity(NavigationActivity instance) {
      BaseTaskManagerActivity_MembersInjector.injectLogger(instance, DoubleCheck.lazy(provideLoggerProvider));
      BaseTaskManagerActivity_MembersInjector.injectDialogFragmentCreator(instance, DoubleCheck.lazy(provideDialogCreatorProvider));
      BaseTaskManagerActivity_MembersInjector.injectPrefs(instance, DoubleCheck.lazy(provideSharedPreferencesProvider));
      NavigationActivity_MembersInjector.injectNavigationPresenter(instance, getNavigationPresenter());
      NavigationActivity_MembersInjector.injectPreferences(instance, (TaskManagerPreferences) provideSharedPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the task list fragment; it stores its module because the adapter is built
   * from it on each injection.
   */
  private final class TaskListComponentImpl implements TaskListComponent {
    private TaskListModule taskListModule;

    private TaskListComponentImpl(TaskListModule taskListModule) {
      initialize(taskListModule);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException when the module is null, so a missing
     * module fails at subcomponent creation rather than at inject.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final TaskListModule taskListModule) {
      this.taskListModule = Preconditions.checkNotNull(taskListModule);
    }

    @Override
    public void inject(TaskListFragment taskListFragment) {
      injectTaskListFragment(taskListFragment);
    }

    /**
     * Each injection gets a new presenter and a new adapter from the stored module, while the task
     * details launcher and preferences are the shared cached instances.
     */
    private TaskListFragment injectTaskListFragment(TaskListFragment instance) {
      TaskListFragment_MembersInjector.injectPresenter(instance, getTaskListPresenter());
      TaskListFragment_MembersInjector.injectTaskListAdapter(instance, TaskListModule_ProvideTaskListAdapterFactory.proxyProvideTaskListAdapter(this.taskListModule));
      TaskListFragment_MembersInjector.injectTaskDetailsLauncher(instance, provideTaskDetailsActivityLauncherProvider.get());
      TaskListFragment_MembersInjector.injectPreferences(instance, (TaskManagerPreferences) provideSharedPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Task details subcomponent; it reads only the enclosing component's providers.
   */
  private final class TaskDetailsComponentImpl implements TaskDetailsComponent {
    private TaskDetailsComponentImpl(TaskDetailsModule taskDetailsModule) {
    }

    @Override
    public void inject(TaskDetailsActivity taskDetailsActivity) {
      injectTaskDetailsActivity(taskDetailsActivity);
    }

    /**
     * Besides the base Lazy fields, the activity gets a new presenter and the cached subtask and
     * epic fragment creators.
     */
    private TaskDetailsActivity injectTaskDetailsActivity(TaskDetailsActivity instance) {
      BaseTaskManagerActivity_MembersInjector.injectLogger(instance, DoubleCheck.lazy(provideLoggerProvider));
      BaseTaskManagerActivity_MembersInjector.injectDialogFragmentCreator(instance, DoubleCheck.lazy(provideDialogCreatorProvider));
      BaseTaskManagerActivity_MembersInjector.injectPrefs(instance, DoubleCheck.lazy(provideSharedPreferencesProvider));
      TaskDetailsActivity_MembersInjector.injectPresenter(instance, getTaskDetailsPresenter());
      TaskDetailsActivity_MembersInjector.injectSubTaskFragmentCreator(instance, provideSubTaskFragmentCreatorProvider.get());
      TaskDetailsActivity_MembersInjector.injectEpicFragmentCreator(instance, provideEpicCreatorProvider.get());
      return instance;
    }
  }

  /**
   * Subtask subcomponent; it reads only the enclosing component's providers.
   */
  private final class SubTaskComponentImpl implements SubTaskComponent {
    private SubTaskComponentImpl(SubTaskModule subTaskModule) {
    }

    @Override
    public void inject(SubTaskFragment taskDetailsFragment) {
      injectFragmentSubTask(taskDetailsFragment);
    }

    /**
     * Fills fields declared on the shared task details base fragment; the epic subcomponent uses
     * the same injector with a different presenter.
     */
    private SubTaskFragment injectFragmentSubTask(SubTaskFragment instance) {
      TaskDetailsBaseFragment_MembersInjector.injectPresenter(instance, getSubTaskPresenter());
      TaskDetailsBaseFragment_MembersInjector.injectPreferences(instance, provideSharedPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * One subcomponent serves the map fragment, the map activity and the finish-by-route map
   * fragment, choosing the injection path by overload.
   */
  private final class MapFragmentComponentImpl implements MapFragmentComponent {
    private MapFragmentComponentImpl(MapFragmentModule mapFragmentModule) {
    }

    @Override
    public void inject(MapFragment mapFragment) {
      injectMapFragment(mapFragment);
    }

    @Override
    public void inject(MapActivity mapActivity) {
      injectMapActivity(mapActivity);
    }

    @Override
    public void inject(FinishByRouteMapFragment finishByRouteMapFragment) {
      injectFinishByRouteMapFragment(finishByRouteMapFragment);
    }

    /**
     * The logger is set through the base map fragment injector, then a new map presenter and the
     * shared preferences are set.
     */
    private MapFragment injectMapFragment(MapFragment instance) {
      BaseMapFragment_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
      MapFragment_MembersInjector.injectPresenter(instance, getMapPresenter());
      MapFragment_MembersInjector.injectPreferences(instance, provideSharedPreferencesProvider.get());
      return instance;
    }

    /**
     * The activity holds only creators, so opening the map activity does not build any presenter
     * here.
     */
    private MapActivity injectMapActivity(MapActivity instance) {
      BaseTaskManagerActivity_MembersInjector.injectLogger(instance, DoubleCheck.lazy(provideLoggerProvider));
      BaseTaskManagerActivity_MembersInjector.injectDialogFragmentCreator(instance, DoubleCheck.lazy(provideDialogCreatorProvider));
      BaseTaskManagerActivity_MembersInjector.injectPrefs(instance, DoubleCheck.lazy(provideSharedPreferencesProvider));
      MapActivity_MembersInjector.injectMapCreator(instance, provideMapFragmentCreatorProvider.get());
      MapActivity_MembersInjector.injectFinishByRouteMapCreator(instance, provideFinishByRouteMapFragmentCreatorProvider.get());
      return instance;
    }

    /**
     * The finish-by-route map fragment gets no preferences field, only the logger and a new
     * presenter.
     */
    private FinishByRouteMapFragment injectFinishByRouteMapFragment(FinishByRouteMapFragment instance) {
      BaseMapFragment_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
      FinishByRouteMapFragment_MembersInjector.injectPresenter(instance, getFinishByRouteMapPresenter());
      return instance;
    }
  }

  /**
   * Activity stream subcomponent; it owns the one provider in this document that is created per
   * subcomponent instead of per component.
   */
  private final class ActivityStreamComponentImpl implements ActivityStreamComponent {
    /**
     * Created in initialize for each subcomponent and left uncached, so each get() asks the module
     * for a new download-completion receiver.
     */
    private ActivityStreamModule_ProvideDownloadCompletionReceiverFactory provideDownloadCompletionReceiverProvider;

    private ActivityStreamModule activityStreamModule;

    private ActivityStreamComponentImpl(ActivityStreamModule activityStreamModule) {
      initialize(activityStreamModule);
    }

    /**
     * Stores the null-checked module before creating the receiver factory, which reads the shared
     * download manager and logger providers.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ActivityStreamModule activityStreamModule) {
      this.activityStreamModule = Preconditions.checkNotNull(activityStreamModule);
      this.provideDownloadCompletionReceiverProvider = ActivityStreamModule_ProvideDownloadCompletionReceiverFactory.create(activityStreamModule, provideDownloadManagerProvider, provideLoggerProvider);
    }

    @Override
    public void inject(ActivityStreamFragment activityStreamFragment) {
      injectActivityStreamFragment(activityStreamFragment);
    }

    /**
     * The download receiver Lazy wraps an uncached factory, so the Lazy caches its own first
     * result: this fragment gets one receiver, built on first get(), and another fragment gets a
     * different one. The adapter is built now from the module and the shared preferences.
     */
    private ActivityStreamFragment injectActivityStreamFragment(ActivityStreamFragment instance) {
      ActivityStreamFragment_MembersInjector.injectPresenter(instance, getActivityStreamPresenter());
      ActivityStreamFragment_MembersInjector.injectAdapter(instance, ActivityStreamModule_ProvideAdapterFactory.proxyProvideAdapter(this.activityStreamModule, (TaskManagerPreferences) provideSharedPreferencesProvider.get()));
      ActivityStreamFragment_MembersInjector.injectIme(instance, DoubleCheck.lazy(provideIMEServiceProvider));
      ActivityStreamFragment_MembersInjector.injectDownloadReceiver(instance, DoubleCheck.lazy(provideDownloadCompletionReceiverProvider));
      return instance;
    }
  }

  /**
   * Work activity subcomponent; it keeps its module to build the adapter.
   */
  private final class WorkActivityComponentImpl implements WorkActivityComponent {
    private WorkActivityModule workActivityModule;

    private WorkActivityComponentImpl(WorkActivityModule workActivityModule) {
      initialize(workActivityModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WorkActivityModule workActivityModule) {
      this.workActivityModule = Preconditions.checkNotNull(workActivityModule);
    }

    @Override
    public void inject(WorkActivityFragment workActivityFragment) {
      injectWorkActivityFragment(workActivityFragment);
    }

    /**
     * Gets a new presenter, a new adapter from the module and the cached work dialog creator.
     */
    private WorkActivityFragment injectWorkActivityFragment(WorkActivityFragment instance) {
      WorkActivityFragment_MembersInjector.injectPresenter(instance, getWorkActivityPresenter());
      WorkActivityFragment_MembersInjector.injectAdapter(instance, WorkActivityModule_ProvideActivityStreamAdapterFactory.proxyProvideActivityStreamAdapter(this.workActivityModule));
      WorkActivityFragment_MembersInjector.injectWorkDialogCreator(instance, provideWorkDialogCreatorProvider.get());
      return instance;
    }
  }

  /**
   * Work creator subcomponent; it keeps its module to build each dialog's adapter.
   */
  private final class WorkCreatorSubComponentImpl implements WorkCreatorSubComponent {
    private WorkCreatorModule workCreatorModule;

    private WorkCreatorSubComponentImpl(WorkCreatorModule workCreatorModule) {
      initialize(workCreatorModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WorkCreatorModule workCreatorModule) {
      this.workCreatorModule = Preconditions.checkNotNull(workCreatorModule);
    }

    @Override
    public void inject(WorkCreatorDialog workCreatorDialog) {
      injectWorkCreatorDialog(workCreatorDialog);
    }

    /**
     * Input method service and PackageManager both arrive as Lazies, so neither is fetched until
     * the dialog asks; presenter, adapter and logger are set at once.
     */
    private WorkCreatorDialog injectWorkCreatorDialog(WorkCreatorDialog instance) {
      WorkCreatorDialog_MembersInjector.injectPresenter(instance, getWorkPresenter());
      WorkCreatorDialog_MembersInjector.injectIme(instance, DoubleCheck.lazy(provideIMEServiceProvider));
      WorkCreatorDialog_MembersInjector.injectPackageManager(instance, DoubleCheck.lazy(providePackageManagerProvider));
      WorkCreatorDialog_MembersInjector.injectAdapter(instance, WorkCreatorModule_ProvideWorkCreatorAdapterFactory.proxyProvideWorkCreatorAdapter(this.workCreatorModule));
      WorkCreatorDialog_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
      return instance;
    }
  }

  /**
   * Equipment subcomponent; it keeps its module to build the adapter with the shared preferences.
   */
  private final class WorkEquipmentComponentImpl implements WorkEquipmentComponent {
    private WorkEquipmentModule workEquipmentModule;

    private WorkEquipmentComponentImpl(WorkEquipmentModule workEquipmentModule) {
      initialize(workEquipmentModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WorkEquipmentModule workEquipmentModule) {
      this.workEquipmentModule = Preconditions.checkNotNull(workEquipmentModule);
    }

    @Override
    public void inject(WorkEquipmentFragment workEquipmentFragment) {
      injectWorkEquipmentFragment(workEquipmentFragment);
    }

    /**
     * Presenter and adapter are built new per injection; the adapter also receives the shared
     * preferences.
     */
    private WorkEquipmentFragment injectWorkEquipmentFragment(WorkEquipmentFragment instance) {
      WorkEquipmentFragment_MembersInjector.injectPresenter(instance, getWorkEquipmentPresenter());
      WorkEquipmentFragment_MembersInjector.injectAdapter(instance, WorkEquipmentModule_ProvideAdapterFactory.proxyProvideAdapter(this.workEquipmentModule, (TaskManagerPreferences) provideSharedPreferencesProvider.get()));
      return instance;
    }
  }

  /**
   * Materials subcomponent; it keeps its module to build the adapter with the shared preferences.
   */
  private final class WorkMaterialsComponentImpl implements WorkMaterialsComponent {
    private WorkMaterialsModule workMaterialsModule;

    private WorkMaterialsComponentImpl(WorkMaterialsModule workMaterialsModule) {
      initialize(workMaterialsModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WorkMaterialsModule workMaterialsModule) {
      this.workMaterialsModule = Preconditions.checkNotNull(workMaterialsModule);
    }

    @Override
    public void inject(WorkMaterialsFragment workMaterialsFragment) {
      injectWorkMaterialsFragment(workMaterialsFragment);
    }

    /**
     * Builds a new presenter and a new materials adapter that receives the shared preferences.
     */
    private WorkMaterialsFragment injectWorkMaterialsFragment(WorkMaterialsFragment instance) {
      WorkMaterialsFragment_MembersInjector.injectPresenter(instance, getWorkMaterialsPresenter());
      WorkMaterialsFragment_MembersInjector.injectAdapter(instance, WorkMaterialsModule_ProvideMaterialsAdapterFactory.proxyProvideMaterialsAdapter(this.workMaterialsModule, (TaskManagerPreferences) provideSharedPreferencesProvider.get()));
      return instance;
    }
  }

  /**
   * Filter dialog subcomponent; it keeps its module to build the filter list adapter.
   */
  private final class FilterDialogComponentImpl implements FilterDialogComponent {
    private FilterDialogModule filterDialogModule;

    private FilterDialogComponentImpl(FilterDialogModule filterDialogModule) {
      initialize(filterDialogModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FilterDialogModule filterDialogModule) {
      this.filterDialogModule = Preconditions.checkNotNull(filterDialogModule);
    }

    @Override
    public void inject(FilterDialog dialog) {
      injectFilterDialog(dialog);
    }

    /**
     * Each dialog gets a fresh presenter with its own model, a new adapter and the shared
     * preferences.
     */
    private FilterDialog injectFilterDialog(FilterDialog instance) {
      FilterDialog_MembersInjector.injectPresenter(instance, getFilterDialogPresenter());
      FilterDialog_MembersInjector.injectAdapter(instance, FilterDialogModule_ProvideFilterListAdapterFactory.proxyProvideFilterListAdapter(this.filterDialogModule));
      FilterDialog_MembersInjector.injectPreferences(instance, provideSharedPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Tracking service subcomponent; it keeps its module because the action receiver is built from
   * it.
   */
  private final class TrackingServiceComponentImpl implements TrackingServiceComponent {
    private TrackingServiceModule trackingServiceModule;

    private TrackingServiceComponentImpl(TrackingServiceModule trackingServiceModule) {
      initialize(trackingServiceModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TrackingServiceModule trackingServiceModule) {
      this.trackingServiceModule = Preconditions.checkNotNull(trackingServiceModule);
    }

    @Override
    public void inject(TrackingService trackingService) {
      injectTrackingService(trackingService);
    }

    /**
     * Most fields are set eagerly, including a location observable built once here, a new action
     * receiver, tracking model and task list model; the Realm arrives as the cached provider
     * itself, while the launchers and full-date formatter arrive as Lazies and are resolved only
     * when the service uses them.
     */
    private TrackingService injectTrackingService(TrackingService instance) {
      TrackingService_MembersInjector.injectLocationObservable(instance, getObservableOfNewLocationEvent());
      TrackingService_MembersInjector.injectNotificationManager(instance, provideNotificationManagerProvider.get());
      TrackingService_MembersInjector.injectLocationManger(instance, provideLocationManagerProvider.get());
      TrackingService_MembersInjector.injectEndpoint(instance, provideTaskManagerEndpointProvider.get());
      TrackingService_MembersInjector.injectPrefs(instance, provideSharedPreferencesProvider.get());
      TrackingService_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
      TrackingService_MembersInjector.injectTrackingReceiver(instance, getTrackingActionReceiver());
      TrackingService_MembersInjector.injectRealmProvider(instance, provideRealmInstanceProvider);
      TrackingService_MembersInjector.injectModel(instance, getTrackingServiceModel());
      TrackingService_MembersInjector.injectMapActivityLauncher(instance, DoubleCheck.lazy(provideMapActivityLauncherProvider));
      TrackingService_MembersInjector.injectTaskDetailsActivityLauncher(instance, DoubleCheck.lazy(provideTaskDetailsActivityLauncherProvider));
      TrackingService_MembersInjector.injectTaskListModel(instance, getTaskListModel());
      TrackingService_MembersInjector.injectDateFormatter(instance, DoubleCheck.lazy(provideDateFormatterProvider));
      TrackingService_MembersInjector.injectPowerManager(instance, providePowerManagerProvider.get());
      return instance;
    }

    /**
     * Builds a new action receiver per injection from the stored module, the cached endpoint,
     * preferences, tracking creator and logger.
     */
    private TrackingActionReceiver getTrackingActionReceiver() {
      return TrackingServiceModule_ProvideTrackingActionReceiverFactory.proxyProvideTrackingActionReceiver(trackingServiceModule, provideTaskManagerEndpointProvider.get(), provideSharedPreferencesProvider.get(), provideTrackingServiceCreatorProvider.get(), provideLoggerProvider.get());
    }
  }

  /**
   * Task list dialog subcomponent; it needs no module.
   */
  private final class TaskListDialogComponentImpl implements TaskListDialogComponent {
    private TaskListDialogComponentImpl() {
    }

    @Override
    public void inject(TaskListDialog taskListDialog) {
      injectTaskListDialog(taskListDialog);
    }

    /**
     * Only the cached task list creator is set, so no presenter is built for this dialog.
     */
    private TaskListDialog injectTaskListDialog(TaskListDialog instance) {
      TaskListDialog_MembersInjector.injectTaskListCreator(instance, provideTaskListCreatorProvider.get());
      return instance;
    }
  }

  /**
   * One dashboard subcomponent serves six targets; its module is stored for the presenters and the
   * route filter adapter.
   */
  private final class DashboardComponentImpl implements DashboardComponent {
    private DashboardModule dashboardModule;

    private DashboardComponentImpl(DashboardModule dashboardModule) {
      initialize(dashboardModule);
    }

    /**
     * A null module throws NullPointerException here, before any of the six inject overloads can
     * use it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final DashboardModule dashboardModule) {
      this.dashboardModule = Preconditions.checkNotNull(dashboardModule);
    }

    @Override
    public void inject(DashboardFragment dashboardFragment) {
      injectDashboardFragment(dashboardFragment);
    }

    @Override
    public void inject(GlobalTrackingFragment globalTrackingFragment) {
      injectGlobalTrackingFragment(globalTrackingFragment);
    }

    @Override
    public void inject(AppInfoFragment appInfoFragment) {
      injectAppInfoFragment(appInfoFragment);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    @Override
    public void inject(FinishByRouteFragment finishByRouteFragment) {
      injectFinishByRouteFragment(finishByRouteFragment);
    }

    @Override
    public void inject(RouteFiltersDialog routeFiltersDialog) {
      injectRouteFiltersDialog(routeFiltersDialog);
    }

    /**
     * Gets a new dashboard presenter and the shared preferences.
     */
    private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
      DashboardFragment_MembersInjector.injectPresenter(instance, getDashboardPresenter());
      DashboardFragment_MembersInjector.injectPreferences(instance, provideSharedPreferencesProvider.get());
      return instance;
    }

    /**
     * Gets a new global tracking presenter built from the stored dashboard module.
     */
    private GlobalTrackingFragment injectGlobalTrackingFragment(GlobalTrackingFragment instance) {
      GlobalTrackingFragment_MembersInjector.injectPresenter(instance, getGlobalTrackingPresenter());
      return instance;
    }

    /**
     * The app info presenter triggers a fresh PackageInfo lookup through the enclosing component's
     * getPackageInfo.
     */
    private AppInfoFragment injectAppInfoFragment(AppInfoFragment instance) {
      AppInfoFragment_MembersInjector.injectPresenter(instance, getAppInfoPresenter());
      return instance;
    }

    /**
     * Gets a new settings presenter with its own settings model.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectPresenter(instance, getSettingsPresenter());
      return instance;
    }

    /**
     * Gets a new finish-by-route presenter, which holds its own FinishByRouteModel.
     */
    private FinishByRouteFragment injectFinishByRouteFragment(FinishByRouteFragment instance) {
      FinishByRouteFragment_MembersInjector.injectPresenter(instance, getFinishByRoutePresenter());
      return instance;
    }

    /**
     * No presenter here; the dialog gets a new adapter from the module, the cached PackageManager
     * and logger, and a Lazy input method service.
     */
    private RouteFiltersDialog injectRouteFiltersDialog(RouteFiltersDialog instance) {
      RouteFiltersDialog_MembersInjector.injectAdapter(instance, DashboardModule_ProvideRouteFilterAdapterFactory.proxyProvideRouteFilterAdapter(this.dashboardModule));
      RouteFiltersDialog_MembersInjector.injectPackageManager(instance, providePackageManagerProvider.get());
      RouteFiltersDialog_MembersInjector.injectIme(instance, DoubleCheck.lazy(provideIMEServiceProvider));
      RouteFiltersDialog_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
      return instance;
    }

    /**
     * Reads the stored dashboard module together with the shared preferences, full-date formatter
     * and tracking creator.
     */
    private GlobalTrackingPresenter getGlobalTrackingPresenter() {
      return DashboardModule_ProvideGlobalTrackingPresenterFactory.proxyProvideGlobalTrackingPresenter(dashboardModule, provideSharedPreferencesProvider.get(), provideDateFormatterProvider.get(), provideTrackingServiceCreatorProvider.get());
    }

    /**
     * Combines a fresh PackageInfo lookup, the shared preferences and a new AppInfoModel.
     */
    private AppInfoPresenter getAppInfoPresenter() {
      return DashboardModule_ProvideVersionPresenterFactory.proxyProvideVersionPresenter(dashboardModule, getPackageInfo(), provideSharedPreferencesProvider.get(), getAppInfoModel());
    }

    /**
     * Built from the stored module, the shared preferences and a new SettingsModel.
     */
    private SettingsPresenter getSettingsPresenter() {
      return DashboardModule_ProvideSettingsPresenterFactory.proxyProvideSettingsPresenter(dashboardModule, provideSharedPreferencesProvider.get(), getSettingsModel());
    }

    /**
     * Holds the map launcher and route filter dialog creator, so the fragment can open the map or
     * the filter dialog through the shared instances.
     */
    private FinishByRoutePresenter getFinishByRoutePresenter() {
      return DashboardModule_ProvideFinishByRoutePresenterFactory.proxyProvideFinishByRoutePresenter(dashboardModule, provideLoggerProvider.get(), getFinishByRouteModel(), provideTrackingServiceCreatorProvider.get(), provideTaskManagerEndpointProvider.get(), provideSharedPreferencesProvider.get(), provideApplicationResourcesProvider.get(), provideRouteFilterDialogProvider.get(), provideMapActivityLauncherProvider.get());
    }
  }

  /**
   * Reassign dialog subcomponent; it keeps its module to build the adapter.
   */
  private final class ReassignDialogComponentImpl implements ReassignDialogComponent {
    private ReassignDialogModule reassignDialogModule;

    private ReassignDialogComponentImpl(ReassignDialogModule reassignDialogModule) {
      initialize(reassignDialogModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ReassignDialogModule reassignDialogModule) {
      this.reassignDialogModule = Preconditions.checkNotNull(reassignDialogModule);
    }

    @Override
    public void inject(ReassignDialog reassignDialog) {
      injectReassignDialog(reassignDialog);
    }

    /**
     * Gets a new presenter with its own reassign model, a new adapter, a Lazy input method service
     * and the cached PackageManager and logger.
     */
    private ReassignDialog injectReassignDialog(ReassignDialog instance) {
      ReassignDialog_MembersInjector.injectPresenter(instance, getReassignPresenter());
      ReassignDialog_MembersInjector.injectAdapter(instance, ReassignDialogModule_ProvideAdapterFactory.proxyProvideAdapter(this.reassignDialogModule));
      ReassignDialog_MembersInjector.injectIme(instance, DoubleCheck.lazy(provideIMEServiceProvider));
      ReassignDialog_MembersInjector.injectPackageManager(instance, providePackageManagerProvider.get());
      ReassignDialog_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
      return instance;
    }
  }

  /**
   * Epic subcomponent; it reads only the enclosing component's providers.
   */
  private final class EpicComponentImpl implements EpicComponent {
    private EpicComponentImpl(EpicModule epicModule) {
    }

    @Override
    public void inject(EpicFragment epicFragment) {
      injectEpicFragment(epicFragment);
    }

    /**
     * Shares the base fragment injector with the subtask fragment, differing only in the presenter
     * it supplies.
     */
    private EpicFragment injectEpicFragment(EpicFragment instance) {
      TaskDetailsBaseFragment_MembersInjector.injectPresenter(instance, getEpicPresenter());
      TaskDetailsBaseFragment_MembersInjector.injectPreferences(instance, provideSharedPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * Push receiver subcomponent; it needs no module.
   */
  private final class MessageReceiverSubComponentImpl implements MessageReceiverSubComponent {
    private MessageReceiverSubComponentImpl() {
    }

    @Override
    public void inject(MessageReceiver messageReceiver) {
      injectMessageReceiver(messageReceiver);
    }

    /**
     * All four values are cached singletons; the relay is the same instance the task list
     * presenter's event observable is built from.
     */
    private MessageReceiver injectMessageReceiver(MessageReceiver instance) {
      MessageReceiver_MembersInjector.injectAffectedTasksActivityLauncher(instance, provideAffectedTaskListLauncherProvider.get());
      MessageReceiver_MembersInjector.injectTaskDetailsActivityLauncher(instance, provideTaskDetailsActivityLauncherProvider.get());
      MessageReceiver_MembersInjector.injectGson(instance, provideGsonProvider.get());
      MessageReceiver_MembersInjector.injectPublishRelay(instance, provideNotificationRelayProvider.get());
      return instance;
    }
  }

  /**
   * Affected-task list subcomponent; it reads only the enclosing component's providers.
   */
  private final class AffectedTaskListComponentImpl implements AffectedTaskListComponent {
    private AffectedTaskListComponentImpl(AffectedTaskListModule taskListModule) {
    }

    @Override
    public void inject(AffectedTaskListActivity taskListActivity) {
      injectAffectedTaskListActivity(taskListActivity);
    }

    /**
     * Base fields are Lazy, and the presenter is built now with the cached task list creator.
     */
    private AffectedTaskListActivity injectAffectedTaskListActivity(AffectedTaskListActivity instance) {
      BaseTaskManagerActivity_MembersInjector.injectLogger(instance, DoubleCheck.lazy(provideLoggerProvider));
      BaseTaskManagerActivity_MembersInjector.injectDialogFragmentCreator(instance, DoubleCheck.lazy(provideDialogCreatorProvider));
      BaseTaskManagerActivity_MembersInjector.injectPrefs(instance, DoubleCheck.lazy(provideSharedPreferencesProvider));
      AffectedTaskListActivity_MembersInjector.injectPresenter(instance, getAffectedTaskListPresenter());
      return instance;
    }
  }

  /**
   * Reason dialog subcomponent; it builds and owns its own module instead of receiving one.
   */
  private final class ReasonDialogComponentImpl implements ReasonDialogComponent {
    private ReasonDialogModule reasonDialogModule;

    private ReasonDialogComponentImpl() {
      initialize();
    }

    /**
     * The module is constructed directly, so every ReasonDialogComponentImpl has its own
     * ReasonDialogModule.
     */
    private void initialize() {
      this.reasonDialogModule = new ReasonDialogModule();
    }

    @Override
    public void inject(ReasonDialog reasonDialog) {
      injectReasonDialog(reasonDialog);
    }

    /**
     * Only the adapter is set; it comes from this subcomponent's own module.
     */
    private ReasonDialog injectReasonDialog(ReasonDialog instance) {
      ReasonDialog_MembersInjector.injectAdapter(instance, ReasonDialogModule_ProvideAdapterFactory.proxyProvideAdapter(reasonDialogModule));
      return instance;
    }
  }

  /**
   * Location adapter map subcomponent; it needs no module.
   */
  private final class LocationAdapterMapComponentImpl implements LocationAdapterMapComponent {
    private LocationAdapterMapComponentImpl() {
    }

    @Override
    public void inject(LocationAdapterMapFragment locationAdapterMapFragment) {
      injectLocationAdapterMapFragment(locationAdapterMapFragment);
    }

    /**
     * Sets the base map fragment logger, then a new presenter holding its own MapModel and the
     * location observable provider.
     */
    private LocationAdapterMapFragment injectLocationAdapterMapFragment(
        LocationAdapterMapFragment instance) {
      BaseMapFragment_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
      LocationAdapterMapFragment_MembersInjector.injectPresenter(instance, getLocationAdapterMapPresenter());
      return instance;
    }
  }

  /**
   * Form fragment subcomponent; it keeps its module to build the form adapter.
   */
  private final class FormFragmentComponentImpl implements FormFragmentComponent {
    private FormFragmentModule formFragmentModule;

    private FormFragmentComponentImpl(FormFragmentModule formFragmentModule) {
      initialize(formFragmentModule);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FormFragmentModule formFragmentModule) {
      this.formFragmentModule = Preconditions.checkNotNull(formFragmentModule);
    }

    @Override
    public void inject(FormFragment formFragment) {
      injectFormFragment(formFragment);
    }

    /**
     * Each form fragment gets a new presenter with a fresh model and a new adapter from the stored
     * module.
     */
    private FormFragment injectFormFragment(FormFragment instance) {
      FormFragment_MembersInjector.injectPresenter(instance, getFormFragmentPresenter());
      FormFragment_MembersInjector.injectAdapter(instance, FormFragmentModule_ProvideFormAdapterFactory.proxyProvideFormAdapter(this.formFragmentModule));
      return instance;
    }
  }

  /**
   * Task navigation subcomponent; it reads only the enclosing component's providers.
   */
  private final class TaskNavigationComponentImpl implements TaskNavigationComponent {
    private TaskNavigationComponentImpl(TaskNavigationModule taskNavigationModule) {
    }

    @Override
    public void inject(TaskNavigationFragment navigationFragment) {
      injectTaskNavigationFragment(navigationFragment);
    }

    /**
     * Gets a new presenter from the Provides-style factory and the shared preferences.
     */
    private TaskNavigationFragment injectTaskNavigationFragment(TaskNavigationFragment instance) {
      TaskNavigationFragment_MembersInjector.injectPresenter(instance, getTaskNavigationPresenter());
      TaskNavigationFragment_MembersInjector.injectPreferences(instance, provideSharedPreferencesProvider.get());
      return instance;
    }
  }

  /**
   * QR scanner subcomponent; it needs no module.
   */
  private final class QRAttrSubComponentImpl implements QRAttrSubComponent {
    private QRAttrSubComponentImpl() {
    }

    @Override
    public void inject(QRScannerDialogFragment qrAttrDialog) {
      injectQRScannerDialogFragment(qrAttrDialog);
    }

    /**
     * Only the presenter is set, built with the shared logger.
     */
    private QRScannerDialogFragment injectQRScannerDialogFragment(
        QRScannerDialogFragment instance) {
      QRScannerDialogFragment_MembersInjector.injectPresenter(instance, getQRScannerPresenter());
      return instance;
    }
  }

  /**
   * Collects module instances; each field stays null until its setter is called, and build
   * replaces null optional modules with new default instances.
   */
  public static final class Builder {
    private TaskManagerModule taskManagerModule;

    private LauncherModule launcherModule;

    private FragmentCreatorModule fragmentCreatorModule;

    private NetworkModule networkModule;

    private RetrofitModule retrofitModule;

    private PresenterModule presenterModule;

    private ModelModule modelModule;

    private RealmApplicationModule realmApplicationModule;

    private LocationModule locationModule;

    private Builder() {
    }

    /**
     * Validates and completes the module set, then constructs the component, whose constructor
     * immediately wires every provider from these fields.
     */
    public TaskManagerComponent build() {
      // TaskManagerModule has no default, so building without it fails here with
      // IllegalStateException naming the module's fully qualified class name.
      if (taskManagerModule == null) {
        throw new IllegalStateException(TaskManagerModule.class.getCanonicalName() + " must be set");
      }
      // Each optional module left unset is replaced by a new default instance; a module set
      // earlier through its setter is kept as given.
      if (fragmentCreatorModule == null) {
        this.fragmentCreatorModule = new FragmentCreatorModule();
      }
      if (launcherModule == null) {
        this.launcherModule = new LauncherModule();
      }
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (modelModule == null) {
        this.modelModule = new ModelModule();
      }
      if (realmApplicationModule == null) {
        this.realmApplicationModule = new RealmApplicationModule();
      }
      if (locationModule == null) {
        this.locationModule = new LocationModule();
      }
      // Passes this builder to the private constructor, which reads the module fields directly in
      // initialize.
      return new DaggerTaskManagerComponent(this);
    }

    /**
     * Required module; checkNotNull throws NullPointerException on null, so the only way to leave
     * it unset is to never call this setter.
     */
    public Builder taskManagerModule(TaskManagerModule taskManagerModule) {
      this.taskManagerModule = Preconditions.checkNotNull(taskManagerModule);
      return this;
    }

    /**
     * Optional module setter; null is rejected with NullPointerException, while not calling it
     * lets build supply a default.
     */
    public Builder launcherModule(LauncherModule launcherModule) {
      this.launcherModule = Preconditions.checkNotNull(launcherModule);
      return this;
    }

    /**
     * Overrides the default fragment creator module that every creator provider is built from;
     * null throws NullPointerException.
     */
    public Builder fragmentCreatorModule(FragmentCreatorModule fragmentCreatorModule) {
      this.fragmentCreatorModule = Preconditions.checkNotNull(fragmentCreatorModule);
      return this;
    }

    /**
     * Overrides the default network module used for the HTTP client; null throws
     * NullPointerException.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Overrides the default retrofit module behind the retrofit manager and the endpoint; null
     * throws NullPointerException.
     */
    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    /**
     * Overrides the default presenter module used by every private presenter getter; null throws
     * NullPointerException.
     */
    public Builder presenterModule(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    /**
     * Overrides the default model module used by every private model getter; null throws
     * NullPointerException.
     */
    public Builder modelModule(ModelModule modelModule) {
      this.modelModule = Preconditions.checkNotNull(modelModule);
      return this;
    }

    /**
     * Overrides the default Realm module, which supplies both the shared Realm instance and each
     * latest-config copy; null throws NullPointerException.
     */
    public Builder realmApplicationModule(RealmApplicationModule realmApplicationModule) {
      this.realmApplicationModule = Preconditions.checkNotNull(realmApplicationModule);
      return this;
    }

    /**
     * Overrides the default location module behind the API client, subject, location manager and
     * observables; null throws NullPointerException.
     */
    public Builder locationModule(LocationModule locationModule) {
      this.locationModule = Preconditions.checkNotNull(locationModule);
      return this;
    }
  }
}
