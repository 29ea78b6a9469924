/*
 * Produces a TrackingServiceModel by resolving the RAppConfig provider and calling
 * ModelModule.provideTrackingModel with the result. The constructor and create only store the
 * module and the provider. Each get call repeats the resolve-then-call chain through
 * provideInstance and the proxy method.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.realm.model.RAppConfig;
import dk.obrovex.android.taskmanager.tracking.TrackingServiceModel;

import javax.inject.Provider;

public final class ModelModule_ProvideTrackingModelFactory implements Factory<TrackingServiceModel> {
  private final ModelModule module;

  private final Provider<RAppConfig> appConfigProvider;

  public ModelModule_ProvideTrackingModelFactory(
      ModelModule module, Provider<RAppConfig> appConfigProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public TrackingServiceModel get() {
    return provideInstance(module, appConfigProvider);
  }

  public static TrackingServiceModel provideInstance(
      ModelModule module, Provider<RAppConfig> appConfigProvider) {
    return proxyProvideTrackingModel(module, appConfigProvider.get());
  }

  public static ModelModule_ProvideTrackingModelFactory create(
      ModelModule module, Provider<RAppConfig> appConfigProvider) {
    return new ModelModule_ProvideTrackingModelFactory(module, appConfigProvider);
  }

  /**
   * Takes an already-resolved config, so the module method can be called without the provider.
   * checkNotNull turns a null model into a NullPointerException with the message below instead of
   * returning it.
   */
  public static TrackingServiceModel proxyProvideTrackingModel(
      ModelModule instance, RAppConfig appConfig) {
    return Preconditions.checkNotNull(
        instance.provideTrackingModel(appConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
