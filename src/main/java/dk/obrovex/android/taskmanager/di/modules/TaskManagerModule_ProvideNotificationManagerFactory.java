/*
 * Provides a NotificationManagerCompat by resolving the application through its provider and
 * passing it to TaskManagerModule.provideNotificationManager. get() delegates to the static
 * provideInstance, which fetches the application and calls the static proxy; the proxy makes the
 * module call and rejects a null result.
 */
package dk.obrovex.android.taskmanager.di.modules;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.TaskManagerApplication;

import javax.inject.Provider;

public final class TaskManagerModule_ProvideNotificationManagerFactory implements Factory<NotificationManagerCompat> {
  private final TaskManagerModule module;

  /**
   * The application is resolved only on demand, each time a notification manager is requested.
   */
  private final Provider<TaskManagerApplication> applicationProvider;

  public TaskManagerModule_ProvideNotificationManagerFactory(TaskManagerModule module,
      Provider<TaskManagerApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationManagerCompat get() {
    return provideInstance(module, applicationProvider);
  }

  public static NotificationManagerCompat provideInstance(TaskManagerModule module,
      Provider<TaskManagerApplication> applicationProvider) {
    // Fetches the application immediately before the module call because the module takes it as
    // its argument.
    return proxyProvideNotificationManager(module, applicationProvider.get());
  }

  public static TaskManagerModule_ProvideNotificationManagerFactory create(
      TaskManagerModule module, Provider<TaskManagerApplication> applicationProvider) {
    return new TaskManagerModule_ProvideNotificationManagerFactory(module, applicationProvider);
  }

  public static NotificationManagerCompat proxyProvideNotificationManager(TaskManagerModule instance,
      TaskManagerApplication application) {
    // If the module returns null, NullPointerException is thrown here rather than a null manager
    // being injected.
    return Preconditions.checkNotNull(instance.provideNotificationManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
