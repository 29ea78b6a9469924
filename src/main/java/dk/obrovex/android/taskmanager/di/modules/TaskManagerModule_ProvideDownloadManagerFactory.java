/*
 * Provides a DownloadManager by resolving the application through its provider and passing it to
 * TaskManagerModule.provideDownloadManager. get() calls the static provideInstance, which fetches
 * the application and calls the static proxy; the proxy makes the module call and null-checks the
 * result.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.app.DownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.TaskManagerApplication;

import javax.inject.Provider;

public final class TaskManagerModule_ProvideDownloadManagerFactory implements Factory<DownloadManager> {
  private final TaskManagerModule module;

  /**
   * The application is looked up lazily on each request, not captured at construction.
   */
  private final Provider<TaskManagerApplication> applicationProvider;

  public TaskManagerModule_ProvideDownloadManagerFactory(TaskManagerModule module,
      Provider<TaskManagerApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DownloadManager get() {
    return provideInstance(module, applicationProvider);
  }

  public static DownloadManager provideInstance(TaskManagerModule module,
      Provider<TaskManagerApplication> applicationProvider) {
    // The application is resolved here, once per request, right before the module needs it as an
    // argument.
    return proxyProvideDownloadManager(module, applicationProvider.get());
  }

  public static TaskManagerModule_ProvideDownloadManagerFactory create(TaskManagerModule module,
      Provider<TaskManagerApplication> applicationProvider) {
    return new TaskManagerModule_ProvideDownloadManagerFactory(module, applicationProvider);
  }

  public static DownloadManager proxyProvideDownloadManager(TaskManagerModule instance,
      TaskManagerApplication application) {
    // A null DownloadManager from the module throws NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideDownloadManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
