/*
 * Returns the MapFragment creator from FragmentCreatorModule.provideMapFragmentCreator through the
 * chain get, provideInstance, proxyProvideMapFragmentCreator. Nothing is stored, so each get calls
 * the module anew.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.map.MapFragment;

/**
 * Supplies the MapFragment.FragmentCreator from FragmentCreatorModule.provideMapFragmentCreator.
 * Unscoped here; the * component wraps it in DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideMapFragmentCreatorFactory implements Factory<MapFragment.FragmentCreator> {
  /**
   * Fixed at construction; a null module fails with NullPointerException at the first get and not
   * here.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideMapFragmentCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public MapFragment.FragmentCreator get() {
    return provideInstance(module);
  }

  public static MapFragment.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideMapFragmentCreator(module);
  }

  public static FragmentCreatorModule_ProvideMapFragmentCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideMapFragmentCreatorFactory(module);
  }

  public static MapFragment.FragmentCreator proxyProvideMapFragmentCreator(FragmentCreatorModule instance) {
    // If the module returns null, this throws NullPointerException with the message, so get never
    // returns null.
    return Preconditions.checkNotNull(instance.provideMapFragmentCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
