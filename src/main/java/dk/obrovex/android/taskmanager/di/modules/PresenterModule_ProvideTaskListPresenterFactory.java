/*
 * Builds a TaskListPresenter by resolving sixteen dependencies and passing them to
 * PresenterModule.provideTaskListPresenter. get() forwards the stored Providers to
 * provideInstance, which calls get() on all but the location Provider. It hands the results to
 * proxyProvideTaskListPresenter, where the module method runs and a null return is turned into an
 * exception. Two event streams reach the presenter differently: the new-task notification
 * Observable is obtained while the presenter is being built, while the location Observable arrives
 * as a Provider the presenter can resolve later. Each get() repeats the whole resolution and
 * module call.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.pm.PackageManager;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog;
import dk.obrovex.android.taskmanager.dialog.TaskManagerFragmentDialog;
import dk.obrovex.android.taskmanager.dialog.filter.FilterDialog;
import dk.obrovex.android.taskmanager.dialog.reason.ReasonDialog;
import dk.obrovex.android.taskmanager.dialog.reassign.ReassignDialog;
import dk.obrovex.android.taskmanager.form.FormFragment;
import dk.obrovex.android.taskmanager.location.LocationManager;
import dk.obrovex.android.taskmanager.map.MapActivity;
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.push.OnNewTaskNotificationEvent;
import dk.obrovex.android.taskmanager.taskslist.TaskListModel;
import dk.obrovex.android.taskmanager.taskslist.TaskListPresenter;
import dk.obrovex.android.taskmanager.tracking.TrackingService;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import io.reactivex.Observable;

import javax.inject.Provider;

/**
 * One instance can serve any number of get() calls, since its fields are final and assigned only
 * in the constructor.
 */
public final class PresenterModule_ProvideTaskListPresenterFactory implements Factory<TaskListPresenter> {
  /**
   * Supplies provideTaskListPresenter, the method that actually constructs the presenter on each
   * get().
   */
  private final PresenterModule module;

  private final Provider<TaskManagerEndpoint> taskManagerEndpointProvider;

  private final Provider<TaskManagerPreferences> taskManagerPreferencesProvider;

  private final Provider<TaskManagerLogger> taskManagerLoggerProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<TaskListModel> modelProvider;

  /**
   * Kept as a Provider all the way through; neither provideInstance nor the proxy method calls
   * get() on it.
   */
  private final Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider;

  private final Provider<FilterDialog.FragmentCreator> filterDialogCreatorProvider;

  private final Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider;

  private final Provider<ReassignDialog.FragmentCreator> reassignCreatorProvider;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<ReasonDialog.FragmentCreator> reasonDialogProvider;

  /**
   * Resolved to a concrete Observable on every get(), before the presenter exists, in contrast to
   * the location Provider above.
   */
  private final Provider<Observable<OnNewTaskNotificationEvent>> newTaskNotificationObservableProvider;

  private final Provider<FormFragment.FragmentCreator> formFragmentCreatorProvider;

  private final Provider<TaskManagerFragmentDialog.FragmentCreator> fragmentDialogCreatorProvider;

  private final Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider;

  private final Provider<MapActivity.Launcher> mapLauncherProvider;

