/*
 * Hands out the PackageManager from TaskManagerModule.providePackageManager. Calls pass from get()
 * through provideInstance to the proxy method, and it needs no provider, unlike the PackageInfo
 * factory that consumes its output.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.pm.PackageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskManagerModule_ProvidePackageManagerFactory implements Factory<PackageManager> {
  private final TaskManagerModule module;

  public TaskManagerModule_ProvidePackageManagerFactory(TaskManagerModule module) {
    this.module = module;
  }

  @Override
  public PackageManager get() {
    return provideInstance(module);
  }

  public static PackageManager provideInstance(TaskManagerModule module) {
    return proxyProvidePackageManager(module);
  }

  public static TaskManagerModule_ProvidePackageManagerFactory create(TaskManagerModule module) {
    return new TaskManagerModule_ProvidePackageManagerFactory(module);
  }

  public static PackageManager proxyProvidePackageManager(TaskManagerModule instance) {
    // Each call asks the module again, and a null manager throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.providePackageManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
