/*
 * Supplies SplashScreenModel instances built from the current RAppConfig and
 * TaskManagerPreferences. On get, provideInstance resolves both providers, the config first and
 * then the preferences, and passes them to ModelModule.provideSplashScreenModel through a proxy
 * that throws if the module returns null. No model is kept between calls, so every get repeats the
 * resolution and the module call.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.realm.model.RAppConfig;
import dk.obrovex.android.taskmanager.splashscreen.SplashScreenModel;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class ModelModule_ProvideSplashScreenModelFactory implements Factory<SplashScreenModel> {
  private final ModelModule module;

  private final Provider<RAppConfig> appConfigProvider;

  /**
   * This supplies the preferences object that is handed to the module as its second argument.
   */
  private final Provider<TaskManagerPreferences> preferencesProvider;

  public ModelModule_ProvideSplashScreenModelFactory(ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    // The constructor only records the references, and neither provider is touched yet.
    this.module = module;
    this.appConfigProvider = appConfigProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SplashScreenModel get() {
    return provideInstance(module, appConfigProvider, preferencesProvider);
  }

  public static SplashScreenModel provideInstance(ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    // By left-to-right evaluation, a failure in the config provider stops the preferences provider
    // from being asked and the module from being called.
    return proxyProvideSplashScreenModel(module, appConfigProvider.get(), preferencesProvider.get());
  }

  public static ModelModule_ProvideSplashScreenModelFactory create(ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    // This static creator builds the factory from the module and the two providers, in the
    // constructor's order.
    return new ModelModule_ProvideSplashScreenModelFactory(module, appConfigProvider, preferencesProvider);
  }

  public static SplashScreenModel proxyProvideSplashScreenModel(ModelModule instance,
      RAppConfig appConfig, TaskManagerPreferences preferences) {
    // The module's return value is checked here, and null yields a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideSplashScreenModel(appConfig, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
