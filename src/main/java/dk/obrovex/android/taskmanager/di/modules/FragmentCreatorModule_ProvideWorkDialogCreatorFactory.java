/*
 * Hands out the WorkCreatorDialog.FragmentCreator from FragmentCreatorModule. get() walks
 * provideInstance and then the proxy, calling the module each time and rejecting null. The factory
 * stores nothing but the module. create and the static methods serve callers that hold only a
 * module.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog;

/**
 * Supplies the WorkCreatorDialog.FragmentCreator from
 * FragmentCreatorModule.provideWorkDialogCreator. Unscoped here; the * component wraps it in
 * DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideWorkDialogCreatorFactory implements Factory<WorkCreatorDialog.FragmentCreator> {
  /**
   * The module every get() calls; it is stored without a null check.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideWorkDialogCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public WorkCreatorDialog.FragmentCreator get() {
    return provideInstance(module);
  }

  public static WorkCreatorDialog.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideWorkDialogCreator(module);
  }

  public static FragmentCreatorModule_ProvideWorkDialogCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideWorkDialogCreatorFactory(module);
  }

  public static WorkCreatorDialog.FragmentCreator proxyProvideWorkDialogCreator(FragmentCreatorModule instance) {
    // Throws a NullPointerException with this message when the module returns null, so the dialog
    // code can rely on a non-null creator.
    return Preconditions.checkNotNull(instance.provideWorkDialogCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
