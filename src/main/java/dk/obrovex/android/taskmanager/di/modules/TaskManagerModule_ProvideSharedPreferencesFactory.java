/*
 * Builds TaskManagerPreferences from two dependencies, the application and a TaskManagerLogger,
 * through TaskManagerModule.provideSharedPreferences. get() passes the module and both providers
 * to the static provideInstance. That method resolves the application first, then the logger, and
 * calls the static proxy. The proxy invokes the module and throws NullPointerException on a null
 * result. The resulting preferences object is itself a dependency of the navigation presenter
 * factory in this package.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.TaskManagerApplication;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class TaskManagerModule_ProvideSharedPreferencesFactory implements Factory<TaskManagerPreferences> {
  private final TaskManagerModule module;

  /**
   * Resolved on every request, just before the logger.
   */
  private final Provider<TaskManagerApplication> applicationProvider;

  /**
   * The logger binding is resolved per request as well, so the preferences object receives
   * whatever logger instance the graph supplies at that moment.
   */
  private final Provider<TaskManagerLogger> loggerProvider;

  public TaskManagerModule_ProvideSharedPreferencesFactory(TaskManagerModule module,
      Provider<TaskManagerApplication> applicationProvider,
      Provider<TaskManagerLogger> loggerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public TaskManagerPreferences get() {
    return provideInstance(module, applicationProvider, loggerProvider);
  }

  public static TaskManagerPreferences provideInstance(TaskManagerModule module,
      Provider<TaskManagerApplication> applicationProvider,
      Provider<TaskManagerLogger> loggerProvider) {
    // Arguments are evaluated left to right, so the application provider is called before the
    // logger provider.
    return proxyProvideSharedPreferences(module, applicationProvider.get(), loggerProvider.get());
  }

  public static TaskManagerModule_ProvideSharedPreferencesFactory create(TaskManagerModule module,
      Provider<TaskManagerApplication> applicationProvider,
      Provider<TaskManagerLogger> loggerProvider) {
    // Equivalent to the constructor; both providers are stored unresolved.
    return new TaskManagerModule_ProvideSharedPreferencesFactory(module, applicationProvider, loggerProvider);
  }

  public static TaskManagerPreferences proxyProvideSharedPreferences(TaskManagerModule instance,
      TaskManagerApplication application, TaskManagerLogger logger) {
    // If the module returns null, NullPointerException is thrown with this message, so no null
    // preferences object reaches its consumers.
    return Preconditions.checkNotNull(instance.provideSharedPreferences(application, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
