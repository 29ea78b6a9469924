/*
 * Builds a Retrofit instance by handing an OkHttpClient and a Gson, both taken from their
 * providers, to RetrofitModule.provideRetrofitManager. Nothing is cached here; every get() reads
 * both providers and calls the module again.
 */
package dk.obrovex.android.taskmanager.network.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofitManagerFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitModule_ProvideRetrofitManagerFactory(RetrofitModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, httpClientProvider, gsonProvider);
  }

  public static Retrofit provideInstance(RetrofitModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<Gson> gsonProvider) {
    // The client provider is read before the Gson provider because Java evaluates arguments left
    // to right, so a failure in the client is raised first.
    return proxyProvideRetrofitManager(module, httpClientProvider.get(), gsonProvider.get());
  }

  public static RetrofitModule_ProvideRetrofitManagerFactory create(RetrofitModule module,
      Provider<OkHttpClient> httpClientProvider, Provider<Gson> gsonProvider) {
    return new RetrofitModule_ProvideRetrofitManagerFactory(module, httpClientProvider, gsonProvider);
  }

  public static Retrofit proxyProvideRetrofitManager(RetrofitModule instance,
      OkHttpClient httpClient, Gson gson) {
    // A null Retrofit from the module becomes a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideRetrofitManager(httpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
