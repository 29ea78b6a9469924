/*
 * Assembles EpicModel instances from three injected inputs: an RAppConfig, a DateFormat and
 * Android Resources, each held behind its own Provider. On get, provideInstance resolves all three
 * and passes them to ModelModule.provideEpicModel through a proxy that refuses a null result. The
 * factory itself keeps no model, so each get resolves the inputs again and calls the module again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.realm.model.RAppConfig;
import dk.obrovex.android.taskmanager.task.epic.EpicModel;

import java.text.DateFormat;

import javax.inject.Provider;

public final class ModelModule_ProvideEpicModelFactory implements Factory<EpicModel> {
  private final ModelModule module;

  private final Provider<RAppConfig> appConfigProvider;

  /**
   * This supplies the date formatter that the module receives alongside the config.
   */
  private final Provider<DateFormat> dateFormatterProvider;

  /**
   * These are the Android resources handed to the module.
   */
  private final Provider<Resources> resourcesProvider;

  public ModelModule_ProvideEpicModelFactory(ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<DateFormat> dateFormatterProvider,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public EpicModel get() {
    return provideInstance(module, appConfigProvider, dateFormatterProvider, resourcesProvider);
  }

  public static EpicModel provideInstance(ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<DateFormat> dateFormatterProvider,
      Provider<Resources> resourcesProvider) {
    // Java evaluates these arguments left to right, so the config is resolved first, then the
    // formatter, then the resources; an exception from an earlier provider stops the later ones
    // from being asked.
    return proxyProvideEpicModel(module, appConfigProvider.get(), dateFormatterProvider.get(), resourcesProvider.get());
  }

  public static ModelModule_ProvideEpicModelFactory create(ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<DateFormat> dateFormatterProvider,
      Provider<Resources> resourcesProvider) {
    // This static creator wraps the constructor, letting wiring code build the factory from the
    // four dependencies.
    return new ModelModule_ProvideEpicModelFactory(module, appConfigProvider, dateFormatterProvider, resourcesProvider);
  }

  public static EpicModel proxyProvideEpicModel(ModelModule instance, RAppConfig appConfig,
      DateFormat dateFormatter, Resources resources) {
    // A null EpicModel from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideEpicModel(appConfig, dateFormatter, resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
