/*
 * Hands out the NavigationActivity.Launcher that LauncherModule's
 * provideTaskManagerActivityLauncher returns. get() runs provideInstance and then the proxy,
 * calling the module on each request and rejecting null. The static methods give the same result
 * without an instance.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.navigation.NavigationActivity;

/**
 * Supplies the NavigationActivity.Launcher from LauncherModule.provideTaskManagerActivityLauncher.
 * Unscoped here; the component * wraps it in DoubleCheck, which keeps the one launcher.
 */
public final class LauncherModule_ProvideTaskManagerActivityLauncherFactory implements Factory<NavigationActivity.Launcher> {
  /**
   * The module every get() reads; it is kept as passed in and not null-checked.
   */
  private final LauncherModule module;

  public LauncherModule_ProvideTaskManagerActivityLauncherFactory(LauncherModule module) {
    this.module = module;
  }

  @Override
  public NavigationActivity.Launcher get() {
    return provideInstance(module);
  }

  public static NavigationActivity.Launcher provideInstance(LauncherModule module) {
    return proxyProvideTaskManagerActivityLauncher(module);
  }

  public static LauncherModule_ProvideTaskManagerActivityLauncherFactory create(LauncherModule module) {
    return new LauncherModule_ProvideTaskManagerActivityLauncherFactory(module);
  }

  public static NavigationActivity.Launcher proxyProvideTaskManagerActivityLauncher(LauncherModule instance) {
    // If the module returns null, this throws NullPointerException carrying the message rather
    // than returning it.
    return Preconditions.checkNotNull(instance.provideTaskManagerActivityLauncher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