  /**
   * Arguments are stored as given, with no null checks. A missing Provider is only detected when
   * get() dereferences it.
   */
  public PresenterModule_ProvideTaskListPresenterFactory(
      PresenterModule module,
      Provider<TaskManagerEndpoint> taskManagerEndpointProvider,
      Provider<TaskManagerPreferences> taskManagerPreferencesProvider,
      Provider<TaskManagerLogger> taskManagerLoggerProvider,
      Provider<Resources> resourcesProvider,
      Provider<TaskListModel> modelProvider,
      Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider,
      Provider<FilterDialog.FragmentCreator> filterDialogCreatorProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<ReassignDialog.FragmentCreator> reassignCreatorProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<ReasonDialog.FragmentCreator> reasonDialogProvider,
      Provider<Observable<OnNewTaskNotificationEvent>> newTaskNotificationObservableProvider,
      Provider<FormFragment.FragmentCreator> formFragmentCreatorProvider,
      Provider<TaskManagerFragmentDialog.FragmentCreator> fragmentDialogCreatorProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider,
      Provider<MapActivity.Launcher> mapLauncherProvider) {
    this.module = module;
    this.taskManagerEndpointProvider = taskManagerEndpointProvider;
    this.taskManagerPreferencesProvider = taskManagerPreferencesProvider;
    this.taskManagerLoggerProvider = taskManagerLoggerProvider;
    this.resourcesProvider = resourcesProvider;
    this.modelProvider = modelProvider;
    this.locationObservableProvider = locationObservableProvider;
    this.filterDialogCreatorProvider = filterDialogCreatorProvider;
    this.trackingServiceCreatorProvider = trackingServiceCreatorProvider;
    this.reassignCreatorProvider = reassignCreatorProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.reasonDialogProvider = reasonDialogProvider;
    this.newTaskNotificationObservableProvider = newTaskNotificationObservableProvider;
    this.formFragmentCreatorProvider = formFragmentCreatorProvider;
    this.fragmentDialogCreatorProvider = fragmentDialogCreatorProvider;
    this.dialogCreatorProvider = dialogCreatorProvider;
    this.mapLauncherProvider = mapLauncherProvider;
  }

  /**
   * Every call goes through the module again, so repeated calls do not return a remembered
   * presenter from this class.
   */
  @Override
  public TaskListPresenter get() {
    // Forwards the stored fields in constructor order to the static builder, which does the
    // resolving.
    return provideInstance(
        module,
        taskManagerEndpointProvider,
        taskManagerPreferencesProvider,
        taskManagerLoggerProvider,
        resourcesProvider,
        modelProvider,
        locationObservableProvider,
        filterDialogCreatorProvider,
        trackingServiceCreatorProvider,
        reassignCreatorProvider,
        packageManagerProvider,
        reasonDialogProvider,
        newTaskNotificationObservableProvider,
        formFragmentCreatorProvider,
        fragmentDialogCreatorProvider,
        dialogCreatorProvider,
        mapLauncherProvider);
  }

  /**
   * Resolves dependencies left to right in argument order, from the endpoint to the map launcher.
   * An exception from one Provider stops the sequence, so later Providers are not asked and no
   * presenter is built.
   */
  public static TaskListPresenter provideInstance(
      PresenterModule module,
      Provider<TaskManagerEndpoint> taskManagerEndpointProvider,
      Provider<TaskManagerPreferences> taskManagerPreferencesProvider,
      Provider<TaskManagerLogger> taskManagerLoggerProvider,
      Provider<Resources> resourcesProvider,
      Provider<TaskListModel> modelProvider,
      Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider,
      Provider<FilterDialog.FragmentCreator> filterDialogCreatorProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<ReassignDialog.FragmentCreator> reassignCreatorProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<ReasonDialog.FragmentCreator> reasonDialogProvider,
      Provider<Observable<OnNewTaskNotificationEvent>> newTaskNotificationObservableProvider,
      Provider<FormFragment.FragmentCreator> formFragmentCreatorProvider,
      Provider<TaskManagerFragmentDialog.FragmentCreator> fragmentDialogCreatorProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider,
      Provider<MapActivity.Launcher> mapLauncherProvider) {
    // locationObservableProvider is passed as is, without get(), while
    // newTaskNotificationObservableProvider is resolved like the rest. Only location resolution is
    // deferred to the presenter.
    return proxyProvideTaskListPresenter(
        module,
        taskManagerEndpointProvider.get(),
        taskManagerPreferencesProvider.get(),
        taskManagerLoggerProvider.get(),
        resourcesProvider.get(),
        modelProvider.get(),
        locationObservableProvider,
        filterDialogCreatorProvider.get(),
        trackingServiceCreatorProvider.get(),
        reassignCreatorProvider.get(),
        packageManagerProvider.get(),
        reasonDialogProvider.get(),
        newTaskNotificationObservableProvider.get(),
        formFragmentCreatorProvider.get(),
        fragmentDialogCreatorProvider.get(),
        dialogCreatorProvider.get(),
        mapLauncherProvider.get());
  }

