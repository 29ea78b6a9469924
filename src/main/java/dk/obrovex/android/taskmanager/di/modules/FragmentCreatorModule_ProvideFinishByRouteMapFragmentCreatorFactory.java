/*
 * Returns the FinishByRouteMapFragment creator built by
 * FragmentCreatorModule.provideFinishByRouteMapFragmentCreator. get hands the module to
 * provideInstance, which hands it to the proxy method. No result is cached, so each get asks the
 * module again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.map.finishbyroute.FinishByRouteMapFragment;

/**
 * Supplies the FinishByRouteMapFragment.FragmentCreator from
 * FragmentCreatorModule.provideFinishByRouteMapFragmentCreator. Unscoped here; the * component
 * wraps it in DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideFinishByRouteMapFragmentCreatorFactory implements Factory<FinishByRouteMapFragment.FragmentCreator> {
  /**
   * Stored once; a null module does not fail here but fails with NullPointerException at the first
   * get.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideFinishByRouteMapFragmentCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public FinishByRouteMapFragment.FragmentCreator get() {
    return provideInstance(module);
  }

  public static FinishByRouteMapFragment.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideFinishByRouteMapFragmentCreator(module);
  }

  public static FragmentCreatorModule_ProvideFinishByRouteMapFragmentCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideFinishByRouteMapFragmentCreatorFactory(module);
  }

  public static FinishByRouteMapFragment.FragmentCreator proxyProvideFinishByRouteMapFragmentCreator(FragmentCreatorModule instance) {
    // A null from the module method becomes a NullPointerException carrying this message, so get
    // never yields null to its callers.
    return Preconditions.checkNotNull(instance.provideFinishByRouteMapFragmentCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
