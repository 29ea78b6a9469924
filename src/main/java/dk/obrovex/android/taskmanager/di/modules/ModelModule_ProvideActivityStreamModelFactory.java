/*
 * Supplies ActivityPresenterModel instances for dependency injection by resolving an RAppConfig
 * and passing it to ModelModule.provideActivityStreamModel. A call to get goes through
 * provideInstance, which pulls the config, and then through the proxy method, which rejects a null
 * result. The factory keeps no built model, so each get asks both the config provider and the
 * module again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.realm.model.RAppConfig;
import dk.obrovex.android.taskmanager.work.activitystream.ActivityPresenterModel;

import javax.inject.Provider;

public final class ModelModule_ProvideActivityStreamModelFactory implements Factory<ActivityPresenterModel> {
  /**
   * The module whose provideActivityStreamModel method builds the model; one module instance
   * serves every call to get.
   */
  private final ModelModule module;

  private final Provider<RAppConfig> appConfigProvider;

  public ModelModule_ProvideActivityStreamModelFactory(ModelModule module,
      Provider<RAppConfig> appConfigProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public ActivityPresenterModel get() {
    return provideInstance(module, appConfigProvider);
  }

  public static ActivityPresenterModel provideInstance(ModelModule module, Provider<RAppConfig> appConfigProvider) {
    // The config is fetched here on each call, not when the factory is constructed, so whatever
    // the provider currently yields is what the model receives.
    return proxyProvideActivityStreamModel(module, appConfigProvider.get());
  }

  public static ModelModule_ProvideActivityStreamModelFactory create(ModelModule module,
      Provider<RAppConfig> appConfigProvider) {
    return new ModelModule_ProvideActivityStreamModelFactory(module, appConfigProvider);
  }

  public static ActivityPresenterModel proxyProvideActivityStreamModel(ModelModule instance,
      RAppConfig appConfig) {
    // If the module returns null, Preconditions throws a NullPointerException carrying this
    // message instead of handing null to the injection site.
    return Preconditions.checkNotNull(instance.provideActivityStreamModel(appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
