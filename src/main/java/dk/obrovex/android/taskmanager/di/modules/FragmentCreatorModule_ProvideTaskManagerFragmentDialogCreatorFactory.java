/*
 * Returns the TaskManagerFragmentDialog creator built by
 * FragmentCreatorModule.provideTaskManagerFragmentDialogCreator. get passes the module to
 * provideInstance, which passes it to the proxy method. No result is cached here, so every get
 * calls the module again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.TaskManagerFragmentDialog;

/**
 * Supplies the TaskManagerFragmentDialog.FragmentCreator from
 * FragmentCreatorModule.provideTaskManagerFragmentDialogCreator. Unscoped here; the * component
 * wraps it in DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideTaskManagerFragmentDialogCreatorFactory implements Factory<TaskManagerFragmentDialog.FragmentCreator> {
  /**
   * Set once at construction and never replaced; a null module fails with NullPointerException at
   * the first get rather than in the constructor.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideTaskManagerFragmentDialogCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public TaskManagerFragmentDialog.FragmentCreator get() {
    return provideInstance(module);
  }

  public static TaskManagerFragmentDialog.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideTaskManagerFragmentDialogCreator(module);
  }

  public static FragmentCreatorModule_ProvideTaskManagerFragmentDialogCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideTaskManagerFragmentDialogCreatorFactory(module);
  }

  public static TaskManagerFragmentDialog.FragmentCreator proxyProvideTaskManagerFragmentDialogCreator(FragmentCreatorModule instance) {
    // A null from the module method becomes a NullPointerException carrying this message, so
    // callers of get never receive null.
    return Preconditions.checkNotNull(instance.provideTaskManagerFragmentDialogCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
