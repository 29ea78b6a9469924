/*
 * Fills a TaskNavigationFragment's presenter and preferences fields, which this fragment declares
 * itself. Unlike the task-details fragments, it therefore sets them through its own static helpers
 * rather than a base-class injector.
 */
package dk.obrovex.android.taskmanager.tasknavigation;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class TaskNavigationFragment_MembersInjector implements MembersInjector<TaskNavigationFragment> {
  private final Provider<TaskNavigationPresenter> presenterProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  /**
   * Only keeps the providers; nothing is resolved until injectMembers.
   */
  public TaskNavigationFragment_MembersInjector(Provider<TaskNavigationPresenter> presenterProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<TaskNavigationFragment> create(
      Provider<TaskNavigationPresenter> presenterProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    return new TaskNavigationFragment_MembersInjector(presenterProvider, preferencesProvider);
  }

  /**
   * Resolves the presenter and then the preferences at once, overwriting both fields on every
   * call.
   */
  @Override
  public void injectMembers(TaskNavigationFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Writes the field directly, so it must be visible from this package.
   */
  public static void injectPresenter(TaskNavigationFragment instance,
      TaskNavigationPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferences(TaskNavigationFragment instance,
      TaskManagerPreferences preferences) {
    instance.preferences = preferences;
  }
}
