/*
 * Builds a LocationAdapterMapPresenter on demand by resolving its dependencies and handing them to
 * PresenterModule.provideLocationAdapterMapPresenter. get() passes the stored module and providers
 * to the static provideInstance. provideInstance resolves five of the six providers and forwards
 * the location-event provider unresolved. The static proxy then calls the module and turns a null
 * result into an exception. create is the static counterpart of the constructor. The factory keeps
 * no presenter, so each get() runs the module method again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.form.map.LocationAdapterMapPresenter;
import dk.obrovex.android.taskmanager.location.LocationManager;
import dk.obrovex.android.taskmanager.map.MapModel;
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import io.reactivex.Observable;

import javax.inject.Provider;

/**
 * State is only the module plus six final providers fixed at construction, so one instance can
 * serve any number of get() calls without changing.
 */
public final class PresenterModule_ProvideLocationAdapterMapPresenterFactory implements Factory<LocationAdapterMapPresenter> {
  private final PresenterModule module;

  private final Provider<TaskManagerPreferences> sharedPrefsProvider;

  private final Provider<TaskManagerEndpoint> endpointProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * This is the one provider never resolved here: it reaches the module as a Provider, so the
   * module and the presenter decide when to call get() on it and obtain the Observable.
   */
  private final Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider;

  private final Provider<MapModel> modelProvider;

  public PresenterModule_ProvideLocationAdapterMapPresenterFactory(PresenterModule module, Provider<TaskManagerPreferences> sharedPrefsProvider, Provider<TaskManagerEndpoint> endpointProvider, Provider<TaskManagerLogger> loggerProvider, Provider<Resources> resourcesProvider, Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider, Provider<MapModel> modelProvider) {
    this.module = module;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.endpointProvider = endpointProvider;
    this.loggerProvider = loggerProvider;
    this.resourcesProvider = resourcesProvider;
    this.locationObservableProvider = locationObservableProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public LocationAdapterMapPresenter get() {
    // Each call resolves the providers anew and invokes the module again; whether the same
    // dependency objects come back depends on how those providers are bound, not on this factory.
    return provideInstance(module, sharedPrefsProvider, endpointProvider, loggerProvider, resourcesProvider, locationObservableProvider, modelProvider);
  }

  public static LocationAdapterMapPresenter provideInstance(
      PresenterModule module, Provider<TaskManagerPreferences> sharedPrefsProvider, Provider<TaskManagerEndpoint> endpointProvider, Provider<TaskManagerLogger> loggerProvider, Provider<Resources> resourcesProvider, Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider, Provider<MapModel> modelProvider) {
    // Java evaluates arguments left to right, so the dependencies are fetched in the order
    // preferences, endpoint, logger, resources, then model. If one provider throws, the later ones
    // are not asked and the module is never called. The location provider is forwarded without
    // get().
    return proxyProvideLocationAdapterMapPresenter(module, sharedPrefsProvider.get(), endpointProvider.get(), loggerProvider.get(), resourcesProvider.get(), locationObservableProvider, modelProvider.get());
  }

  public static PresenterModule_ProvideLocationAdapterMapPresenterFactory create(
      PresenterModule module, Provider<TaskManagerPreferences> sharedPrefsProvider, Provider<TaskManagerEndpoint> endpointProvider, Provider<TaskManagerLogger> loggerProvider, Provider<Resources> resourcesProvider, Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider, Provider<MapModel> modelProvider) {
    return new PresenterModule_ProvideLocationAdapterMapPresenterFactory(module, sharedPrefsProvider, endpointProvider, loggerProvider, resourcesProvider, locationObservableProvider, modelProvider);
  }

  public static LocationAdapterMapPresenter proxyProvideLocationAdapterMapPresenter(PresenterModule instance, TaskManagerPreferences sharedPrefs, TaskManagerEndpoint endpoint, TaskManagerLogger logger, Resources resources, Provider<Observable<LocationManager.NewLocationEvent>> locationObservable, MapModel model) {
    // If provideLocationAdapterMapPresenter returns null, checkNotNull throws a
    // NullPointerException carrying this message, so callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideLocationAdapterMapPresenter(sharedPrefs, endpoint, logger, resources, locationObservable, model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
