/*
 * Returns the GlobalTrackingFragment creator from
 * FragmentCreatorModule.provideGlobalTrackingCreator, passing from get to provideInstance to
 * proxyProvideGlobalTrackingCreator. This class stores no result, so each get calls the module
 * again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dashboard.globaltracking.GlobalTrackingFragment;

/**
 * Supplies the GlobalTrackingFragment.FragmentCreator from
 * FragmentCreatorModule.provideGlobalTrackingCreator. Unscoped here; the * component wraps it in
 * DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideGlobalTrackingCreatorFactory implements Factory<GlobalTrackingFragment.FragmentCreator> {
  /**
   * Held from construction onward; if it is null, the NullPointerException comes at the first get,
   * not when the factory is built.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideGlobalTrackingCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public GlobalTrackingFragment.FragmentCreator get() {
    return provideInstance(module);
  }

  public static GlobalTrackingFragment.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideGlobalTrackingCreator(module);
  }

  public static FragmentCreatorModule_ProvideGlobalTrackingCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideGlobalTrackingCreatorFactory(module);
  }

  public static GlobalTrackingFragment.FragmentCreator proxyProvideGlobalTrackingCreator(FragmentCreatorModule instance) {
    // A null from provideGlobalTrackingCreator becomes a NullPointerException with this message,
    // so get never hands out null.
    return Preconditions.checkNotNull(instance.provideGlobalTrackingCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
