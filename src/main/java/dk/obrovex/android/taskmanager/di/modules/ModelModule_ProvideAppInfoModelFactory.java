/*
 * Builds AppInfoModel instances on demand: get delegates to the static provideInstance, which
 * resolves the RAppConfig provider and passes the config to ModelModule.provideAppInfoModel
 * through the null-checking proxy. No result is cached, so every get yields whatever the module
 * returns for a freshly resolved config.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dashboard.appinfo.AppInfoModel;
import dk.obrovex.android.taskmanager.realm.model.RAppConfig;

import javax.inject.Provider;

public final class ModelModule_ProvideAppInfoModelFactory implements Factory<AppInfoModel> {
  private final ModelModule module;

  /**
   * The config source is held as a Provider, which defers resolving the config to each get call.
   */
  private final Provider<RAppConfig> appConfigProvider;

  public ModelModule_ProvideAppInfoModelFactory(ModelModule module,
      Provider<RAppConfig> appConfigProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public AppInfoModel get() {
    return provideInstance(module, appConfigProvider);
  }

  public static AppInfoModel provideInstance(ModelModule module,
      Provider<RAppConfig> appConfigProvider) {
    // The config is resolved at this point and only for this call.
    return proxyProvideAppInfoModel(module, appConfigProvider.get());
  }

  public static ModelModule_ProvideAppInfoModelFactory create(ModelModule module,
      Provider<RAppConfig> appConfigProvider) {
    return new ModelModule_ProvideAppInfoModelFactory(module, appConfigProvider);
  }

  public static AppInfoModel proxyProvideAppInfoModel(ModelModule instance,
      RAppConfig appConfig) {
    // A null from the module ends in a NullPointerException with this message, so callers of get
    // never receive null.
    return Preconditions.checkNotNull(instance.provideAppInfoModel(appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
