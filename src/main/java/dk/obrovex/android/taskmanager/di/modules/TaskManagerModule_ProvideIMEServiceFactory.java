/*
 * Provides an InputMethodManager by resolving the application through its provider and handing it
 * to TaskManagerModule.provideIMEService. get() goes through the static provideInstance, which
 * fetches the application, to the static proxy that makes the module call and null-checks it.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.TaskManagerApplication;

import javax.inject.Provider;

public final class TaskManagerModule_ProvideIMEServiceFactory implements Factory<InputMethodManager> {
  private final TaskManagerModule module;

  /**
   * Held as a provider so the application is looked up only when an InputMethodManager is actually
   * requested.
   */
  private final Provider<TaskManagerApplication> applicationProvider;

  public TaskManagerModule_ProvideIMEServiceFactory(TaskManagerModule module,
      Provider<TaskManagerApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public InputMethodManager get() {
    return provideInstance(module, applicationProvider);
  }

  public static InputMethodManager provideInstance(TaskManagerModule module,
      Provider<TaskManagerApplication> applicationProvider) {
    // One application lookup per request; the value is passed straight on and not kept.
    return proxyProvideIMEService(module, applicationProvider.get());
  }

  public static TaskManagerModule_ProvideIMEServiceFactory create(TaskManagerModule module,
      Provider<TaskManagerApplication> applicationProvider) {
    return new TaskManagerModule_ProvideIMEServiceFactory(module, applicationProvider);
  }

  public static InputMethodManager proxyProvideIMEService(TaskManagerModule instance,
      TaskManagerApplication application) {
    // A null InputMethodManager from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideIMEService(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
