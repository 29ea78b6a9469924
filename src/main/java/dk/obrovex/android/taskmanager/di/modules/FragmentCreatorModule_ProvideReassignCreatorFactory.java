/*
 * Returns the ReassignDialog creator from FragmentCreatorModule.provideReassignCreator, passing
 * from get to provideInstance to proxyProvideReassignCreator. This class caches nothing, so each
 * get calls the module again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.reassign.ReassignDialog;

/**
 * Supplies the ReassignDialog.FragmentCreator from FragmentCreatorModule.provideReassignCreator.
 * Unscoped here; the * component wraps it in DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideReassignCreatorFactory implements Factory<ReassignDialog.FragmentCreator> {
  /**
   * Stored at construction and never replaced; a null module fails with NullPointerException at
   * the first get.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideReassignCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public ReassignDialog.FragmentCreator get() {
    return provideInstance(module);
  }

  public static ReassignDialog.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideReassignCreator(module);
  }

  public static FragmentCreatorModule_ProvideReassignCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideReassignCreatorFactory(module);
  }

  public static ReassignDialog.FragmentCreator proxyProvideReassignCreator(FragmentCreatorModule instance) {
    // A null from provideReassignCreator becomes a NullPointerException with this message, so get
    // never returns null.
    return Preconditions.checkNotNull(instance.provideReassignCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
