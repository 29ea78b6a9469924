/*
 * Produces a WorkEquipmentModel by fetching an RAppConfig from its provider and handing it to
 * ModelModule.provideWorkEquipmentModel. Storing happens at construction or in create; the work
 * happens on each get call, which resolves the config and calls the module again through
 * provideInstance and the proxy method.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.realm.model.RAppConfig;
import dk.obrovex.android.taskmanager.work.equipment.WorkEquipmentModel;

import javax.inject.Provider;

public final class ModelModule_ProvideWorkEquipmentModelFactory implements Factory<WorkEquipmentModel> {
  private final ModelModule module;

  private final Provider<RAppConfig> appConfigProvider;

  public ModelModule_ProvideWorkEquipmentModelFactory(
      ModelModule module, Provider<RAppConfig> appConfigProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public WorkEquipmentModel get() {
    return provideInstance(module, appConfigProvider);
  }

  public static WorkEquipmentModel provideInstance(
      ModelModule module, Provider<RAppConfig> appConfigProvider) {
    return proxyProvideWorkEquipmentModel(module, appConfigProvider.get());
  }

  public static ModelModule_ProvideWorkEquipmentModelFactory create(
      ModelModule module, Provider<RAppConfig> appConfigProvider) {
    return new ModelModule_ProvideWorkEquipmentModelFactory(module, appConfigProvider);
  }

  /**
   * Accepts the config already resolved, so the module method can be invoked directly. A null
   * WorkEquipmentModel from the module is turned by checkNotNull into a NullPointerException with
   * the message below.
   */
  public static WorkEquipmentModel proxyProvideWorkEquipmentModel(
      ModelModule instance, RAppConfig appConfig) {
    return Preconditions.checkNotNull(
        instance.provideWorkEquipmentModel(appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
