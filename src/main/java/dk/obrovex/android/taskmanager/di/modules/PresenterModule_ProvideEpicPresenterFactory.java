/*
 * Supplies EpicPresenter instances to a Dagger graph by resolving fifteen injected providers and
 * handing their values to PresenterModule.provideEpicPresenter. The constructor and create only
 * store the module and providers, and nothing is resolved until get runs. get forwards to
 * provideInstance, which calls get on fourteen of the providers and passes the location-event
 * provider through unresolved. proxyProvideEpicPresenter then calls the module and rejects a null
 * result. No result is cached here, so every get repeats the whole resolution and calls the module
 * again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.pm.PackageManager;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog;
import dk.obrovex.android.taskmanager.dialog.TaskManagerFragmentDialog;
import dk.obrovex.android.taskmanager.dialog.reason.ReasonDialog;
import dk.obrovex.android.taskmanager.dialog.reassign.ReassignDialog;
import dk.obrovex.android.taskmanager.form.FormFragment;
import dk.obrovex.android.taskmanager.location.LocationManager;
import dk.obrovex.android.taskmanager.map.MapActivity;
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.task.epic.EpicModel;
import dk.obrovex.android.taskmanager.task.epic.EpicPresenter;
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment;
import dk.obrovex.android.taskmanager.tracking.TrackingService;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import io.reactivex.Observable;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so a component can hold it as a Provider of EpicPresenter. Its
 * fields are set once in the constructor and never reassigned, so one instance can be asked for
 * presenters any number of times.
 */
public final class PresenterModule_ProvideEpicPresenterFactory implements Factory<EpicPresenter> {
  /**
   * The module whose provideEpicPresenter does the real construction. It is used as the call's
   * receiver, not resolved through a provider.
   */
  private final PresenterModule module;

  private final Provider<TaskManagerEndpoint> endpointProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  /**
   * Supplies the EpicModel that provideInstance resolves and passes as the module's model
   * argument.
   */
  private final Provider<EpicModel> subTaskModelProvider;

  /**
   * Unlike the other dependencies, this one is never resolved in this class. The module receives
   * the Provider itself and decides when, or whether, to call get on it for the location-event
   * Observable.
   */
  private final Provider<Observable<LocationManager.NewLocationEvent>>
      locationObservableProvider;

  private final Provider<TaskListFragment.FragmentCreator> taskListCreatorProvider;

  private final Provider<ReassignDialog.FragmentCreator> reassignCreatorProvider;

  private final Provider<MapActivity.Launcher> mapLauncherProvider;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<ReasonDialog.FragmentCreator> reasonDialogProvider;

  private final Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider;

  private final Provider<TaskManagerFragmentDialog.FragmentCreator> fragmentDialogCreatorProvider;

  private final Provider<FormFragment.FragmentCreator> formFragmentCreatorProvider;

  private final Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider;

  /**
   * Only stores its arguments and does no null checks. A null provider surfaces as a
   * NullPointerException on the first get, and a null module likewise when
   * proxyProvideEpicPresenter calls it.
   */
  public PresenterModule_ProvideEpicPresenterFactory(
      PresenterModule module,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<EpicModel> subTaskModelProvider,
      Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider,
      Provider<TaskListFragment.FragmentCreator> taskListCreatorProvider,
      Provider<ReassignDialog.FragmentCreator> reassignCreatorProvider,
      Provider<MapActivity.Launcher> mapLauncherProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<ReasonDialog.FragmentCreator> reasonDialogProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<TaskManagerFragmentDialog.FragmentCreator> fragmentDialogCreatorProvider,
      Provider<FormFragment.FragmentCreator> formFragmentCreatorProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.loggerProvider = loggerProvider;
    this.subTaskModelProvider = subTaskModelProvider;
    this.locationObservableProvider = locationObservableProvider;
    this.taskListCreatorProvider = taskListCreatorProvider;
    this.reassignCreatorProvider = reassignCreatorProvider;
    this.mapLauncherProvider = mapLauncherProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.reasonDialogProvider = reasonDialogProvider;
    this.trackingServiceCreatorProvider = trackingServiceCreatorProvider;
    this.fragmentDialogCreatorProvider = fragmentDialogCreatorProvider;
    this.formFragmentCreatorProvider = formFragmentCreatorProvider;
    this.dialogCreatorProvider = dialogCreatorProvider;
  }

  /**
   * Delegates to the static provideInstance with this instance's stored module and providers, so
   * the instance path and the static path share one body.
   */
  @Override
  public EpicPresenter get() {
    return provideInstance(
        module,
        endpointProvider,
        preferencesProvider,
        resourcesProvider,
        loggerProvider,
        subTaskModelProvider,
        locationObservableProvider,
        taskListCreatorProvider,
        reassignCreatorProvider,
        mapLauncherProvider,
        packageManagerProvider,
        reasonDialogProvider,
        trackingServiceCreatorProvider,
        fragmentDialogCreatorProvider,
        formFragmentCreatorProvider,
        dialogCreatorProvider);
  }

