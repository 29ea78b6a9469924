/*
 * Produces MapPresenter instances, passing eleven dependencies to
 * PresenterModule.provideMapPresenter. get() hands the stored module and providers to the static
 * provideInstance. provideInstance resolves ten of them and forwards the location-event provider
 * as it is. The static proxy then calls the module and refuses a null result. create mirrors the
 * constructor for callers that build the factory statically. The factory holds no presenter, so
 * every get() calls the module method again and receives whatever it returns.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.filter.FilterDialog;
import dk.obrovex.android.taskmanager.dialog.tasklist.TaskListDialog;
import dk.obrovex.android.taskmanager.location.LocationManager;
import dk.obrovex.android.taskmanager.map.MapModel;
import dk.obrovex.android.taskmanager.map.MapPresenter;
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import io.reactivex.Observable;

import javax.inject.Provider;

/**
 * Apart from the module, the only state is eleven final providers set once in the constructor;
 * get() reads them but never changes them.
 */
public final class PresenterModule_ProvideMapPresenterFactory implements Factory<MapPresenter> {
  private final PresenterModule module;

  private final Provider<TaskManagerEndpoint> taskManagerEndpointProvider;

  private final Provider<TaskManagerPreferences> sharedPrefsProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  /**
   * Kept as a Provider all the way into the module, so the Observable of location events is
   * obtained only when the module or the presenter calls get(), not while the presenter is being
   * built.
   */
  private final Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * The two dialog creator providers have distinct types, nested in TaskListDialog and
   * FilterDialog, so they cannot be swapped by mistake in the constructor or the static methods
   * without a compile error.
   */
  private final Provider<TaskListDialog.FragmentCreator> taskListDialogCreatorProvider;

  private final Provider<FilterDialog.FragmentCreator> filterDialogCreatorProvider;

  private final Provider<MapModel> mapModelProvider;

  private final Provider<PackageManager> packageManagerProvider;

  /**
   * Gson and PackageManager are handled like any other dependency here: resolved once per get()
   * and forwarded to the module unchanged.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<TaskDetailsActivity.Launcher> taskDetailsLauncherProvider;

  public PresenterModule_ProvideMapPresenterFactory(PresenterModule module, Provider<TaskManagerEndpoint> taskManagerEndpointProvider, Provider<TaskManagerPreferences> sharedPrefsProvider, Provider<TaskManagerLogger> loggerProvider, Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider, Provider<Resources> resourcesProvider, Provider<TaskListDialog.FragmentCreator> taskListDialogCreatorProvider, Provider<FilterDialog.FragmentCreator> filterDialogCreatorProvider, Provider<MapModel> mapModelProvider, Provider<PackageManager> packageManagerProvider, Provider<Gson> gsonProvider, Provider<TaskDetailsActivity.Launcher> taskDetailsLauncherProvider) {
    this.module = module;
    this.taskManagerEndpointProvider = taskManagerEndpointProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.loggerProvider = loggerProvider;
    this.locationObservableProvider = locationObservableProvider;
    this.resourcesProvider = resourcesProvider;
    this.taskListDialogCreatorProvider = taskListDialogCreatorProvider;
    this.filterDialogCreatorProvider = filterDialogCreatorProvider;
    this.mapModelProvider = mapModelProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.gsonProvider = gsonProvider;
    this.taskDetailsLauncherProvider = taskDetailsLauncherProvider;
  }

  @Override
  public MapPresenter get() {
    // Each call starts a full resolution of the ten resolvable providers and a fresh module call;
    // this factory itself shares no result between calls.
    return provideInstance(module, taskManagerEndpointProvider, sharedPrefsProvider, loggerProvider, locationObservableProvider, resourcesProvider, taskListDialogCreatorProvider, filterDialogCreatorProvider, mapModelProvider, packageManagerProvider, gsonProvider, taskDetailsLauncherProvider);
  }

  public static MapPresenter provideInstance(
      PresenterModule module, Provider<TaskManagerEndpoint> taskManagerEndpointProvider, Provider<TaskManagerPreferences> sharedPrefsProvider, Provider<TaskManagerLogger> loggerProvider, Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider, Provider<Resources> resourcesProvider, Provider<TaskListDialog.FragmentCreator> taskListDialogCreatorProvider, Provider<FilterDialog.FragmentCreator> filterDialogCreatorProvider, Provider<MapModel> mapModelProvider, Provider<PackageManager> packageManagerProvider, Provider<Gson> gsonProvider, Provider<TaskDetailsActivity.Launcher> taskDetailsLauncherProvider) {
    // Arguments are evaluated left to right, so the lookups run endpoint, preferences, logger,
    // resources, task list creator, filter creator, map model, package manager, Gson, then
    // launcher. The location provider sits fourth and is passed through without get(). An
    // exception from any lookup aborts the rest and skips the module call.
    return proxyProvideMapPresenter(module, taskManagerEndpointProvider.get(), sharedPrefsProvider.get(), loggerProvider.get(), locationObservableProvider, resourcesProvider.get(), taskListDialogCreatorProvider.get(), filterDialogCreatorProvider.get(), mapModelProvider.get(), packageManagerProvider.get(), gsonProvider.get(), taskDetailsLauncherProvider.get());
  }

  public static PresenterModule_ProvideMapPresenterFactory create(
      PresenterModule module, Provider<TaskManagerEndpoint> taskManagerEndpointProvider, Provider<TaskManagerPreferences> sharedPrefsProvider, Provider<TaskManagerLogger> loggerProvider, Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider, Provider<Resources> resourcesProvider, Provider<TaskListDialog.FragmentCreator> taskListDialogCreatorProvider, Provider<FilterDialog.FragmentCreator> filterDialogCreatorProvider, Provider<MapModel> mapModelProvider, Provider<PackageManager> packageManagerProvider, Provider<Gson> gsonProvider, Provider<TaskDetailsActivity.Launcher> taskDetailsLauncherProvider) {
    // Equivalent to calling the constructor with the same arguments; the provider order must match
    // the constructor's parameter order.
    return new PresenterModule_ProvideMapPresenterFactory(module, taskManagerEndpointProvider, sharedPrefsProvider, loggerProvider, locationObservableProvider, resourcesProvider, taskListDialogCreatorProvider, filterDialogCreatorProvider, mapModelProvider, packageManagerProvider, gsonProvider, taskDetailsLauncherProvider);
  }

  /**
   * Receives already resolved values for every dependency except locationObservable. A caller can
   * therefore supply its own instances directly, as long as it still passes a Provider for the
   * location events.
   */
  public static MapPresenter proxyProvideMapPresenter(PresenterModule instance, TaskManagerEndpoint taskManagerEndpoint, TaskManagerPreferences sharedPrefs, TaskManagerLogger logger, Provider<Observable<LocationManager.NewLocationEvent>> locationObservable, Resources resources, TaskListDialog.FragmentCreator taskListDialogCreator, FilterDialog.FragmentCreator filterDialogCreator, MapModel mapModel, PackageManager packageManager, Gson gson, TaskDetailsActivity.Launcher taskDetailsLauncher) {
    // checkNotNull throws a NullPointerException with this message when provideMapPresenter
    // returns null, so get() either returns a presenter or fails.
    return Preconditions.checkNotNull(instance.provideMapPresenter(taskManagerEndpoint, sharedPrefs, logger, locationObservable, resources, taskListDialogCreator, filterDialogCreator, mapModel, packageManager, gson, taskDetailsLauncher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
