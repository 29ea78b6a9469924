/*
 * Creates FilterDialogModel instances by resolving an RAppConfig and the Android Resources and
 * passing both to ModelModule.provideFilterDialogModel. The path runs from get through the static
 * provideInstance, where the two providers are resolved, to the proxy, where the module's return
 * value is checked for null. With no caching in the factory, each get produces a new module call
 * with freshly resolved inputs.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.filter.FilterDialogModel;
import dk.obrovex.android.taskmanager.realm.model.RAppConfig;

import javax.inject.Provider;

public final class ModelModule_ProvideFilterDialogModelFactory implements Factory<FilterDialogModel> {
  private final ModelModule module;

  private final Provider<RAppConfig> appConfigProvider;

  /**
   * This supplies the Resources that are passed to the module as its second argument.
   */
  private final Provider<Resources> resourcesProvider;

  public ModelModule_ProvideFilterDialogModelFactory(ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public FilterDialogModel get() {
    return provideInstance(module, appConfigProvider, resourcesProvider);
  }

  public static FilterDialogModel provideInstance(ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<Resources> resourcesProvider) {
    // The config provider is resolved before the resources provider, following Java's
    // left-to-right argument order.
    return proxyProvideFilterDialogModel(module, appConfigProvider.get(), resourcesProvider.get());
  }

  public static ModelModule_ProvideFilterDialogModelFactory create(ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<Resources> resourcesProvider) {
    // This produces the same factory the constructor does and keeps both providers unresolved
    // until get is called.
    return new ModelModule_ProvideFilterDialogModelFactory(module, appConfigProvider, resourcesProvider);
  }

  public static FilterDialogModel proxyProvideFilterDialogModel(ModelModule instance,
      RAppConfig appConfig, Resources resources) {
    // The module's result must be non-null, and a null result throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.provideFilterDialogModel(appConfig, resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
