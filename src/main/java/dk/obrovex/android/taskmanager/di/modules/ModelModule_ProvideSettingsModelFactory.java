/*
 * Builds SettingsModel instances: get delegates to provideInstance, which resolves the RAppConfig
 * provider and passes the config to ModelModule.provideSettingsModel through a proxy that refuses
 * null. The factory does not store the model, so each get resolves the config and calls the module
 * once more.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dashboard.settings.SettingsModel;
import dk.obrovex.android.taskmanager.realm.model.RAppConfig;

import javax.inject.Provider;

public final class ModelModule_ProvideSettingsModelFactory implements Factory<SettingsModel> {
  private final ModelModule module;

  /**
   * The config provider is kept unresolved until a model is requested.
   */
  private final Provider<RAppConfig> appConfigProvider;

  public ModelModule_ProvideSettingsModelFactory(ModelModule module,
      Provider<RAppConfig> appConfigProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public SettingsModel get() {
    return provideInstance(module, appConfigProvider);
  }

  public static SettingsModel provideInstance(ModelModule module,
      Provider<RAppConfig> appConfigProvider) {
    // The config is resolved here for this call only, so a later get may see a different config if
    // the provider yields one.
    return proxyProvideSettingsModel(module, appConfigProvider.get());
  }

  public static ModelModule_ProvideSettingsModelFactory create(ModelModule module,
      Provider<RAppConfig> appConfigProvider) {
    // This gives a factory identical to one built with the constructor.
    return new ModelModule_ProvideSettingsModelFactory(module, appConfigProvider);
  }

  public static SettingsModel proxyProvideSettingsModel(ModelModule instance,
      RAppConfig appConfig) {
    // A null SettingsModel from the module leads to a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSettingsModel(appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
