/*
 * Returns the ActivityStreamFragment creator made by
 * FragmentCreatorModule.provideActivityStreamCreator. get, provideInstance and the proxy method
 * form one chain, each passing the module along. Nothing is cached in this class, so every get
 * asks the module again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.work.activitystream.ActivityStreamFragment;

/**
 * Supplies the ActivityStreamFragment.FragmentCreator from
 * FragmentCreatorModule.provideActivityStreamCreator. Unscoped here; the * component wraps it in
 * DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideActivityStreamCreatorFactory implements Factory<ActivityStreamFragment.FragmentCreator> {
  /**
   * Set once by the constructor or by create; a null module fails with NullPointerException only
   * at the first get.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideActivityStreamCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public ActivityStreamFragment.FragmentCreator get() {
    return provideInstance(module);
  }

  public static ActivityStreamFragment.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideActivityStreamCreator(module);
  }

  public static FragmentCreatorModule_ProvideActivityStreamCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideActivityStreamCreatorFactory(module);
  }

  public static ActivityStreamFragment.FragmentCreator proxyProvideActivityStreamCreator(FragmentCreatorModule instance) {
    // A null from the module becomes a NullPointerException carrying this message, so get never
    // returns null.
    return Preconditions.checkNotNull(instance.provideActivityStreamCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
