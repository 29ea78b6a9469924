/*
 * Returns the FormFragment creator from FragmentCreatorModule.provideFormFragmentCreator through
 * the chain get, provideInstance, proxy method. No copy is kept, so every get calls the module
 * anew.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.form.FormFragment;

/**
 * Supplies the FormFragment.FragmentCreator from FragmentCreatorModule.provideFormFragmentCreator.
 * Unscoped here; the * component wraps it in DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideFormFragmentCreatorFactory implements Factory<FormFragment.FragmentCreator> {
  /**
   * Set by the constructor or by create and never changed; a null module fails with
   * NullPointerException at the first get.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideFormFragmentCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public FormFragment.FragmentCreator get() {
    return provideInstance(module);
  }

  public static FormFragment.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideFormFragmentCreator(module);
  }

  public static FragmentCreatorModule_ProvideFormFragmentCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideFormFragmentCreatorFactory(module);
  }

  public static FormFragment.FragmentCreator proxyProvideFormFragmentCreator(FragmentCreatorModule instance) {
    // A null from the module is turned into a NullPointerException with this message, so get never
    // returns null.
    return Preconditions.checkNotNull(instance.provideFormFragmentCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
