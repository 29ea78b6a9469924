/*
 * Hands out the Relay of new-task notification events from
 * TaskManagerModule.provideNotificationRelay. Calls pass from get() through provideInstance to the
 * proxy method, with no dependencies of their own.
 */
package dk.obrovex.android.taskmanager.di.modules;

import com.jakewharton.rxrelay2.Relay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.push.OnNewTaskNotificationEvent;

public final class TaskManagerModule_ProvideNotificationRelayFactory implements Factory<Relay<OnNewTaskNotificationEvent>> {
  private final TaskManagerModule module;

  public TaskManagerModule_ProvideNotificationRelayFactory(TaskManagerModule module) {
    this.module = module;
  }

  @Override
  public Relay<OnNewTaskNotificationEvent> get() {
    return provideInstance(module);
  }

  public static Relay<OnNewTaskNotificationEvent> provideInstance(TaskManagerModule module) {
    return proxyProvideNotificationRelay(module);
  }

  public static TaskManagerModule_ProvideNotificationRelayFactory create(TaskManagerModule module) {
    return new TaskManagerModule_ProvideNotificationRelayFactory(module);
  }

  public static Relay<OnNewTaskNotificationEvent> proxyProvideNotificationRelay(
      TaskManagerModule instance) {
    // The relay is not stored here, so each call returns whatever the module yields for that call,
    // and a null relay throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideNotificationRelay(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
