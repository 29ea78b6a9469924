/*
 * Hands out the TaskNavigationFragment.FragmentCreator that FragmentCreatorModule builds, asking
 * the module anew on each get() and refusing a null result. An instance holds one module for the
 * graph. The static provideInstance and proxy methods let a caller reach the same module call
 * without building a factory first.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.tasknavigation.TaskNavigationFragment;

/**
 * Supplies the TaskNavigationFragment.FragmentCreator from
 * FragmentCreatorModule.provideTaskNavigationFragmentCreator. Unscoped here; the * component wraps
 * it in DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideTaskNavigationFragmentCreatorFactory implements Factory<TaskNavigationFragment.FragmentCreator> {
  /**
   * The module every get() asks; the constructor does not check it, so a null module only fails at
   * the first get().
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideTaskNavigationFragmentCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public TaskNavigationFragment.FragmentCreator get() {
    return provideInstance(module);
  }

  public static TaskNavigationFragment.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideTaskNavigationFragmentCreator(module);
  }

  public static FragmentCreatorModule_ProvideTaskNavigationFragmentCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideTaskNavigationFragmentCreatorFactory(module);
  }

  public static TaskNavigationFragment.FragmentCreator proxyProvideTaskNavigationFragmentCreator(FragmentCreatorModule instance) {
    // A null from the module becomes a NullPointerException with this message rather than a null
    // creator passed on to the fragment code.
    return Preconditions.checkNotNull(instance.provideTaskNavigationFragmentCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
