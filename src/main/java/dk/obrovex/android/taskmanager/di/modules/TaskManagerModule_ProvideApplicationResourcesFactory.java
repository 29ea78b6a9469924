/*
 * Yields Resources for a Dagger graph in two steps: it resolves the application through its
 * provider, then passes it to TaskManagerModule.provideApplicationResources. get() runs the static
 * provideInstance, which fetches the application, and the static proxy method then makes the
 * module call and checks its result.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.TaskManagerApplication;

import javax.inject.Provider;

public final class TaskManagerModule_ProvideApplicationResourcesFactory implements Factory<Resources> {
  private final TaskManagerModule module;

  /**
   * The application is requested only when Resources are requested, so this provider must be able
   * to supply it by that time.
   */
  private final Provider<TaskManagerApplication> applicationProvider;

  public TaskManagerModule_ProvideApplicationResourcesFactory(TaskManagerModule module,
      Provider<TaskManagerApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    return provideInstance(module, applicationProvider);
  }

  public static Resources provideInstance(TaskManagerModule module,
      Provider<TaskManagerApplication> applicationProvider) {
    // The application is fetched before the module call because the module needs the instance
    // itself as an argument.
    return proxyProvideApplicationResources(module, applicationProvider.get());
  }

  public static TaskManagerModule_ProvideApplicationResourcesFactory create(
      TaskManagerModule module, Provider<TaskManagerApplication> applicationProvider) {
    return new TaskManagerModule_ProvideApplicationResourcesFactory(module, applicationProvider);
  }

  public static Resources proxyProvideApplicationResources(TaskManagerModule instance,
      TaskManagerApplication application) {
    // Null Resources from the module raise NullPointerException here.
    return Preconditions.checkNotNull(instance.provideApplicationResources(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
