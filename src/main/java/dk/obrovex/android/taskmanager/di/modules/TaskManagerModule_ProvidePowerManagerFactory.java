/*
 * Provides a PowerManager by resolving the application through its provider and passing it to
 * TaskManagerModule.providePowerManager. get() delegates to the static provideInstance, which
 * fetches the application and calls the static proxy; the proxy makes the module call and
 * null-checks it.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.TaskManagerApplication;

import javax.inject.Provider;

public final class TaskManagerModule_ProvidePowerManagerFactory implements Factory<PowerManager> {
  private final TaskManagerModule module;

  /**
   * The application is looked up lazily, on each PowerManager request.
   */
  private final Provider<TaskManagerApplication> applicationProvider;

  public TaskManagerModule_ProvidePowerManagerFactory(TaskManagerModule module,
      Provider<TaskManagerApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PowerManager get() {
    return provideInstance(module, applicationProvider);
  }

  public static PowerManager provideInstance(TaskManagerModule module,
      Provider<TaskManagerApplication> applicationProvider) {
    // The application is obtained first because the module needs it as its argument.
    return proxyProvidePowerManager(module, applicationProvider.get());
  }

  public static TaskManagerModule_ProvidePowerManagerFactory create(TaskManagerModule module,
      Provider<TaskManagerApplication> applicationProvider) {
    return new TaskManagerModule_ProvidePowerManagerFactory(module, applicationProvider);
  }

  public static PowerManager proxyProvidePowerManager(TaskManagerModule instance,
      TaskManagerApplication application) {
    // A null PowerManager from the module throws NullPointerException instead of being injected.
    return Preconditions.checkNotNull(instance.providePowerManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
