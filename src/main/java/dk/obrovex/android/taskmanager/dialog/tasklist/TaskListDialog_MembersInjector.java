/*
 * Fills TaskListDialog's taskListCreator field with a TaskListFragment.FragmentCreator.
 * injectMembers reads the provider once per call, and the static method lets a component set the
 * field without an injector.
 */
package dk.obrovex.android.taskmanager.dialog.tasklist;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.taskslist.TaskListFragment;

import javax.inject.Provider;

/**
 * Sets the one @Inject field of TaskListDialog, taskListCreator.
 */
public final class TaskListDialog_MembersInjector implements MembersInjector<TaskListDialog> {
  /**
   * Asked once for each injected dialog; whether dialogs share a creator is decided by the binding
   * behind it.
   */
  private final Provider<TaskListFragment.FragmentCreator> taskListCreatorProvider;

  public TaskListDialog_MembersInjector(
      Provider<TaskListFragment.FragmentCreator> taskListCreatorProvider) {
    this.taskListCreatorProvider = taskListCreatorProvider;
  }

  public static MembersInjector<TaskListDialog> create(
      Provider<TaskListFragment.FragmentCreator> taskListCreatorProvider) {
    return new TaskListDialog_MembersInjector(taskListCreatorProvider);
  }

  @Override
  public void injectMembers(TaskListDialog instance) {
    injectTaskListCreator(instance, taskListCreatorProvider.get());
  }

  public static void injectTaskListCreator(TaskListDialog instance, TaskListFragment.FragmentCreator taskListCreator) {
    // Assigns the field directly, so it has to stay visible from this package.
    instance.taskListCreator = taskListCreator;
  }
}
