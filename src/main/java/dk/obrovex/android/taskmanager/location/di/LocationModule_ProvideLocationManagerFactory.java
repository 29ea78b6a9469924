/*
 * Builds LocationManager instances for Dagger from a LocationModule and four providers. get passes
 * through provideInstance, which resolves the API client, logger and preferences at once but hands
 * the subject provider itself to the module, so the module decides when, or whether, a subject is
 * obtained. The proxy method then rejects a null result with an exception. Nothing is cached here,
 * so every get call runs the module method anew.
 */
package dk.obrovex.android.taskmanager.location.di;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.location.LocationManager;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import io.reactivex.subjects.Subject;

import javax.inject.Provider;

public final class LocationModule_ProvideLocationManagerFactory
    implements Factory<LocationManager> {
  private final LocationModule module;

  private final Provider<GoogleApiClient> googleApiClientProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  /**
   * Unlike the other dependencies, this provider is passed on unresolved, so whether repeated gets
   * on it yield the same subject or a new one is decided by its binding.
   */
  private final Provider<Subject<LocationManager.NewLocationEvent>> publishSubjectProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  public LocationModule_ProvideLocationManagerFactory(
      LocationModule module,
      Provider<GoogleApiClient> googleApiClientProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<Subject<LocationManager.NewLocationEvent>> publishSubjectProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    this.module = module;
    this.googleApiClientProvider = googleApiClientProvider;
    this.loggerProvider = loggerProvider;
    this.publishSubjectProvider = publishSubjectProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocationManager get() {
    return provideInstance(
        module, googleApiClientProvider, loggerProvider, publishSubjectProvider, preferencesProvider);
  }

  public static LocationManager provideInstance(
      LocationModule module,
      Provider<GoogleApiClient> googleApiClientProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<Subject<LocationManager.NewLocationEvent>> publishSubjectProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    // Java evaluates these arguments left to right, so the API client is fetched before the logger
    // and the preferences, while the subject provider is forwarded without any get call.
    return proxyProvideLocationManager(
        module,
        googleApiClientProvider.get(),
        loggerProvider.get(),
        publishSubjectProvider,
        preferencesProvider.get());
  }

  public static LocationModule_ProvideLocationManagerFactory create(
      LocationModule module,
      Provider<GoogleApiClient> googleApiClientProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<Subject<LocationManager.NewLocationEvent>> publishSubjectProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    return new LocationModule_ProvideLocationManagerFactory(module, googleApiClientProvider, loggerProvider, publishSubjectProvider, preferencesProvider);
  }

  /**
   * Proxies {@link LocationModule#provideLocationManager(GoogleApiClient, TaskManagerLogger, Provider,
   * TaskManagerPreferences)}.
   */
  public static LocationManager proxyProvideLocationManager(
      LocationModule instance,
      GoogleApiClient googleApiClient,
      TaskManagerLogger logger,
      Provider<Subject<LocationManager.NewLocationEvent>> publishSubject,
      TaskManagerPreferences preferences) {
    // A null return from provideLocationManager makes checkNotNull throw NullPointerException with
    // this message, so get never hands null to its callers.
    return Preconditions.checkNotNull(
        instance.provideLocationManager(googleApiClient, logger, publishSubject, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
