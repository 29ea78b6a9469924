/*
 * Produces the TaskManagerEndpoint by passing a Retrofit from its provider to
 * RetrofitModule.provideTaskManagerEndpoint. A fresh Retrofit is requested and the module method
 * runs again on every get(), since this class keeps no result between calls.
 */
package dk.obrovex.android.taskmanager.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideTaskManagerEndpointFactory implements Factory<TaskManagerEndpoint> {
  private final RetrofitModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RetrofitModule_ProvideTaskManagerEndpointFactory(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TaskManagerEndpoint get() {
    return provideInstance(module, retrofitProvider);
  }

  public static TaskManagerEndpoint provideInstance(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    // The endpoint depends on Retrofit only through this provider, so how often a Retrofit is
    // built is decided by that provider's binding.
    return proxyProvideTaskManagerEndpoint(module, retrofitProvider.get());
  }

  public static RetrofitModule_ProvideTaskManagerEndpointFactory create(RetrofitModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RetrofitModule_ProvideTaskManagerEndpointFactory(module, retrofitProvider);
  }

  public static TaskManagerEndpoint proxyProvideTaskManagerEndpoint(RetrofitModule instance,
      Retrofit retrofit) {
    // A null from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideTaskManagerEndpoint(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
