/*
 * Returns the DashboardFragment creator from FragmentCreatorModule.provideDashboardCreator through
 * the chain get, provideInstance, proxyProvideDashboardCreator. No result is stored here, so every
 * get reaches the module again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dashboard.DashboardFragment;

/**
 * Supplies the DashboardFragment.FragmentCreator from
 * FragmentCreatorModule.provideDashboardCreator. Unscoped here; the * component wraps it in
 * DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideDashboardCreatorFactory implements Factory<DashboardFragment.FragmentCreator> {
  /**
   * Stored once and never replaced; a null module shows up as a NullPointerException on the first
   * get.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideDashboardCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public DashboardFragment.FragmentCreator get() {
    return provideInstance(module);
  }

  public static DashboardFragment.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideDashboardCreator(module);
  }

  public static FragmentCreatorModule_ProvideDashboardCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideDashboardCreatorFactory(module);
  }

  public static DashboardFragment.FragmentCreator proxyProvideDashboardCreator(FragmentCreatorModule instance) {
    // A null from provideDashboardCreator becomes a NullPointerException with this message, so
    // callers of get never see null.
    return Preconditions.checkNotNull(instance.provideDashboardCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
