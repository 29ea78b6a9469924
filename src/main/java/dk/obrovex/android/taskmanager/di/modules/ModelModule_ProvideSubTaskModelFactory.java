/*
 * Creates SubTaskModel instances from an RAppConfig, a DateFormat and Android Resources, each
 * obtained through its own Provider. Requests flow from get to provideInstance, which resolves the
 * three providers, then to the proxy, which calls ModelModule.provideSubTaskModel and rejects a
 * null result. The inputs match those used for the epic model, but they go to a separate module
 * method. Nothing is cached, so each get resolves all inputs again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.realm.model.RAppConfig;
import dk.obrovex.android.taskmanager.task.subtask.SubTaskModel;

import java.text.DateFormat;

import javax.inject.Provider;

public final class ModelModule_ProvideSubTaskModelFactory implements Factory<SubTaskModel> {
  private final ModelModule module;

  private final Provider<RAppConfig> appConfigProvider;

  /**
   * This supplies the DateFormat passed to the module, resolved on every get.
   */
  private final Provider<DateFormat> dateFormatterProvider;

  /**
   * This supplies the Resources passed to the module as its third argument.
   */
  private final Provider<Resources> resourcesProvider;

  public ModelModule_ProvideSubTaskModelFactory(ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<DateFormat> dateFormatterProvider,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SubTaskModel get() {
    return provideInstance(module, appConfigProvider, dateFormatterProvider, resourcesProvider);
  }

  public static SubTaskModel provideInstance(ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<DateFormat> dateFormatterProvider,
      Provider<Resources> resourcesProvider) {
    // Arguments are resolved in the order config, formatter, resources; an exception from one
    // provider skips the remaining providers and the module call.
    return proxyProvideSubTaskModel(module, appConfigProvider.get(), dateFormatterProvider.get(), resourcesProvider.get());
  }

  public static ModelModule_ProvideSubTaskModelFactory create(ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<DateFormat> dateFormatterProvider,
      Provider<Resources> resourcesProvider) {
    // This is a static shortcut for the constructor that takes the same four arguments in the same
    // order.
    return new ModelModule_ProvideSubTaskModelFactory(module, appConfigProvider, dateFormatterProvider, resourcesProvider);
  }

  public static SubTaskModel proxyProvideSubTaskModel(ModelModule instance, RAppConfig appConfig,
      DateFormat dateFormatter, Resources resources) {
    // If the module returns null, Preconditions throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideSubTaskModel(appConfig, dateFormatter, resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