  /**
   * Static equivalent of the constructor; it performs no validation of its own.
   */
  public static PresenterModule_ProvideTaskListPresenterFactory create(
      PresenterModule module,
      Provider<TaskManagerEndpoint> taskManagerEndpointProvider,
      Provider<TaskManagerPreferences> taskManagerPreferencesProvider,
      Provider<TaskManagerLogger> taskManagerLoggerProvider,
      Provider<Resources> resourcesProvider,
      Provider<TaskListModel> modelProvider,
      Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider,
      Provider<FilterDialog.FragmentCreator> filterDialogCreatorProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<ReassignDialog.FragmentCreator> reassignCreatorProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<ReasonDialog.FragmentCreator> reasonDialogProvider,
      Provider<Observable<OnNewTaskNotificationEvent>> newTaskNotificationObservableProvider,
      Provider<FormFragment.FragmentCreator> formFragmentCreatorProvider,
      Provider<TaskManagerFragmentDialog.FragmentCreator> fragmentDialogCreatorProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider,
      Provider<MapActivity.Launcher> mapLauncherProvider) {
    // Argument order must match the constructor's parameter list exactly.
    return new PresenterModule_ProvideTaskListPresenterFactory(
        module,
        taskManagerEndpointProvider,
        taskManagerPreferencesProvider,
        taskManagerLoggerProvider,
        resourcesProvider,
        modelProvider,
        locationObservableProvider,
        filterDialogCreatorProvider,
        trackingServiceCreatorProvider,
        reassignCreatorProvider,
        packageManagerProvider,
        reasonDialogProvider,
        newTaskNotificationObservableProvider,
        formFragmentCreatorProvider,
        fragmentDialogCreatorProvider,
        dialogCreatorProvider,
        mapLauncherProvider);
  }

  /**
   * Accepts resolved objects plus the location Provider and invokes the module method on the
   * supplied instance. The parameter order mirrors provideTaskListPresenter, starting with the
   * endpoint, preferences and logger, so it differs from the sub-task variant.
   */
  public static TaskListPresenter proxyProvideTaskListPresenter(
      PresenterModule instance,
      TaskManagerEndpoint endpoint,
      TaskManagerPreferences preferences,
      TaskManagerLogger logger,
      Resources resources,
      TaskListModel model,
      Provider<Observable<LocationManager.NewLocationEvent>> locationObservable,
      FilterDialog.FragmentCreator filterDialogCreator,
      TrackingService.TrackingServiceCreator trackingServiceCreator,
      ReassignDialog.FragmentCreator reassignCreator,
      PackageManager packageManager,
      ReasonDialog.FragmentCreator reasonDialogCreator,
      Observable<OnNewTaskNotificationEvent> newTaskNotificationObservable,
      FormFragment.FragmentCreator formFragmentCreator,
      TaskManagerFragmentDialog.FragmentCreator fragmentDialogCreator,
      TaskManagerDialog.FragmentCreator dialogCreator,
      MapActivity.Launcher mapLauncher) {
    // Converts a null return from the module into a NullPointerException with the given message.
    // Callers of get() therefore never receive null; any other result passes through unchanged.
    return Preconditions.checkNotNull(
        instance.provideTaskListPresenter(
            endpoint,
            preferences,
            logger,
            resources,
            model,
            locationObservable,
            filterDialogCreator,
            trackingServiceCreator,
            reassignCreator,
            packageManager,
            reasonDialogCreator,
            newTaskNotificationObservable,
            formFragmentCreator,
            fragmentDialogCreator,
            dialogCreator,
            mapLauncher),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
