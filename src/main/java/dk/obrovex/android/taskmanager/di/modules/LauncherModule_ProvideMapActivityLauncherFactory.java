/*
 * Hands out the MapActivity.Launcher made by LauncherModule, calling the module once per get()
 * through provideInstance and the proxy. A null result is turned into an exception. The static
 * methods work without a factory instance.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.map.MapActivity;

/**
 * Supplies the MapActivity.Launcher from LauncherModule.provideMapActivityLauncher. Unscoped here;
 * the component * wraps it in DoubleCheck, which keeps the one launcher.
 */
public final class LauncherModule_ProvideMapActivityLauncherFactory implements Factory<MapActivity.Launcher> {
  /**
   * Stored as given; a null module only shows up as an error when get() runs.
   */
  private final LauncherModule module;

  public LauncherModule_ProvideMapActivityLauncherFactory(LauncherModule module) {
    this.module = module;
  }

  @Override
  public MapActivity.Launcher get() {
    return provideInstance(module);
  }

  public static MapActivity.Launcher provideInstance(LauncherModule module) {
    return proxyProvideMapActivityLauncher(module);
  }

  public static LauncherModule_ProvideMapActivityLauncherFactory create(LauncherModule module) {
    return new LauncherModule_ProvideMapActivityLauncherFactory(module);
  }

  public static MapActivity.Launcher proxyProvideMapActivityLauncher(LauncherModule instance) {
    // The module may not return null here; if it does, a NullPointerException with this message is
    // thrown.
    return Preconditions.checkNotNull(instance.provideMapActivityLauncher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
