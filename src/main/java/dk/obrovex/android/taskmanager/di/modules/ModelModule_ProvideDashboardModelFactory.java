/*
 * Produces DashboardModel objects for the injection graph by feeding the current RAppConfig into
 * ModelModule.provideDashboardModel. Control runs from get to provideInstance, which resolves the
 * config, and on to the proxy, which checks the module's result for null. Because nothing is
 * stored between calls, two gets make two module calls.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dashboard.DashboardModel;
import dk.obrovex.android.taskmanager.realm.model.RAppConfig;

import javax.inject.Provider;

public final class ModelModule_ProvideDashboardModelFactory implements Factory<DashboardModel> {
  private final ModelModule module;

  /**
   * This is kept as a Provider rather than a resolved config, so each request reads the config at
   * that moment.
   */
  private final Provider<RAppConfig> appConfigProvider;

  public ModelModule_ProvideDashboardModelFactory(ModelModule module,
      Provider<RAppConfig> appConfigProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public DashboardModel get() {
    return provideInstance(module, appConfigProvider);
  }

  public static DashboardModel provideInstance(ModelModule module,
      Provider<RAppConfig> appConfigProvider) {
    // Resolving here means a provider that fails or returns null is hit on every get, before the
    // module runs.
    return proxyProvideDashboardModel(module, appConfigProvider.get());
  }

  public static ModelModule_ProvideDashboardModelFactory create(ModelModule module,
      Provider<RAppConfig> appConfigProvider) {
    return new ModelModule_ProvideDashboardModelFactory(module, appConfigProvider);
  }

  /**
   * This is public and static, so code holding a config directly can reach the module without
   * building a factory; the null check still applies.
   */
  public static DashboardModel proxyProvideDashboardModel(ModelModule instance,
      RAppConfig appConfig) {
    return Preconditions.checkNotNull(instance.provideDashboardModel(appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
