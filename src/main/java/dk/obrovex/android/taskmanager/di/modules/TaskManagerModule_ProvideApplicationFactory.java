/*
 * Supplies the TaskManagerApplication held by a TaskManagerModule: get() and provideInstance both
 * end in proxyProvideApplication, which calls provideApplication on the module with no other
 * dependencies.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.TaskManagerApplication;

public final class TaskManagerModule_ProvideApplicationFactory implements Factory<TaskManagerApplication> {
  private final TaskManagerModule module;

  public TaskManagerModule_ProvideApplicationFactory(TaskManagerModule module) {
    this.module = module;
  }

  @Override
  public TaskManagerApplication get() {
    return provideInstance(module);
  }

  public static TaskManagerApplication provideInstance(TaskManagerModule module) {
    return proxyProvideApplication(module);
  }

  public static TaskManagerModule_ProvideApplicationFactory create(TaskManagerModule module) {
    return new TaskManagerModule_ProvideApplicationFactory(module);
  }

  public static TaskManagerApplication proxyProvideApplication(TaskManagerModule instance) {
    // If the module returns null, NullPointerException is thrown here, so no null application
    // reaches the graph.
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
