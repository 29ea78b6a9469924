/*
 * Returns the SettingsFragment creator built by FragmentCreatorModule.provideSettingsCreator
 * through the chain get, provideInstance, proxyProvideSettingsCreator. No result is stored, so
 * each get calls the module again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dashboard.settings.SettingsFragment;

/**
 * Supplies the SettingsFragment.FragmentCreator from FragmentCreatorModule.provideSettingsCreator.
 * Unscoped here; the * component wraps it in DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideSettingsCreatorFactory implements Factory<SettingsFragment.FragmentCreator> {
  /**
   * Set by the constructor or by create and never changed; a null module fails with
   * NullPointerException at the first get.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideSettingsCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public SettingsFragment.FragmentCreator get() {
    return provideInstance(module);
  }

  public static SettingsFragment.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideSettingsCreator(module);
  }

  public static FragmentCreatorModule_ProvideSettingsCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideSettingsCreatorFactory(module);
  }

  public static SettingsFragment.FragmentCreator proxyProvideSettingsCreator(FragmentCreatorModule instance) {
    // If provideSettingsCreator returns null, this throws NullPointerException with the message,
    // so get never returns null.
    return Preconditions.checkNotNull(instance.provideSettingsCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
