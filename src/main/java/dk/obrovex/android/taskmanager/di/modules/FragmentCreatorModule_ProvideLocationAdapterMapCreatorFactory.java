/*
 * Returns the LocationAdapterMapFragment creator built by
 * FragmentCreatorModule.provideLocationAdapterMapCreator, passing from get through provideInstance
 * to the proxy method. No result is cached here, so every get reaches the module again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.form.map.LocationAdapterMapFragment;

/**
 * Supplies the LocationAdapterMapFragment.FragmentCreator from
 * FragmentCreatorModule.provideLocationAdapterMapCreator. Unscoped here; the * component wraps it
 * in DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideLocationAdapterMapCreatorFactory implements Factory<LocationAdapterMapFragment.FragmentCreator> {
  /**
   * Assigned once by the constructor or by create; a null module fails with NullPointerException
   * at the first get rather than during construction.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideLocationAdapterMapCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public LocationAdapterMapFragment.FragmentCreator get() {
    return provideInstance(module);
  }

  public static LocationAdapterMapFragment.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideLocationAdapterMapCreator(module);
  }

  public static FragmentCreatorModule_ProvideLocationAdapterMapCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideLocationAdapterMapCreatorFactory(module);
  }

  public static LocationAdapterMapFragment.FragmentCreator proxyProvideLocationAdapterMapCreator(FragmentCreatorModule instance) {
    // A null result from the module becomes a NullPointerException with this message, so get never
    // returns null.
    return Preconditions.checkNotNull(instance.provideLocationAdapterMapCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
