/*
 * Hands out the WorkActivityFragment.FragmentCreator from FragmentCreatorModule. Each get() goes
 * through provideInstance to the proxy, which calls the module and rejects null. Nothing is cached
 * here, so every call reaches the module again. The static methods let a caller reach that call
 * without an instance.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.work.activity.WorkActivityFragment;

/**
 * Supplies the WorkActivityFragment.FragmentCreator from
 * FragmentCreatorModule.provideWorkActivityCreator. Unscoped here; the * component wraps it in
 * DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideWorkActivityCreatorFactory implements Factory<WorkActivityFragment.FragmentCreator> {
  /**
   * Kept as given and never null-checked, so a missing module surfaces as a NullPointerException
   * on the first get().
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideWorkActivityCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public WorkActivityFragment.FragmentCreator get() {
    return provideInstance(module);
  }

  public static WorkActivityFragment.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideWorkActivityCreator(module);
  }

  public static FragmentCreatorModule_ProvideWorkActivityCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideWorkActivityCreatorFactory(module);
  }

  public static WorkActivityFragment.FragmentCreator proxyProvideWorkActivityCreator(FragmentCreatorModule instance) {
    // A null creator from the module throws here with this message, so callers never receive null.
    return Preconditions.checkNotNull(instance.provideWorkActivityCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
