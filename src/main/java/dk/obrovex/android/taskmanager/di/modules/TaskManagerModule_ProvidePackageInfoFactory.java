/*
 * Provides a PackageInfo by resolving a PackageManager through its provider and passing it to
 * TaskManagerModule.providePackageInfo. get() delegates to the static provideInstance, which
 * fetches the PackageManager and calls the static proxy; the proxy makes the module call and
 * rejects null.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TaskManagerModule_ProvidePackageInfoFactory implements Factory<PackageInfo> {
  private final TaskManagerModule module;

  /**
   * Depends on the PackageManager binding, not the application, and resolves it only when
   * PackageInfo is requested.
   */
  private final Provider<PackageManager> packageManagerProvider;

  public TaskManagerModule_ProvidePackageInfoFactory(TaskManagerModule module,
      Provider<PackageManager> packageManagerProvider) {
    this.module = module;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public PackageInfo get() {
    return provideInstance(module, packageManagerProvider);
  }

  public static PackageInfo provideInstance(TaskManagerModule module,
      Provider<PackageManager> packageManagerProvider) {
    // The PackageManager is fetched anew on every request and passed straight to the module.
    return proxyProvidePackageInfo(module, packageManagerProvider.get());
  }

  public static TaskManagerModule_ProvidePackageInfoFactory create(TaskManagerModule module,
      Provider<PackageManager> packageManagerProvider) {
    return new TaskManagerModule_ProvidePackageInfoFactory(module, packageManagerProvider);
  }

  public static PackageInfo proxyProvidePackageInfo(TaskManagerModule instance,
      PackageManager packageManager) {
    // A null PackageInfo from the module throws NullPointerException here.
    return Preconditions.checkNotNull(instance.providePackageInfo(packageManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
