/*
 * Returns the EpicFragment creator from FragmentCreatorModule.provideEpicCreator through the chain
 * get, provideInstance, proxyProvideEpicCreator. Nothing is cached, so each get calls the module
 * again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.task.epic.EpicFragment;

/**
 * Supplies the EpicFragment.FragmentCreator from FragmentCreatorModule.provideEpicCreator.
 * Unscoped here; the * component wraps it in DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideEpicCreatorFactory implements Factory<EpicFragment.FragmentCreator> {
  /**
   * Set at construction; a null module fails with NullPointerException at the first get rather
   * than here.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideEpicCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public EpicFragment.FragmentCreator get() {
    return provideInstance(module);
  }

  public static EpicFragment.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideEpicCreator(module);
  }

  public static FragmentCreatorModule_ProvideEpicCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideEpicCreatorFactory(module);
  }

  public static EpicFragment.FragmentCreator proxyProvideEpicCreator(FragmentCreatorModule instance) {
    // If provideEpicCreator returns null, this throws NullPointerException with the message, so
    // get never returns null.
    return Preconditions.checkNotNull(instance.provideEpicCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
