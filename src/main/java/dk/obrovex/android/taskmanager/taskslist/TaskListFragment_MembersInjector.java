/*
 * Fills a TaskListFragment with its presenter, list adapter, task-details launcher and
 * preferences, each taken from a provider kept since construction. injectMembers calls the four
 * providers eagerly, in that order. It hands each value to a public static helper that assigns one
 * field directly. A helper can also be called alone to set a single field without creating an
 * injector.
 */
package dk.obrovex.android.taskmanager.taskslist;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.task.TaskDetailsActivity;
import dk.obrovex.android.taskmanager.taskslist.adapter.TaskListAdapter;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class TaskListFragment_MembersInjector implements MembersInjector<TaskListFragment> {
  private final Provider<TaskListPresenter> presenterProvider;

  private final Provider<TaskListAdapter> taskListAdapterProvider;

  private final Provider<TaskDetailsActivity.Launcher> taskDetailsLauncherProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  /**
   * Providers are stored without checks or calls, so building the injector creates none of the
   * four dependencies.
   */
  public TaskListFragment_MembersInjector(Provider<TaskListPresenter> presenterProvider,
      Provider<TaskListAdapter> taskListAdapterProvider,
      Provider<TaskDetailsActivity.Launcher> taskDetailsLauncherProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.taskListAdapterProvider = taskListAdapterProvider;
    this.taskDetailsLauncherProvider = taskDetailsLauncherProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<TaskListFragment> create(
      Provider<TaskListPresenter> presenterProvider,
      Provider<TaskListAdapter> taskListAdapterProvider,
      Provider<TaskDetailsActivity.Launcher> taskDetailsLauncherProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    return new TaskListFragment_MembersInjector(presenterProvider, taskListAdapterProvider,
        taskDetailsLauncherProvider, preferencesProvider);
  }

  /**
   * Calling this again takes new values from all four providers and overwrites the fields.
   */
  @Override
  public void injectMembers(TaskListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectTaskListAdapter(instance, taskListAdapterProvider.get());
    injectTaskDetailsLauncher(instance, taskDetailsLauncherProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPresenter(TaskListFragment instance, TaskListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectTaskListAdapter(TaskListFragment instance,
      TaskListAdapter taskListAdapter) {
    instance.taskListAdapter = taskListAdapter;
  }

  /**
   * Assigns the field directly, which needs taskDetailsLauncher to be reachable from this package.
   */
  public static void injectTaskDetailsLauncher(TaskListFragment instance,
      TaskDetailsActivity.Launcher taskDetailsLauncher) {
    instance.taskDetailsLauncher = taskDetailsLauncher;
  }

  public static void injectPreferences(TaskListFragment instance,
      TaskManagerPreferences preferences) {
    instance.preferences = preferences;
  }
}
