/*
 * Fills a LoginActivity's injected members from five providers. injectMembers first sets three
 * base activity members through the base activity's injector, wrapping each provider in
 * DoubleCheck.lazy so those values are fetched only on first use and then reused. It then sets the
 * login activity's own preferences, launcher and presenter with values fetched immediately. The
 * preferences provider feeds both the lazy base member and the eager sharedPrefs field.
 */
package dk.obrovex.android.taskmanager.login;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import dk.obrovex.android.taskmanager.BaseTaskManagerActivity_MembersInjector;
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog;
import dk.obrovex.android.taskmanager.navigation.NavigationActivity;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider;

  /**
   * One provider serves two members: the base activity's lazy prefs and this activity's
   * sharedPrefs field; whether both hold the same object depends on that provider's binding.
   */
  private final Provider<TaskManagerPreferences> sharedPrefsAndPrefsProvider;

  private final Provider<NavigationActivity.Launcher> managerLauncherProvider;

  private final Provider<LoginPresenter> loginPresenterProvider;

  public LoginActivity_MembersInjector(
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider,
      Provider<TaskManagerPreferences> sharedPrefsAndPrefsProvider,
      Provider<NavigationActivity.Launcher> managerLauncherProvider,
      Provider<LoginPresenter> loginPresenterProvider) {
    this.loggerProvider = loggerProvider;
    this.dialogFragmentCreatorProvider = dialogFragmentCreatorProvider;
    this.sharedPrefsAndPrefsProvider = sharedPrefsAndPrefsProvider;
    this.managerLauncherProvider = managerLauncherProvider;
    this.loginPresenterProvider = loginPresenterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider,
      Provider<TaskManagerPreferences> sharedPrefsAndPrefsProvider,
      Provider<NavigationActivity.Launcher> managerLauncherProvider,
      Provider<LoginPresenter> loginPresenterProvider) {
    return new LoginActivity_MembersInjector(
        loggerProvider,
        dialogFragmentCreatorProvider,
        sharedPrefsAndPrefsProvider,
        managerLauncherProvider,
        loginPresenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Each DoubleCheck.lazy wrapper calls its provider's get at most once, on the first get of the
    // Lazy, and returns the cached value afterwards.
    BaseTaskManagerActivity_MembersInjector.injectLogger(
        instance, DoubleCheck.lazy(loggerProvider));
    BaseTaskManagerActivity_MembersInjector.injectDialogFragmentCreator(
        instance, DoubleCheck.lazy(dialogFragmentCreatorProvider));
    BaseTaskManagerActivity_MembersInjector.injectPrefs(
        instance, DoubleCheck.lazy(sharedPrefsAndPrefsProvider));
    // This get runs now, apart from the lazy wrapper above, so the preferences provider may be
    // called twice for one activity.
    injectSharedPrefs(instance, sharedPrefsAndPrefsProvider.get());
    injectManagerLauncher(instance, managerLauncherProvider.get());
    injectLoginPresenter(instance, loginPresenterProvider.get());
  }

  public static void injectSharedPrefs(LoginActivity instance, TaskManagerPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectManagerLauncher(
      LoginActivity instance, NavigationActivity.Launcher managerLauncher) {
    instance.managerLauncher = managerLauncher;
  }

  public static void injectLoginPresenter(LoginActivity instance, LoginPresenter loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }
}
