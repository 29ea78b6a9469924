/*
 * Supplies MapModel instances by resolving the RAppConfig provider and passing the config to
 * ModelModule.provideMapModel. Control flows from get to provideInstance to the null-checking
 * proxy, and because no model is cached, each get calls the module with a newly resolved config.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.map.MapModel;
import dk.obrovex.android.taskmanager.realm.model.RAppConfig;

import javax.inject.Provider;

public final class ModelModule_ProvideMapModelFactory implements Factory<MapModel> {
  private final ModelModule module;

  /**
   * The config is held behind a Provider so that it is looked up per request.
   */
  private final Provider<RAppConfig> appConfigProvider;

  public ModelModule_ProvideMapModelFactory(ModelModule module,
      Provider<RAppConfig> appConfigProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public MapModel get() {
    return provideInstance(module, appConfigProvider);
  }

  public static MapModel provideInstance(ModelModule module,
      Provider<RAppConfig> appConfigProvider) {
    // Config resolution happens at this point, once per get.
    return proxyProvideMapModel(module, appConfigProvider.get());
  }

  public static ModelModule_ProvideMapModelFactory create(ModelModule module,
      Provider<RAppConfig> appConfigProvider) {
    // This static creator is equivalent to the constructor.
    return new ModelModule_ProvideMapModelFactory(module, appConfigProvider);
  }

  public static MapModel proxyProvideMapModel(ModelModule instance, RAppConfig appConfig) {
    // A null result from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMapModel(appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
