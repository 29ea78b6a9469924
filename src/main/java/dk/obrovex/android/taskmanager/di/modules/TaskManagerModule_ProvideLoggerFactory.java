/*
 * Hands out the TaskManagerLogger from TaskManagerModule.provideLogger. Calls pass from get()
 * through provideInstance to proxyProvideLogger, and the factory takes no other dependencies.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;

public final class TaskManagerModule_ProvideLoggerFactory implements Factory<TaskManagerLogger> {
  private final TaskManagerModule module;

  public TaskManagerModule_ProvideLoggerFactory(TaskManagerModule module) {
    this.module = module;
  }

  @Override
  public TaskManagerLogger get() {
    return provideInstance(module);
  }

  public static TaskManagerLogger provideInstance(TaskManagerModule module) {
    return proxyProvideLogger(module);
  }

  public static TaskManagerModule_ProvideLoggerFactory create(TaskManagerModule module) {
    return new TaskManagerModule_ProvideLoggerFactory(module);
  }

  public static TaskManagerLogger proxyProvideLogger(TaskManagerModule instance) {
    // Nothing is stored, so whether callers share a logger is settled by the module or by the
    // graph's scoping, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