  /**
   * Java evaluates call arguments left to right, so the providers are resolved in the listed
   * order: endpoint first, dialog creator last. If one get throws, for example the resources
   * provider on the third call, the later providers are never asked and no presenter is built.
   */
  public static EpicPresenter provideInstance(
      PresenterModule module,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<EpicModel> subTaskModelProvider,
      Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider,
      Provider<TaskListFragment.FragmentCreator> taskListCreatorProvider,
      Provider<ReassignDialog.FragmentCreator> reassignCreatorProvider,
      Provider<MapActivity.Launcher> mapLauncherProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<ReasonDialog.FragmentCreator> reasonDialogProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<TaskManagerFragmentDialog.FragmentCreator> fragmentDialogCreatorProvider,
      Provider<FormFragment.FragmentCreator> formFragmentCreatorProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider) {
    // The seventh argument stays a Provider while every other provider is unwrapped with get,
    // matching the module method's parameter types position by position.
    return proxyProvideEpicPresenter(
        module,
        endpointProvider.get(),
        preferencesProvider.get(),
        resourcesProvider.get(),
        loggerProvider.get(),
        subTaskModelProvider.get(),
        locationObservableProvider,
        taskListCreatorProvider.get(),
        reassignCreatorProvider.get(),
        mapLauncherProvider.get(),
        packageManagerProvider.get(),
        reasonDialogProvider.get(),
        trackingServiceCreatorProvider.get(),
        fragmentDialogCreatorProvider.get(),
        formFragmentCreatorProvider.get(),
        dialogCreatorProvider.get());
  }

  /**
   * A static alternative to the constructor with the same arguments in the same order. It returns
   * a new factory on every call and resolves nothing until get.
   */
  public static PresenterModule_ProvideEpicPresenterFactory create(
      PresenterModule module,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<EpicModel> subTaskModelProvider,
      Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider,
      Provider<TaskListFragment.FragmentCreator> taskListCreatorProvider,
      Provider<ReassignDialog.FragmentCreator> reassignCreatorProvider,
      Provider<MapActivity.Launcher> mapLauncherProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<ReasonDialog.FragmentCreator> reasonDialogProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<TaskManagerFragmentDialog.FragmentCreator> fragmentDialogCreatorProvider,
      Provider<FormFragment.FragmentCreator> formFragmentCreatorProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider) {
    return new PresenterModule_ProvideEpicPresenterFactory(
        module,
        endpointProvider,
        preferencesProvider,
        resourcesProvider,
        loggerProvider,
        subTaskModelProvider,
        locationObservableProvider,
        taskListCreatorProvider,
        reassignCreatorProvider,
        mapLauncherProvider,
        packageManagerProvider,
        reasonDialogProvider,
        trackingServiceCreatorProvider,
        fragmentDialogCreatorProvider,
        formFragmentCreatorProvider,
        dialogCreatorProvider);
  }

  /**
   * Takes already-resolved values, except the location-event provider, and calls the module
   * directly. Callers holding concrete instances can therefore skip the provider layer. Its
   * parameter order mirrors provideEpicPresenter's argument list and sets the resolution order
   * used in provideInstance.
   */
  public static EpicPresenter proxyProvideEpicPresenter(
      PresenterModule instance,
      TaskManagerEndpoint endpoint,
      TaskManagerPreferences sharedPref,
      Resources resources,
      TaskManagerLogger logger,
      EpicModel model,
      Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider,
      TaskListFragment.FragmentCreator taskListFragmentCreator,
      ReassignDialog.FragmentCreator reassignDialog,
      MapActivity.Launcher mapLauncher,
      PackageManager packageManager,
      ReasonDialog.FragmentCreator reasonDialog,
      TrackingService.TrackingServiceCreator trackingServiceCreator,
      TaskManagerFragmentDialog.FragmentCreator fragmentDialogCreator,
      FormFragment.FragmentCreator formFragmentCreator,
      TaskManagerDialog.FragmentCreator dialogCreator) {
    // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message when the
    // module returns null, so a null presenter never reaches an injection site. A non-null
    // presenter is returned unchanged.
    return Preconditions.checkNotNull(
        instance.provideEpicPresenter(
            endpoint,
            sharedPref,
            resources,
            logger,
            model,
            locationObservableProvider,
            taskListFragmentCreator,
            reassignDialog,
            mapLauncher,
            packageManager,
            reasonDialog,
            trackingServiceCreator,
            fragmentDialogCreator,
            formFragmentCreator,
            dialogCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
