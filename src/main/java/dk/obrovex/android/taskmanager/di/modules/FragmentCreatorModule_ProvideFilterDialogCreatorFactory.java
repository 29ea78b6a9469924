/*
 * Returns the FilterDialog creator from FragmentCreatorModule.provideFilterDialogCreator, reached
 * by get through provideInstance and the proxy method. The result is not kept, so every get calls
 * the module again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.filter.FilterDialog;

/**
 * Supplies the FilterDialog.FragmentCreator from FragmentCreatorModule.provideFilterDialogCreator.
 * Unscoped here; the * component wraps it in DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideFilterDialogCreatorFactory implements Factory<FilterDialog.FragmentCreator> {
  /**
   * Assigned once from the constructor or create; a null module fails with NullPointerException at
   * the first get.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideFilterDialogCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public FilterDialog.FragmentCreator get() {
    return provideInstance(module);
  }

  public static FilterDialog.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideFilterDialogCreator(module);
  }

  public static FragmentCreatorModule_ProvideFilterDialogCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideFilterDialogCreatorFactory(module);
  }

  public static FilterDialog.FragmentCreator proxyProvideFilterDialogCreator(FragmentCreatorModule instance) {
    // A null creator from the module becomes a NullPointerException with this message, so get
    // never returns null.
    return Preconditions.checkNotNull(instance.provideFilterDialogCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
