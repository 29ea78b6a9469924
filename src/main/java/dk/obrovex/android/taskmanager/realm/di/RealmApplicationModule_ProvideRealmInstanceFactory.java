/*
 * Supplies a Realm by calling RealmApplicationModule.provideRealmInstance on every get(). There is
 * no caching at this level, so each request returns whatever the module method yields that time.
 */
package dk.obrovex.android.taskmanager.realm.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

public final class RealmApplicationModule_ProvideRealmInstanceFactory implements Factory<Realm> {
  private final RealmApplicationModule module;

  public RealmApplicationModule_ProvideRealmInstanceFactory(RealmApplicationModule module) {
    this.module = module;
  }

  @Override
  public Realm get() {
    return provideInstance(module);
  }

  public static Realm provideInstance(RealmApplicationModule module) {
    return proxyProvideRealmInstance(module);
  }

  public static RealmApplicationModule_ProvideRealmInstanceFactory create(
      RealmApplicationModule module) {
    return new RealmApplicationModule_ProvideRealmInstanceFactory(module);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with this message when the module
   * returns null, so this factory never hands out a null Realm.
   */
  public static Realm proxyProvideRealmInstance(RealmApplicationModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRealmInstance(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
