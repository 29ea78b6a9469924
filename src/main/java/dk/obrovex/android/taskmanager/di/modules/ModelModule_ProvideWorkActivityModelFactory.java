/*
 * Produces a WorkActivityModel by resolving the injected RAppConfig and passing it to
 * ModelModule.provideWorkActivityModel. get delegates to provideInstance and then to the proxy
 * method, so every call queries the provider and calls the module afresh, and nothing is cached
 * here.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.realm.model.RAppConfig;
import dk.obrovex.android.taskmanager.work.activity.WorkActivityModel;

import javax.inject.Provider;

public final class ModelModule_ProvideWorkActivityModelFactory implements Factory<WorkActivityModel> {
  private final ModelModule module;

  private final Provider<RAppConfig> appConfigProvider;

  public ModelModule_ProvideWorkActivityModelFactory(
      ModelModule module, Provider<RAppConfig> appConfigProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public WorkActivityModel get() {
    return provideInstance(module, appConfigProvider);
  }

  public static WorkActivityModel provideInstance(
      ModelModule module, Provider<RAppConfig> appConfigProvider) {
    return proxyProvideWorkActivityModel(module, appConfigProvider.get());
  }

  public static ModelModule_ProvideWorkActivityModelFactory create(
      ModelModule module, Provider<RAppConfig> appConfigProvider) {
    return new ModelModule_ProvideWorkActivityModelFactory(module, appConfigProvider);
  }

  /**
   * Works on a resolved config rather than a provider. If provideWorkActivityModel returns null,
   * checkNotNull throws a NullPointerException carrying the message below, so get never yields
   * null.
   */
  public static WorkActivityModel proxyProvideWorkActivityModel(
      ModelModule instance, RAppConfig appConfig) {
    return Preconditions.checkNotNull(
        instance.provideWorkActivityModel(appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
