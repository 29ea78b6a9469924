/*
 * Supplies FinishByRouteMapPresenter instances to a Dagger graph by resolving twelve injected
 * providers and passing their values to PresenterModule.provideFinishByRoutePresenter. The
 * constructor and create only store references. get forwards to provideInstance, which calls get
 * on eleven providers and leaves the location-event provider unresolved.
 * proxyProvideFinishByRoutePresenter then invokes the module and turns a null result into an
 * exception. No presenter is cached, so every get resolves all eleven values again and calls the
 * module again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.res.Resources;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dashboard.route.FinishByRouteModel;
import dk.obrovex.android.taskmanager.dashboard.route.RouteFiltersDialog;
import dk.obrovex.android.taskmanager.dialog.tasklist.TaskListDialog;
import dk.obrovex.android.taskmanager.location.LocationManager;
import dk.obrovex.android.taskmanager.map.MapModel;
import dk.obrovex.android.taskmanager.map.finishbyroute.FinishByRouteMapPresenter;
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity;
import dk.obrovex.android.taskmanager.tracking.TrackingService;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import io.reactivex.Observable;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so a component can hold it as a Provider of the map presenter. Its
 * fields are assigned once and never changed afterwards.
 */
public final class PresenterModule_ProvideFinishByRoutePresenterFactory
    implements Factory<FinishByRouteMapPresenter> {
  /**
   * Receiver for provideFinishByRoutePresenter; it is not wrapped in a provider and is used
   * exactly as passed in.
   */
  private final PresenterModule module;

  private final Provider<TaskManagerPreferences> sharedPrefsProvider;

  private final Provider<TaskManagerEndpoint> endpointProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Passed to the module as a Provider rather than a value, so this class never subscribes to or
   * creates the location-event Observable itself.
   */
  private final Provider<Observable<LocationManager.NewLocationEvent>>
      locationObservableProvider;

  /**
   * The MapModel that ends up as the module's mapModel argument. It is a separate dependency from
   * the FinishByRouteModel below, and both are resolved on every get.
   */
  private final Provider<MapModel> modelProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<FinishByRouteModel> finishByRouteModelProvider;

  private final Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider;

  private final Provider<RouteFiltersDialog.FragmentCreator> routeFilterDialogCreatorProvider;

  private final Provider<TaskListDialog.FragmentCreator> taskListDialogCreatorProvider;

  private final Provider<TaskDetailsActivity.Launcher> taskDetailsLauncherProvider;

  /**
   * Stores references only, with no validation. A null provider fails with a NullPointerException
   * on the first get, not here.
   */
  public PresenterModule_ProvideFinishByRoutePresenterFactory(
      PresenterModule module,
      Provider<TaskManagerPreferences> sharedPrefsProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<Resources> resourcesProvider,
      Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider,
      Provider<MapModel> modelProvider,
      Provider<Gson> gsonProvider,
      Provider<FinishByRouteModel> finishByRouteModelProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<RouteFiltersDialog.FragmentCreator> routeFilterDialogCreatorProvider,
      Provider<TaskListDialog.FragmentCreator> taskListDialogCreatorProvider,
      Provider<TaskDetailsActivity.Launcher> taskDetailsLauncherProvider) {
    this.module = module;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.endpointProvider = endpointProvider;
    this.loggerProvider = loggerProvider;
    this.resourcesProvider = resourcesProvider;
    this.locationObservableProvider = locationObservableProvider;
    this.modelProvider = modelProvider;
    this.gsonProvider = gsonProvider;
    this.finishByRouteModelProvider = finishByRouteModelProvider;
    this.trackingServiceCreatorProvider = trackingServiceCreatorProvider;
    this.routeFilterDialogCreatorProvider = routeFilterDialogCreatorProvider;
    this.taskListDialogCreatorProvider = taskListDialogCreatorProvider;
    this.taskDetailsLauncherProvider = taskDetailsLauncherProvider;
  }

  /**
   * Delegates to the static provideInstance with the stored fields, keeping one body for both the
   * instance path and the static path.
   */
  @Override
  public FinishByRouteMapPresenter get() {
    return provideInstance(
        module,
        sharedPrefsProvider,
        endpointProvider,
        loggerProvider,
        resourcesProvider,
        locationObservableProvider,
        modelProvider,
        gsonProvider,
        finishByRouteModelProvider,
        trackingServiceCreatorProvider,
        routeFilterDialogCreatorProvider,
        taskListDialogCreatorProvider,
        taskDetailsLauncherProvider);
  }

  /**
   * Arguments are evaluated left to right, so resolution order is preferences, endpoint, logger,
   * resources, then map model through to the task-details launcher. If, say, the Gson provider
   * throws, the finish-by-route model and the later creators are never resolved and the module is
   * not called.
   */
  public static FinishByRouteMapPresenter provideInstance(
      PresenterModule module,
      Provider<TaskManagerPreferences> sharedPrefsProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<Resources> resourcesProvider,
      Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider,
      Provider<MapModel> modelProvider,
      Provider<Gson> gsonProvider,
      Provider<FinishByRouteModel> finishByRouteModelProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<RouteFiltersDialog.FragmentCreator> routeFilterDialogCreatorProvider,
      Provider<TaskListDialog.FragmentCreator> taskListDialogCreatorProvider,
      Provider<TaskDetailsActivity.Launcher> taskDetailsLauncherProvider) {
    // The sixth argument is forwarded as the Provider itself while the other eleven are unwrapped,
    // matching the module's parameter types in each position.
    return proxyProvideFinishByRoutePresenter(
        module,
        sharedPrefsProvider.get(),
        endpointProvider.get(),
        loggerProvider.get(),
        resourcesProvider.get(),
        locationObservableProvider,
        modelProvider.get(),
        gsonProvider.get(),
        finishByRouteModelProvider.get(),
        trackingServiceCreatorProvider.get(),
        routeFilterDialogCreatorProvider.get(),
        taskListDialogCreatorProvider.get(),
        taskDetailsLauncherProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking identical arguments in identical order and
   * returning a fresh factory each call.
   */
  public static PresenterModule_ProvideFinishByRoutePresenterFactory create(
      PresenterModule module,
      Provider<TaskManagerPreferences> sharedPrefsProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<Resources> resourcesProvider,
      Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider,
      Provider<MapModel> modelProvider,
      Provider<Gson> gsonProvider,
      Provider<FinishByRouteModel> finishByRouteModelProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<RouteFiltersDialog.FragmentCreator> routeFilterDialogCreatorProvider,
      Provider<TaskListDialog.FragmentCreator> taskListDialogCreatorProvider,
      Provider<TaskDetailsActivity.Launcher> taskDetailsLauncherProvider) {
    return new PresenterModule_ProvideFinishByRoutePresenterFactory(
        module,
        sharedPrefsProvider,
        endpointProvider,
        loggerProvider,
        resourcesProvider,
        locationObservableProvider,
        modelProvider,
        gsonProvider,
        finishByRouteModelProvider,
        trackingServiceCreatorProvider,
        routeFilterDialogCreatorProvider,
        taskListDialogCreatorProvider,
        taskDetailsLauncherProvider);
  }

  /**
   * Accepts resolved values, plus the location-event provider, and calls the module directly, for
   * callers that already hold concrete dependencies. Its parameter order matches the module call
   * below and fixes the order provideInstance resolves in.
   */
  public static FinishByRouteMapPresenter proxyProvideFinishByRoutePresenter(
      PresenterModule instance,
      TaskManagerPreferences sharedPrefs,
      TaskManagerEndpoint endpoint,
      TaskManagerLogger logger,
      Resources resources,
      Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider,
      MapModel mapModel,
      Gson gson,
      FinishByRouteModel finishByRouteModel,
      TrackingService.TrackingServiceCreator trackingServiceCreator,
      RouteFiltersDialog.FragmentCreator routeFilterDialogCreator,
      TaskListDialog.FragmentCreator taskListDialogCreator,
      TaskDetailsActivity.Launcher taskDetailsLauncher) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so callers of get never receive a null presenter.
    return Preconditions.checkNotNull(
        instance.provideFinishByRoutePresenter(
            sharedPrefs,
            endpoint,
            logger,
            resources,
            locationObservableProvider,
            mapModel,
            gson,
            finishByRouteModel,
            trackingServiceCreator,
            routeFilterDialogCreator,
            taskListDialogCreator,
            taskDetailsLauncher),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
