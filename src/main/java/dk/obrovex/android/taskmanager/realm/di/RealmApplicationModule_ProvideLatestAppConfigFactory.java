/*
 * Supplies an RAppConfig by taking a Realm from realmProvider and passing it to
 * RealmApplicationModule.provideLatestAppConfig. Nothing is cached, so each get() fetches a Realm
 * and calls the module again. The result is returned without a null check.
 */
package dk.obrovex.android.taskmanager.realm.di;

import dagger.internal.Factory;

import dk.obrovex.android.taskmanager.realm.model.RAppConfig;

import io.realm.Realm;

import javax.inject.Provider;

public final class RealmApplicationModule_ProvideLatestAppConfigFactory
    implements Factory<RAppConfig> {
  private final RealmApplicationModule module;

  private final Provider<Realm> realmProvider;

  public RealmApplicationModule_ProvideLatestAppConfigFactory(
      RealmApplicationModule module, Provider<Realm> realmProvider) {
    this.module = module;
    this.realmProvider = realmProvider;
  }

  @Override
  public RAppConfig get() {
    return provideInstance(module, realmProvider);
  }

  public static RAppConfig provideInstance(
      RealmApplicationModule module, Provider<Realm> realmProvider) {
    // The Realm is resolved on every call before the module method runs, so whether successive
    // calls share one Realm depends only on how realmProvider is scoped.
    return proxyProvideLatestAppConfig(module, realmProvider.get());
  }

  public static RealmApplicationModule_ProvideLatestAppConfigFactory create(
      RealmApplicationModule module, Provider<Realm> realmProvider) {
    return new RealmApplicationModule_ProvideLatestAppConfigFactory(module, realmProvider);
  }

  public static RAppConfig proxyProvideLatestAppConfig(
      RealmApplicationModule instance, Realm realm) {
    return instance.provideLatestAppConfig(realm);
  }
}
