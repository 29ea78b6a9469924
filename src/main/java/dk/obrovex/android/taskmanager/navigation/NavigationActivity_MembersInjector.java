/*
 * Sets the fields of a NavigationActivity. The three it inherits from BaseTaskManagerActivity go
 * in as lazy wrappers through that class's static inject methods; then its own navigation
 * presenter and preferences are fetched at once. The same preferences provider feeds both the lazy
 * base-class field and the direct subclass field.
 */
package dk.obrovex.android.taskmanager.navigation;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.BaseTaskManagerActivity_MembersInjector;
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class NavigationActivity_MembersInjector implements MembersInjector<NavigationActivity> {
  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  private final Provider<NavigationPresenter> navigationPresenterProvider;

  public NavigationActivity_MembersInjector(Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<NavigationPresenter> navigationPresenterProvider) {
    this.loggerProvider = loggerProvider;
    this.dialogFragmentCreatorProvider = dialogFragmentCreatorProvider;
    this.preferencesProvider = preferencesProvider;
    this.navigationPresenterProvider = navigationPresenterProvider;
  }

  public static MembersInjector<NavigationActivity> create(
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<NavigationPresenter> navigationPresenterProvider) {
    return new NavigationActivity_MembersInjector(loggerProvider, dialogFragmentCreatorProvider, preferencesProvider, navigationPresenterProvider);
  }

  @Override
  public void injectMembers(NavigationActivity instance) {
    // Each DoubleCheck.lazy result calls its provider on the first get() only and then returns
    // that cached value, so nothing is built here for these three fields.
    BaseTaskManagerActivity_MembersInjector.injectLogger(instance, dagger.internal.DoubleCheck.lazy(loggerProvider));
    BaseTaskManagerActivity_MembersInjector.injectDialogFragmentCreator(instance, dagger.internal.DoubleCheck.lazy(dialogFragmentCreatorProvider));
    BaseTaskManagerActivity_MembersInjector.injectPrefs(instance, dagger.internal.DoubleCheck.lazy(preferencesProvider));
    // The presenter is built now, during injection, so it is already set before the activity first
    // uses it.
    injectNavigationPresenter(instance, navigationPresenterProvider.get());
    // This is a second, separate read of preferencesProvider; whether it yields the same object
    // the lazy prefs field later returns depends on how the preferences binding is scoped, not on
    // this class.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectNavigationPresenter(NavigationActivity instance,
      NavigationPresenter navigationPresenter) {
    instance.navigationPresenter = navigationPresenter;
  }

  public static void injectPreferences(NavigationActivity instance,
      TaskManagerPreferences preferences) {
    instance.preferences = preferences;
  }
}
