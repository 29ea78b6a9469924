/*
 * Supplies FinishByRouteModel objects for injection: get calls provideInstance, which resolves the
 * RAppConfig provider and gives the config to ModelModule.provideFinishByRouteModel through a
 * null-checking proxy. Each get repeats both the config lookup and the module call, because the
 * factory keeps no result.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dashboard.route.FinishByRouteModel;
import dk.obrovex.android.taskmanager.realm.model.RAppConfig;

import javax.inject.Provider;

public final class ModelModule_ProvideFinishByRouteModelFactory implements Factory<FinishByRouteModel> {
  private final ModelModule module;

  /**
   * This is the config source for the model, resolved lazily on each get rather than once at
   * construction.
   */
  private final Provider<RAppConfig> appConfigProvider;

  public ModelModule_ProvideFinishByRouteModelFactory(ModelModule module,
      Provider<RAppConfig> appConfigProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public FinishByRouteModel get() {
    return provideInstance(module, appConfigProvider);
  }

  public static FinishByRouteModel provideInstance(ModelModule module,
      Provider<RAppConfig> appConfigProvider) {
    // The resolved config goes straight to the proxy, and nothing else is derived from it here.
    return proxyProvideFinishByRouteModel(module, appConfigProvider.get());
  }

  public static ModelModule_ProvideFinishByRouteModelFactory create(ModelModule module,
      Provider<RAppConfig> appConfigProvider) {
    // This creator mirrors the constructor, so callers can obtain a factory without using new
    // directly.
    return new ModelModule_ProvideFinishByRouteModelFactory(module, appConfigProvider);
  }

  public static FinishByRouteModel proxyProvideFinishByRouteModel(ModelModule instance,
      RAppConfig appConfig) {
    // If the module returns null, this throws NullPointerException with the message below rather
    // than passing null on.
    return Preconditions.checkNotNull(instance.provideFinishByRouteModel(appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
