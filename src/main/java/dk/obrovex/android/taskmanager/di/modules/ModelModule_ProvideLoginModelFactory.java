/*
 * Creates LoginModel instances from a Realm, TaskManagerPreferences and the RAppConfig provider
 * itself. Unlike the other inputs, the config is not resolved here: provideInstance passes the
 * Provider object through the proxy to ModelModule.provideLoginModel, so reading the config is
 * left to the module or the model it builds. The Realm and the preferences are resolved on each
 * get, and the proxy rejects a null model.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.login.LoginModel;
import dk.obrovex.android.taskmanager.realm.model.RAppConfig;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import io.realm.Realm;

import javax.inject.Provider;

public final class ModelModule_ProvideLoginModelFactory implements Factory<LoginModel> {
  private final ModelModule module;

  /**
   * This supplies the Realm handed to the module, and a Realm is fetched on every get.
   */
  private final Provider<Realm> realmProvider;

  /**
   * This provider is forwarded unresolved, so the factory never calls get on it.
   */
  private final Provider<RAppConfig> appConfigProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  public ModelModule_ProvideLoginModelFactory(ModelModule module,
      Provider<Realm> realmProvider,
      Provider<RAppConfig> appConfigProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
    this.appConfigProvider = appConfigProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LoginModel get() {
    return provideInstance(module, realmProvider, appConfigProvider, preferencesProvider);
  }

  public static LoginModel provideInstance(ModelModule module,
      Provider<Realm> realmProvider,
      Provider<RAppConfig> appConfigProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    // Only the realm and preferences providers are resolved here, while appConfigProvider is
    // passed as-is, which lets the config be read after construction instead of being fixed at
    // this moment.
    return proxyProvideLoginModel(module, realmProvider.get(), appConfigProvider, preferencesProvider.get());
  }

  public static ModelModule_ProvideLoginModelFactory create(ModelModule module,
      Provider<Realm> realmProvider,
      Provider<RAppConfig> appConfigProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    // The four providers are stored in the same order the constructor takes them.
    return new ModelModule_ProvideLoginModelFactory(module, realmProvider, appConfigProvider, preferencesProvider);
  }

  public static LoginModel proxyProvideLoginModel(ModelModule instance, Realm realm,
      Provider<RAppConfig> appConfigProvider, TaskManagerPreferences preferences) {
    // This throws NullPointerException with this message if the module produces no LoginModel.
    return Preconditions.checkNotNull(instance.provideLoginModel(realm, appConfigProvider, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
