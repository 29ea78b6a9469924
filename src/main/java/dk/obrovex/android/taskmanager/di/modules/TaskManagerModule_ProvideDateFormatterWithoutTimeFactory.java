/*
 * Hands out the DateFormat from TaskManagerModule.provideDateFormatterWithoutTime. Calls pass from
 * get() through provideInstance to the proxy method, like the other no-dependency factories in
 * this package.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.text.DateFormat;

public final class TaskManagerModule_ProvideDateFormatterWithoutTimeFactory implements Factory<DateFormat> {
  private final TaskManagerModule module;

  public TaskManagerModule_ProvideDateFormatterWithoutTimeFactory(TaskManagerModule module) {
    this.module = module;
  }

  @Override
  public DateFormat get() {
    return provideInstance(module);
  }

  public static DateFormat provideInstance(TaskManagerModule module) {
    return proxyProvideDateFormatterWithoutTime(module);
  }

  public static TaskManagerModule_ProvideDateFormatterWithoutTimeFactory create(
      TaskManagerModule module) {
    return new TaskManagerModule_ProvideDateFormatterWithoutTimeFactory(module);
  }

  public static DateFormat proxyProvideDateFormatterWithoutTime(TaskManagerModule instance) {
    // Each request calls the module afresh because nothing is stored here, and a null formatter
    // throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(instance.provideDateFormatterWithoutTime(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
