/*
 * Supplies an RAppConfig by delegating every get() to
 * RealmApplicationModule.provideLatestAppConfigCopy, with no inputs and no caching, so each
 * request runs the module method again. Unlike the Realm instance factory, the result is not
 * null-checked, so a null from the module is passed straight through to the caller.
 */
package dk.obrovex.android.taskmanager.realm.di;

import dagger.internal.Factory;

import dk.obrovex.android.taskmanager.realm.model.RAppConfig;

public final class RealmApplicationModule_ProvideLatestAppConfigCopyFactory
    implements Factory<RAppConfig> {
  private final RealmApplicationModule module;

  public RealmApplicationModule_ProvideLatestAppConfigCopyFactory(RealmApplicationModule module) {
    this.module = module;
  }

  @Override
  public RAppConfig get() {
    return provideInstance(module);
  }

  public static RAppConfig provideInstance(RealmApplicationModule module) {
    return proxyProvideLatestAppConfigCopy(module);
  }

  public static RealmApplicationModule_ProvideLatestAppConfigCopyFactory create(
      RealmApplicationModule module) {
    return new RealmApplicationModule_ProvideLatestAppConfigCopyFactory(module);
  }

  public static RAppConfig proxyProvideLatestAppConfigCopy(RealmApplicationModule instance) {
    return instance.provideLatestAppConfigCopy();
  }
}
