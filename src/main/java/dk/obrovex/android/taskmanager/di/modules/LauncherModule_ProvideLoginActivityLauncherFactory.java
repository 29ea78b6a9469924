/*
 * Hands out the LoginActivity.Launcher made by LauncherModule. get() runs provideInstance, then
 * the proxy, which calls the module on each request and rejects null. No launcher is cached in
 * this class.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.login.LoginActivity;

/**
 * Supplies the LoginActivity.Launcher from LauncherModule.provideLoginActivityLauncher. Unscoped
 * here; the component * wraps it in DoubleCheck, which keeps the one launcher.
 */
public final class LauncherModule_ProvideLoginActivityLauncherFactory implements Factory<LoginActivity.Launcher> {
  /**
   * The single module this factory reads; it is fixed at construction and not null-checked.
   */
  private final LauncherModule module;

  public LauncherModule_ProvideLoginActivityLauncherFactory(LauncherModule module) {
    this.module = module;
  }

  @Override
  public LoginActivity.Launcher get() {
    return provideInstance(module);
  }

  public static LoginActivity.Launcher provideInstance(LauncherModule module) {
    return proxyProvideLoginActivityLauncher(module);
  }

  public static LauncherModule_ProvideLoginActivityLauncherFactory create(LauncherModule module) {
    return new LauncherModule_ProvideLoginActivityLauncherFactory(module);
  }

  public static LoginActivity.Launcher proxyProvideLoginActivityLauncher(LauncherModule instance) {
    // Throws NullPointerException with this message if the module yields null, so no null launcher
    // reaches callers.
    return Preconditions.checkNotNull(instance.provideLoginActivityLauncher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
