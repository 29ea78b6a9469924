/*
 * Hands out the DateFormat built by TaskManagerModule.provideDateFormatter. Calls pass from get()
 * through provideInstance to proxyProvideDateFormatter, with no dependencies of their own.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

public final class TaskManagerModule_ProvideDateFormatterFactory implements Factory<DateFormat> {
  private final TaskManagerModule module;

  public TaskManagerModule_ProvideDateFormatterFactory(TaskManagerModule module) {
    this.module = module;
  }

  @Override
  public DateFormat get() {
    return provideInstance(module);
  }

  public static DateFormat provideInstance(TaskManagerModule module) {
    return proxyProvideDateFormatter(module);
  }

  public static TaskManagerModule_ProvideDateFormatterFactory create(TaskManagerModule module) {
    return new TaskManagerModule_ProvideDateFormatterFactory(module);
  }

  public static DateFormat proxyProvideDateFormatter(TaskManagerModule instance) {
    // Nothing here stores the formatter, so each call asks the module again, and a null result
    // throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideDateFormatter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
