/*
 * Builds a NavigationModel by resolving the injected RAppConfig and passing it to
 * ModelModule.provideTaskNavigationModel. Each get call goes through provideInstance to the proxy
 * method, fetching the config again and calling the module again; no instance is kept between
 * calls.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.navigation.NavigationModel;
import dk.obrovex.android.taskmanager.realm.model.RAppConfig;

import javax.inject.Provider;

public final class ModelModule_ProvideTaskNavigationModelFactory implements Factory<NavigationModel> {
  private final ModelModule module;

  private final Provider<RAppConfig> appConfigProvider;

  public ModelModule_ProvideTaskNavigationModelFactory(
      ModelModule module, Provider<RAppConfig> appConfigProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public NavigationModel get() {
    return provideInstance(module, appConfigProvider);
  }

  public static NavigationModel provideInstance(
      ModelModule module, Provider<RAppConfig> appConfigProvider) {
    return proxyProvideTaskNavigationModel(module, appConfigProvider.get());
  }

  public static ModelModule_ProvideTaskNavigationModelFactory create(
      ModelModule module, Provider<RAppConfig> appConfigProvider) {
    return new ModelModule_ProvideTaskNavigationModelFactory(module, appConfigProvider);
  }

  /**
   * A null return from the module method becomes a NullPointerException with the message below, so
   * get never hands out null. For example, a module that returns null for some config makes get
   * throw instead of injecting null.
   */
  public static NavigationModel proxyProvideTaskNavigationModel(
      ModelModule instance, RAppConfig appConfig) {
    return Preconditions.checkNotNull(
        instance.provideTaskNavigationModel(appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
