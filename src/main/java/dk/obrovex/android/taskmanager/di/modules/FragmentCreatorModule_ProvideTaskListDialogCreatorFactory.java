/*
 * Returns the TaskListDialog creator from FragmentCreatorModule.provideTaskListDialogCreator,
 * reached by get through provideInstance and the proxy method. This class keeps no result, so each
 * get asks the module again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.tasklist.TaskListDialog;

/**
 * Supplies the TaskListDialog.FragmentCreator from
 * FragmentCreatorModule.provideTaskListDialogCreator. Unscoped here; the * component wraps it in
 * DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideTaskListDialogCreatorFactory implements Factory<TaskListDialog.FragmentCreator> {
  /**
   * Assigned once by the constructor or by create; if it is null, the NullPointerException comes
   * at the first get, not at build time.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideTaskListDialogCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public TaskListDialog.FragmentCreator get() {
    return provideInstance(module);
  }

  public static TaskListDialog.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideTaskListDialogCreator(module);
  }

  public static FragmentCreatorModule_ProvideTaskListDialogCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideTaskListDialogCreatorFactory(module);
  }

  public static TaskListDialog.FragmentCreator proxyProvideTaskListDialogCreator(FragmentCreatorModule instance) {
    // A null creator from the module is turned into a NullPointerException with this message, so
    // get never hands out null.
    return Preconditions.checkNotNull(instance.provideTaskListDialogCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
