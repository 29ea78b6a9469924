/*
 * Returns the TaskListFragment creator built by FragmentCreatorModule.provideTaskListCreator
 * through the chain get, provideInstance, proxyProvideTaskListCreator. Nothing is cached, so every
 * get calls the module again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.taskslist.TaskListFragment;

/**
 * Supplies the TaskListFragment.FragmentCreator from FragmentCreatorModule.provideTaskListCreator.
 * Unscoped here; the * component wraps it in DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideTaskListCreatorFactory implements Factory<TaskListFragment.FragmentCreator> {
  /**
   * Held from construction; a null module does not fail here but fails with NullPointerException
   * at the first get.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideTaskListCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public TaskListFragment.FragmentCreator get() {
    return provideInstance(module);
  }

  public static TaskListFragment.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideTaskListCreator(module);
  }

  public static FragmentCreatorModule_ProvideTaskListCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideTaskListCreatorFactory(module);
  }

  public static TaskListFragment.FragmentCreator proxyProvideTaskListCreator(FragmentCreatorModule instance) {
    // A null from provideTaskListCreator becomes a NullPointerException with this message, so get
    // never returns null.
    return Preconditions.checkNotNull(instance.provideTaskListCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
