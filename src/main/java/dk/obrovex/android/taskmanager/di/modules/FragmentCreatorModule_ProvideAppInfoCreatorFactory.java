/*
 * Returns the AppInfoFragment creator built by FragmentCreatorModule.provideAppInfoCreator,
 * passing from get to provideInstance to the proxy method. No result is kept here, so each get
 * calls the module afresh.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dashboard.appinfo.AppInfoFragment;

/**
 * Supplies the AppInfoFragment.FragmentCreator from FragmentCreatorModule.provideAppInfoCreator.
 * Unscoped here; the * component wraps it in DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideAppInfoCreatorFactory implements Factory<AppInfoFragment.FragmentCreator> {
  /**
   * Held from construction; if it is null, the failure comes at the first get, not in the
   * constructor.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideAppInfoCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public AppInfoFragment.FragmentCreator get() {
    return provideInstance(module);
  }

  public static AppInfoFragment.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideAppInfoCreator(module);
  }

  public static FragmentCreatorModule_ProvideAppInfoCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideAppInfoCreatorFactory(module);
  }

  public static AppInfoFragment.FragmentCreator proxyProvideAppInfoCreator(FragmentCreatorModule instance) {
    // A null creator from the module is turned into a NullPointerException with this message, so
    // get never yields null.
    return Preconditions.checkNotNull(instance.provideAppInfoCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
