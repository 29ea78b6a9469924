/*
 * Builds a FinishByRoutePresenter by resolving eight dependencies from providers and handing them
 * to DashboardModule's provideFinishByRoutePresenter. create() or the constructor stores the
 * module and the providers. Every get() runs provideInstance, which calls each provider's get()
 * and then the proxy method. The proxy calls the module and rejects a null result. Nothing is
 * cached here, so each get() asks the module again, and whether the presenter is shared depends on
 * the module and the providers.
 */
package dk.obrovex.android.taskmanager.dashboard.di;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dashboard.route.FinishByRouteModel;
import dk.obrovex.android.taskmanager.dashboard.route.FinishByRoutePresenter;
import dk.obrovex.android.taskmanager.dashboard.route.RouteFiltersDialog;
import dk.obrovex.android.taskmanager.map.MapActivity;
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.tracking.TrackingService;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class DashboardModule_ProvideFinishByRoutePresenterFactory
    implements Factory<FinishByRoutePresenter> {
  /**
   * This module's instance method produces the presenter. It must be non-null, since the proxy
   * calls a method on it.
   */
  private final DashboardModule module;

  /**
   * Each provider below is queried afresh on every get() and none is read at construction time, so
   * building the factory creates no dependencies.
   */
  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<FinishByRouteModel> finishByRouteModelProvider;

  private final Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider;

  private final Provider<TaskManagerEndpoint> endpointProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<RouteFiltersDialog.FragmentCreator> routeDialogCreatorProvider;

  private final Provider<MapActivity.Launcher> mapActivityLauncherProvider;

  public DashboardModule_ProvideFinishByRoutePresenterFactory(
      DashboardModule module,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<FinishByRouteModel> finishByRouteModelProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<RouteFiltersDialog.FragmentCreator> routeDialogCreatorProvider,
      Provider<MapActivity.Launcher> mapActivityLauncherProvider) {
    // The fields are final and assigned only here, so a factory always uses the same module and
    // providers.
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.finishByRouteModelProvider = finishByRouteModelProvider;
    this.trackingServiceCreatorProvider = trackingServiceCreatorProvider;
    this.endpointProvider = endpointProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.routeDialogCreatorProvider = routeDialogCreatorProvider;
    this.mapActivityLauncherProvider = mapActivityLauncherProvider;
  }

  /**
   * Delegates to the static provideInstance, which lets other code build the presenter from the
   * same providers without holding a factory instance.
   */
  @Override
  public FinishByRoutePresenter get() {
    return provideInstance(
        module,
        loggerProvider,
        finishByRouteModelProvider,
        trackingServiceCreatorProvider,
        endpointProvider,
        preferencesProvider,
        resourcesProvider,
        routeDialogCreatorProvider,
        mapActivityLauncherProvider);
  }

  public static FinishByRoutePresenter provideInstance(
      DashboardModule module,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<FinishByRouteModel> finishByRouteModelProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<RouteFiltersDialog.FragmentCreator> routeDialogCreatorProvider,
      Provider<MapActivity.Launcher> mapActivityLauncherProvider) {
    // Arguments are evaluated left to right, so the providers are queried in this order: logger,
    // model, tracking creator, endpoint, preferences, resources, route dialog creator, map
    // launcher. If one throws, the later ones are never asked and the module is not called.
    return proxyProvideFinishByRoutePresenter(
        module,
        loggerProvider.get(),
        finishByRouteModelProvider.get(),
        trackingServiceCreatorProvider.get(),
        endpointProvider.get(),
        preferencesProvider.get(),
        resourcesProvider.get(),
        routeDialogCreatorProvider.get(),
        mapActivityLauncherProvider.get());
  }

  /**
   * Static counterpart of the constructor. It stores its arguments without checking them for null,
   * so a null provider fails only when get() is first called.
   */
  public static DashboardModule_ProvideFinishByRoutePresenterFactory create(
      DashboardModule module,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<FinishByRouteModel> finishByRouteModelProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<RouteFiltersDialog.FragmentCreator> routeDialogCreatorProvider,
      Provider<MapActivity.Launcher> mapActivityLauncherProvider) {
    return new DashboardModule_ProvideFinishByRoutePresenterFactory(
        module,
        loggerProvider,
        finishByRouteModelProvider,
        trackingServiceCreatorProvider,
        endpointProvider,
        preferencesProvider,
        resourcesProvider,
        routeDialogCreatorProvider,
        mapActivityLauncherProvider);
  }

  /** Proxies {@link DashboardModule#provideFinishByRoutePresenter}. */
  public static FinishByRoutePresenter proxyProvideFinishByRoutePresenter(
      DashboardModule instance,
      TaskManagerLogger logger,
      FinishByRouteModel model,
      TrackingService.TrackingServiceCreator trackingServiceCreator,
      TaskManagerEndpoint endpoint,
      TaskManagerPreferences prefs,
      Resources resources,
      RouteFiltersDialog.FragmentCreator routeDialogCreator,
      MapActivity.Launcher mapActivityLauncher) {
    // checkNotNull throws a NullPointerException carrying the message below when the module
    // returns null, so callers of get() never receive null.
    return Preconditions.checkNotNull(
        instance.provideFinishByRoutePresenter(
            logger,
            model,
            trackingServiceCreator,
            endpoint,
            prefs,
            resources,
            routeDialogCreator,
            mapActivityLauncher),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
