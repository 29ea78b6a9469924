/*
 * Lets Dagger obtain a DownloadCompletionReceiver from
 * ActivityStreamModule.provideDownloadCompletionReceiver. get() passes to provideInstance, which
 * resolves the DownloadManager and then the logger from their providers, and then to the proxy
 * method, which calls the module and rejects null. create and the public constructor build the
 * same factory, and the static methods can be called without one.
 */
package dk.obrovex.android.taskmanager.work.activitystream.di;

import android.app.DownloadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.work.activitystream.DownloadCompletionReceiver;

import javax.inject.Provider;

/**
 * Supplies a new DownloadCompletionReceiver from ActivityStreamModule on every get(); the *
 * download manager and logger are taken from their providers at that time.
 */
public final class ActivityStreamModule_ProvideDownloadCompletionReceiverFactory implements Factory<DownloadCompletionReceiver> {
  /**
   * The module instance whose provides method builds each receiver; it is held for the factory's
   * lifetime.
   */
  private final ActivityStreamModule module;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  public ActivityStreamModule_ProvideDownloadCompletionReceiverFactory(ActivityStreamModule module,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<TaskManagerLogger> loggerProvider) {
    this.module = module;
    this.downloadManagerProvider = downloadManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DownloadCompletionReceiver get() {
    return provideInstance(module, downloadManagerProvider, loggerProvider);
  }

  public static DownloadCompletionReceiver provideInstance(ActivityStreamModule module,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<TaskManagerLogger> loggerProvider) {
    // Both providers are asked on every call; what they return is decided by their own bindings,
    // not here.
    return proxyProvideDownloadCompletionReceiver(module, downloadManagerProvider.get(), loggerProvider.get());
  }

  public static ActivityStreamModule_ProvideDownloadCompletionReceiverFactory create(ActivityStreamModule module,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<TaskManagerLogger> loggerProvider) {
    return new ActivityStreamModule_ProvideDownloadCompletionReceiverFactory(module, downloadManagerProvider, loggerProvider);
  }

  public static DownloadCompletionReceiver proxyProvideDownloadCompletionReceiver(ActivityStreamModule instance,
      DownloadManager downloadManager,
      TaskManagerLogger logger) {
    // Fails with the quoted message if the module returns null, so get() only hands out non-null
    // receivers.
    return Preconditions.checkNotNull(instance.provideDownloadCompletionReceiver(downloadManager, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
