/*
 * Returns the TaskManagerDialog creator built by FragmentCreatorModule.provideDialogCreator,
 * passing through get, provideInstance and the proxy method. This class caches nothing, so each
 * get asks the module anew.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog;

/**
 * Supplies the TaskManagerDialog.FragmentCreator from FragmentCreatorModule.provideDialogCreator.
 * Unscoped here; the * component wraps it in DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideDialogCreatorFactory implements Factory<TaskManagerDialog.FragmentCreator> {
  /**
   * Fixed by the constructor or by create; a null module fails with NullPointerException at the
   * first get.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideDialogCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public TaskManagerDialog.FragmentCreator get() {
    return provideInstance(module);
  }

  public static TaskManagerDialog.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideDialogCreator(module);
  }

  public static FragmentCreatorModule_ProvideDialogCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideDialogCreatorFactory(module);
  }

  public static TaskManagerDialog.FragmentCreator proxyProvideDialogCreator(FragmentCreatorModule instance) {
    // A null result turns into a NullPointerException with this message, so get never hands out
    // null.
    return Preconditions.checkNotNull(instance.provideDialogCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
