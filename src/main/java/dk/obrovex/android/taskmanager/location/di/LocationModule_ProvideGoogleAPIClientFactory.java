/*
 * Supplies GoogleApiClient instances to Dagger by delegating to
 * LocationModule.provideGoogleAPIClient with an application taken from a provider. get calls
 * provideInstance, which resolves the application and hands it to the proxy method, where a null
 * result from the module raises an exception instead of reaching the graph. Nothing is cached
 * here, so every get call runs the module method again.
 */
package dk.obrovex.android.taskmanager.location.di;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.TaskManagerApplication;

import javax.inject.Provider;

public final class LocationModule_ProvideGoogleAPIClientFactory
    implements Factory<GoogleApiClient> {
  private final LocationModule module;

  private final Provider<TaskManagerApplication> applicationProvider;

  public LocationModule_ProvideGoogleAPIClientFactory(
      LocationModule module, Provider<TaskManagerApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GoogleApiClient get() {
    return provideInstance(module, applicationProvider);
  }

  public static GoogleApiClient provideInstance(
      LocationModule module, Provider<TaskManagerApplication> applicationProvider) {
    return proxyProvideGoogleAPIClient(module, applicationProvider.get());
  }

  public static LocationModule_ProvideGoogleAPIClientFactory create(
      LocationModule module, Provider<TaskManagerApplication> applicationProvider) {
    return new LocationModule_ProvideGoogleAPIClientFactory(module, applicationProvider);
  }

  /** Proxies {@link LocationModule#provideGoogleAPIClient(TaskManagerApplication)}. */
  public static GoogleApiClient proxyProvideGoogleAPIClient(
      LocationModule instance, TaskManagerApplication application) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideGoogleAPIClient(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
