/*
 * Returns the SubTaskFragment creator from FragmentCreatorModule.provideSubTaskFragmentCreator,
 * passing from get to provideInstance to the proxy method. No copy is kept here, so every get
 * reaches the module anew.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.task.subtask.SubTaskFragment;

/**
 * Supplies the SubTaskFragment.FragmentCreator from
 * FragmentCreatorModule.provideSubTaskFragmentCreator. Unscoped here; the * component wraps it in
 * DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideSubTaskFragmentCreatorFactory implements Factory<SubTaskFragment.FragmentCreator> {
  /**
   * Stored once from the constructor or create; a null module fails with NullPointerException at
   * the first get, not during construction.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideSubTaskFragmentCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public SubTaskFragment.FragmentCreator get() {
    return provideInstance(module);
  }

  public static SubTaskFragment.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideSubTaskFragmentCreator(module);
  }

  public static FragmentCreatorModule_ProvideSubTaskFragmentCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideSubTaskFragmentCreatorFactory(module);
  }

  public static SubTaskFragment.FragmentCreator proxyProvideSubTaskFragmentCreator(FragmentCreatorModule instance) {
    // A null from the module method becomes a NullPointerException carrying this message, so get
    // never yields null.
    return Preconditions.checkNotNull(instance.provideSubTaskFragmentCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
