/*
 * Hands out the AffectedTaskListActivity.Launcher made by LauncherModule. Each get() runs
 * provideInstance and then the proxy, calling the module again and turning a null into an
 * exception. The static methods give the same result without a factory instance.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.push.tasklist.AffectedTaskListActivity;

/**
 * Supplies the AffectedTaskListActivity.Launcher from
 * LauncherModule.provideAffectedTaskListLauncher. Unscoped here; the component * wraps it in
 * DoubleCheck, which keeps the one launcher.
 */
public final class LauncherModule_ProvideAffectedTaskListLauncherFactory implements Factory<AffectedTaskListActivity.Launcher> {
  /**
   * The module asked on every get(); it is stored without a null check, so a null module fails at
   * first use.
   */
  private final LauncherModule module;

  public LauncherModule_ProvideAffectedTaskListLauncherFactory(LauncherModule module) {
    this.module = module;
  }

  @Override
  public AffectedTaskListActivity.Launcher get() {
    return provideInstance(module);
  }

  public static AffectedTaskListActivity.Launcher provideInstance(LauncherModule module) {
    return proxyProvideAffectedTaskListLauncher(module);
  }

  public static LauncherModule_ProvideAffectedTaskListLauncherFactory create(LauncherModule module) {
    return new LauncherModule_ProvideAffectedTaskListLauncherFactory(module);
  }

  public static AffectedTaskListActivity.Launcher proxyProvideAffectedTaskListLauncher(LauncherModule instance) {
    // A null launcher from the module ends here in a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideAffectedTaskListLauncher(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
