/*
 * Supplies an OkHttpClient by calling NetworkModule.provideOKHttpClient with a logger from its
 * provider. get() does no caching: each call fetches a logger and asks the module again, so any
 * single-instance behaviour has to come from whatever wraps this factory.
 */
package dk.obrovex.android.taskmanager.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOKHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<TaskManagerLogger> loggerProvider;

  public NetworkModule_ProvideOKHttpClientFactory(NetworkModule module,
      Provider<TaskManagerLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, loggerProvider);
  }

  public static OkHttpClient provideInstance(NetworkModule module,
      Provider<TaskManagerLogger> loggerProvider) {
    return proxyProvideOKHttpClient(module, loggerProvider.get());
  }

  public static NetworkModule_ProvideOKHttpClientFactory create(NetworkModule module,
      Provider<TaskManagerLogger> loggerProvider) {
    return new NetworkModule_ProvideOKHttpClientFactory(module, loggerProvider);
  }

  public static OkHttpClient proxyProvideOKHttpClient(NetworkModule instance,
      TaskManagerLogger logger) {
    // checkNotNull turns a null from the module into a NullPointerException carrying this message,
    // so a null client never reaches callers.
    return Preconditions.checkNotNull(instance.provideOKHttpClient(logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
