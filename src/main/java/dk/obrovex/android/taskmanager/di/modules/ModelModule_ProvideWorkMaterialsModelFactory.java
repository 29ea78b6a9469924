/*
 * Produces a WorkMaterialsModel by resolving the RAppConfig provider and calling
 * ModelModule.provideWorkMaterialsModel with the config. The constructor and create only record
 * the module and the provider. Each get call runs provideInstance and then the proxy method, so
 * the config is fetched and the module called once per call.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.realm.model.RAppConfig;
import dk.obrovex.android.taskmanager.work.materials.WorkMaterialsModel;

import javax.inject.Provider;

public final class ModelModule_ProvideWorkMaterialsModelFactory implements Factory<WorkMaterialsModel> {
  private final ModelModule module;

  private final Provider<RAppConfig> appConfigProvider;

  public ModelModule_ProvideWorkMaterialsModelFactory(
      ModelModule module, Provider<RAppConfig> appConfigProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public WorkMaterialsModel get() {
    return provideInstance(module, appConfigProvider);
  }

  public static WorkMaterialsModel provideInstance(
      ModelModule module, Provider<RAppConfig> appConfigProvider) {
    return proxyProvideWorkMaterialsModel(module, appConfigProvider.get());
  }

  public static ModelModule_ProvideWorkMaterialsModelFactory create(
      ModelModule module, Provider<RAppConfig> appConfigProvider) {
    return new ModelModule_ProvideWorkMaterialsModelFactory(module, appConfigProvider);
  }

  /**
   * Operates on a resolved config instead of a provider. When provideWorkMaterialsModel returns
   * null, checkNotNull throws a NullPointerException with the message below rather than passing
   * null on.
   */
  public static WorkMaterialsModel proxyProvideWorkMaterialsModel(
      ModelModule instance, RAppConfig appConfig) {
    return Preconditions.checkNotNull(
        instance.provideWorkMaterialsModel(appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
