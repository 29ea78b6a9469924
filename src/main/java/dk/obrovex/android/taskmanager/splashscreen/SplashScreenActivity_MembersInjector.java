/*
 * Injects a SplashScreenActivity. The logger, dialog fragment creator and preferences go into the
 * base activity's fields through BaseTaskManagerActivity_MembersInjector. The login and navigation
 * launchers, a second dialog creator field and the presenter are set through this class's static
 * methods. Every member except the presenter is handed over as a DoubleCheck.lazy wrapper, which
 * defers its provider call until first use; the presenter is fetched at injection time.
 */
package dk.obrovex.android.taskmanager.splashscreen;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import dk.obrovex.android.taskmanager.BaseTaskManagerActivity_MembersInjector;
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog;
import dk.obrovex.android.taskmanager.login.LoginActivity;
import dk.obrovex.android.taskmanager.navigation.NavigationActivity;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class SplashScreenActivity_MembersInjector
    implements MembersInjector<SplashScreenActivity> {
  private final Provider<TaskManagerLogger> loggerProvider;

  /**
   * One provider serves both the base activity's dialog fragment creator and this activity's
   * dialogCreator field, because both fields ask for the same TaskManagerDialog.FragmentCreator
   * type.
   */
  private final Provider<TaskManagerDialog.FragmentCreator> dialogCreatorAndDialogFragmentCreatorProvider;

  private final Provider<TaskManagerPreferences> prefsProvider;

  private final Provider<LoginActivity.Launcher> loginActivityLauncherProvider;

  private final Provider<NavigationActivity.Launcher> navigationActivityLauncherProvider;

  private final Provider<SplashScreenPresenter> presenterProvider;

  public SplashScreenActivity_MembersInjector(
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorAndDialogFragmentCreatorProvider,
      Provider<TaskManagerPreferences> prefsProvider,
      Provider<LoginActivity.Launcher> loginActivityLauncherProvider,
      Provider<NavigationActivity.Launcher> navigationActivityLauncherProvider,
      Provider<SplashScreenPresenter> presenterProvider) {
    this.loggerProvider = loggerProvider;
    this.dialogCreatorAndDialogFragmentCreatorProvider =
        dialogCreatorAndDialogFragmentCreatorProvider;
    this.prefsProvider = prefsProvider;
    this.loginActivityLauncherProvider = loginActivityLauncherProvider;
    this.navigationActivityLauncherProvider = navigationActivityLauncherProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashScreenActivity> create(
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorAndDialogFragmentCreatorProvider,
      Provider<TaskManagerPreferences> prefsProvider,
      Provider<LoginActivity.Launcher> loginActivityLauncherProvider,
      Provider<NavigationActivity.Launcher> navigationActivityLauncherProvider,
      Provider<SplashScreenPresenter> presenterProvider) {
    return new SplashScreenActivity_MembersInjector(
        loggerProvider,
        dialogCreatorAndDialogFragmentCreatorProvider,
        prefsProvider,
        loginActivityLauncherProvider,
        navigationActivityLauncherProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(SplashScreenActivity instance) {
    BaseTaskManagerActivity_MembersInjector.injectLogger(instance, DoubleCheck.lazy(loggerProvider));
    BaseTaskManagerActivity_MembersInjector.injectDialogFragmentCreator(
        instance, DoubleCheck.lazy(dialogCreatorAndDialogFragmentCreatorProvider));
    BaseTaskManagerActivity_MembersInjector.injectPrefs(instance, DoubleCheck.lazy(prefsProvider));
    injectLoginActivityLauncher(instance, DoubleCheck.lazy(loginActivityLauncherProvider));
    injectNavigationActivityLauncher(
        instance, DoubleCheck.lazy(navigationActivityLauncherProvider));
    // This builds a second DoubleCheck.lazy over the same provider used for the base dialog
    // fragment creator, and each Lazy caches on its own. If the provider is unscoped, the two
    // fields can end up holding different FragmentCreator objects.
    injectDialogCreator(instance, DoubleCheck.lazy(dialogCreatorAndDialogFragmentCreatorProvider));
    // Only the presenter is resolved eagerly, so a failure in its provider surfaces during
    // injection, after all the lazy fields have already been assigned.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The Lazy wrapper itself is stored, not the launcher. The launcher is only obtained when the
   * activity first calls get() on the wrapper.
   */
  public static void injectLoginActivityLauncher(
      SplashScreenActivity instance, Lazy<LoginActivity.Launcher> loginActivityLauncher) {
    instance.loginActivityLauncher = loginActivityLauncher;
  }

  public static void injectNavigationActivityLauncher(
      SplashScreenActivity instance,
      Lazy<NavigationActivity.Launcher> navigationActivityLauncher) {
    instance.navigationActivityLauncher = navigationActivityLauncher;
  }

  public static void injectDialogCreator(
      SplashScreenActivity instance, Lazy<TaskManagerDialog.FragmentCreator> dialogCreator) {
    instance.dialogCreator = dialogCreator;
  }

  public static void injectPresenter(
      SplashScreenActivity instance, SplashScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
