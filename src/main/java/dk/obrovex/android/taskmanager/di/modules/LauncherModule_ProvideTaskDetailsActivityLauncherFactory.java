/*
 * Hands out the TaskDetailsActivity.Launcher made by LauncherModule. Every get() goes through
 * provideInstance to the proxy, which calls the module anew and rejects null. The class holds no
 * launcher itself, only the module.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.task.TaskDetailsActivity;

/**
 * Supplies the TaskDetailsActivity.Launcher from
 * LauncherModule.provideTaskDetailsActivityLauncher. Unscoped here; the component * wraps it in
 * DoubleCheck, which keeps the one launcher.
 */
public final class LauncherModule_ProvideTaskDetailsActivityLauncherFactory implements Factory<TaskDetailsActivity.Launcher> {
  /**
   * The module each get() calls; the constructor stores it without checking for null.
   */
  private final LauncherModule module;

  public LauncherModule_ProvideTaskDetailsActivityLauncherFactory(LauncherModule module) {
    this.module = module;
  }

  @Override
  public TaskDetailsActivity.Launcher get() {
    return provideInstance(module);
  }

  public static TaskDetailsActivity.Launcher provideInstance(LauncherModule module) {
    return proxyProvideTaskDetailsActivityLauncher(module);
  }

  public static LauncherModule_ProvideTaskDetailsActivityLauncherFactory create(LauncherModule module) {
    return new LauncherModule_ProvideTaskDetailsActivityLauncherFactory(module);
  }

  public static TaskDetailsActivity.Launcher proxyProvideTaskDetailsActivityLauncher(LauncherModule instance) {
    // A null launcher is not passed on: this throws NullPointerException with the message instead.
    return Preconditions.checkNotNull(instance.provideTaskDetailsActivityLauncher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
