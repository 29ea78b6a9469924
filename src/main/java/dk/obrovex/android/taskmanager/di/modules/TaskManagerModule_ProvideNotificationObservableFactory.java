/*
 * Turns the relay of new-task notification events into the Observable that consumers inject. It
 * resolves the Relay through its provider and passes it to
 * TaskManagerModule.provideNotificationObservable. get() delegates to the static provideInstance,
 * which fetches the relay and calls the static proxy; the proxy makes the module call and
 * null-checks it.
 */
package dk.obrovex.android.taskmanager.di.modules;

import com.jakewharton.rxrelay2.Relay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.push.OnNewTaskNotificationEvent;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class TaskManagerModule_ProvideNotificationObservableFactory implements Factory<Observable<OnNewTaskNotificationEvent>> {
  private final TaskManagerModule module;

  /**
   * The relay is resolved on each get(), so the returned observable derives from whichever relay
   * instance this provider supplies at that moment.
   */
  private final Provider<Relay<OnNewTaskNotificationEvent>> relayProvider;

  public TaskManagerModule_ProvideNotificationObservableFactory(
      TaskManagerModule module, Provider<Relay<OnNewTaskNotificationEvent>> relayProvider) {
    this.module = module;
    this.relayProvider = relayProvider;
  }

  @Override
  public Observable<OnNewTaskNotificationEvent> get() {
    return provideInstance(module, relayProvider);
  }

  public static Observable<OnNewTaskNotificationEvent> provideInstance(TaskManagerModule module,
      Provider<Relay<OnNewTaskNotificationEvent>> relayProvider) {
    // The relay has to be obtained before the module call because the observable is built from it.
    return proxyProvideNotificationObservable(module, relayProvider.get());
  }

  public static TaskManagerModule_ProvideNotificationObservableFactory create(
      TaskManagerModule module, Provider<Relay<OnNewTaskNotificationEvent>> relayProvider) {
    return new TaskManagerModule_ProvideNotificationObservableFactory(module, relayProvider);
  }

  public static Observable<OnNewTaskNotificationEvent> proxyProvideNotificationObservable(
      TaskManagerModule instance, Relay<OnNewTaskNotificationEvent> relay) {
    // A null observable from the module throws NullPointerException with the message given.
    return Preconditions.checkNotNull(instance.provideNotificationObservable(relay), "Cannot return null from a non-@Nullable @Provides method");
  }
}
