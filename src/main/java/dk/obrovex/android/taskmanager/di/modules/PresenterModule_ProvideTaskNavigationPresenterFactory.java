/*
 * Supplies NavigationPresenter objects to a Dagger graph by delegating to
 * PresenterModule.provideTaskNavigationPresenter. The constructor or create stores the module and
 * eleven javax.inject providers in final fields, and that set of dependencies is the object's only
 * state. get passes them to provideInstance, which resolves each provider and hands the values to
 * proxyProvideTaskNavigationPresenter. That last step calls the module method and rejects a null
 * result, so get never returns null.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dashboard.DashboardFragment;
import dk.obrovex.android.taskmanager.login.LoginActivity;
import dk.obrovex.android.taskmanager.map.MapFragment;
import dk.obrovex.android.taskmanager.navigation.NavigationModel;
import dk.obrovex.android.taskmanager.navigation.NavigationPresenter;
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.tasknavigation.TaskNavigationFragment;
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment;
import dk.obrovex.android.taskmanager.tracking.TrackingService;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

/**
 * Because it implements dagger.internal.Factory, the graph can use this object wherever a
 * Provider<NavigationPresenter> is needed; it keeps no result between calls.
 */
public final class PresenterModule_ProvideTaskNavigationPresenterFactory
    implements Factory<NavigationPresenter> {
  /**
   * The presenter is built by calling an instance method on this module, so a null module is not
   * caught here but fails with NullPointerException on the first get.
   */
  private final PresenterModule module;

  /**
   * Providers are kept unresolved so each get asks them again; the eleven providers map one to
   * one, in this order, onto the parameters of the module method.
   */
  private final Provider<TaskListFragment.FragmentCreator> taskListCreatorProvider;

  private final Provider<MapFragment.FragmentCreator> mapFragmentCreatorProvider;

  private final Provider<TaskManagerEndpoint> endpointProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider;

  private final Provider<DashboardFragment.FragmentCreator> dashboardFragmentCreatorProvider;

  private final Provider<LoginActivity.Launcher> loginActivityLauncherProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Resolved on every get like the others, so whether successive presenters share one
   * NavigationModel is decided by that provider's binding, not by this factory.
   */
  private final Provider<NavigationModel> navigationModelProvider;

  private final Provider<TaskNavigationFragment.FragmentCreator> taskNavigationCreatorProvider;

  /**
   * Only stores its arguments; nothing is checked for null, so a null provider shows up only when
   * get later calls it.
   */
  public PresenterModule_ProvideTaskNavigationPresenterFactory(PresenterModule module,
      Provider<TaskListFragment.FragmentCreator> taskListCreatorProvider,
      Provider<MapFragment.FragmentCreator> mapFragmentCreatorProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<DashboardFragment.FragmentCreator> dashboardFragmentCreatorProvider,
      Provider<LoginActivity.Launcher> loginActivityLauncherProvider,
      Provider<Resources> resourcesProvider,
      Provider<NavigationModel> navigationModelProvider,
      Provider<TaskNavigationFragment.FragmentCreator> taskNavigationCreatorProvider) {
    this.module = module;
    this.taskListCreatorProvider = taskListCreatorProvider;
    this.mapFragmentCreatorProvider = mapFragmentCreatorProvider;
    this.endpointProvider = endpointProvider;
    this.preferencesProvider = preferencesProvider;
    this.loggerProvider = loggerProvider;
    this.trackingServiceCreatorProvider = trackingServiceCreatorProvider;
    this.dashboardFragmentCreatorProvider = dashboardFragmentCreatorProvider;
    this.loginActivityLauncherProvider = loginActivityLauncherProvider;
    this.resourcesProvider = resourcesProvider;
    this.navigationModelProvider = navigationModelProvider;
    this.taskNavigationCreatorProvider = taskNavigationCreatorProvider;
  }

  @Override
  public NavigationPresenter get() {
    // No caching is done here: each call resolves every dependency again and calls the module
    // method again, so whether two calls return the same presenter depends on the providers and
    // the module, not on this class.
    return provideInstance(
        module,
        taskListCreatorProvider,
        mapFragmentCreatorProvider,
        endpointProvider,
        preferencesProvider,
        loggerProvider,
        trackingServiceCreatorProvider,
        dashboardFragmentCreatorProvider,
        loginActivityLauncherProvider,
        resourcesProvider,
        navigationModelProvider,
        taskNavigationCreatorProvider);
  }

  /**
   * Usable without a factory object, taking the module and providers directly; get is just this
   * call with the stored fields.
   */
  public static NavigationPresenter provideInstance(
      PresenterModule module,
      Provider<TaskListFragment.FragmentCreator> taskListCreatorProvider,
      Provider<MapFragment.FragmentCreator> mapFragmentCreatorProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<DashboardFragment.FragmentCreator> dashboardFragmentCreatorProvider,
      Provider<LoginActivity.Launcher> loginActivityLauncherProvider,
      Provider<Resources> resourcesProvider,
      Provider<NavigationModel> navigationModelProvider,
      Provider<TaskNavigationFragment.FragmentCreator> taskNavigationCreatorProvider) {
    // Java evaluates these arguments left to right, so the providers are asked in parameter order,
    // and if one throws, the later ones are never asked and the module method is never reached.
    return proxyProvideTaskNavigationPresenter(
        module,
        taskListCreatorProvider.get(),
        mapFragmentCreatorProvider.get(),
        endpointProvider.get(),
        preferencesProvider.get(),
        loggerProvider.get(),
        trackingServiceCreatorProvider.get(),
        dashboardFragmentCreatorProvider.get(),
        loginActivityLauncherProvider.get(),
        resourcesProvider.get(),
        navigationModelProvider.get(),
        taskNavigationCreatorProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameters in the same order; it adds no
   * checks and builds a new factory on each call.
   */
  public static PresenterModule_ProvideTaskNavigationPresenterFactory create(
      PresenterModule module,
      Provider<TaskListFragment.FragmentCreator> taskListCreatorProvider,
      Provider<MapFragment.FragmentCreator> mapFragmentCreatorProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<DashboardFragment.FragmentCreator> dashboardFragmentCreatorProvider,
      Provider<LoginActivity.Launcher> loginActivityLauncherProvider,
      Provider<Resources> resourcesProvider,
      Provider<NavigationModel> navigationModelProvider,
      Provider<TaskNavigationFragment.FragmentCreator> taskNavigationCreatorProvider) {
    return new PresenterModule_ProvideTaskNavigationPresenterFactory(
        module,
        taskListCreatorProvider,
        mapFragmentCreatorProvider,
        endpointProvider,
        preferencesProvider,
        loggerProvider,
        trackingServiceCreatorProvider,
        dashboardFragmentCreatorProvider,
        loginActivityLauncherProvider,
        resourcesProvider,
        navigationModelProvider,
        taskNavigationCreatorProvider);
  }

  /**
   * For callers that already hold the resolved values rather than providers; it does the module
   * call and the null check and nothing more, so behaviour matches get for the same values.
   */
  public static NavigationPresenter proxyProvideTaskNavigationPresenter(
      PresenterModule instance,
      TaskListFragment.FragmentCreator taskListCreator,
      MapFragment.FragmentCreator mapFragmentCreator,
      TaskManagerEndpoint endpoint,
      TaskManagerPreferences preferences,
      TaskManagerLogger logger,
      TrackingService.TrackingServiceCreator trackingServiceCreator,
      DashboardFragment.FragmentCreator dashboardFragmentCreator,
      LoginActivity.Launcher loginActivityLauncher,
      Resources resources,
      NavigationModel navigationModel,
      TaskNavigationFragment.FragmentCreator taskNavigationCreator) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // method returns null, so a missing presenter fails at injection time rather than later where
    // the presenter is used.
    return Preconditions.checkNotNull(
        instance.provideTaskNavigationPresenter(
            taskListCreator,
            mapFragmentCreator,
            endpoint,
            preferences,
            logger,
            trackingServiceCreator,
            dashboardFragmentCreator,
            loginActivityLauncher,
            resources,
            navigationModel,
            taskNavigationCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
