/*
 * Fills the dependency fields of a TaskDetailsActivity from six providers kept since construction.
 * injectMembers first sets the three fields the activity inherits. It does this by calling the
 * static helpers of BaseTaskManagerActivity_MembersInjector, passing each value wrapped as a
 * Dagger Lazy. It then sets the activity's own presenter and two fragment creators through this
 * class's static helpers, taking those values from their providers straight away. The helpers are
 * public and static, so one field can be set without building an injector.
 */
package dk.obrovex.android.taskmanager.task;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import dk.obrovex.android.taskmanager.BaseTaskManagerActivity_MembersInjector;
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog;
import dk.obrovex.android.taskmanager.task.epic.EpicFragment;
import dk.obrovex.android.taskmanager.task.subtask.SubTaskFragment;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class TaskDetailsActivity_MembersInjector implements MembersInjector<TaskDetailsActivity> {
  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider;

  private final Provider<TaskManagerPreferences> prefsProvider;

  private final Provider<TaskDetailsPresenter> presenterProvider;

  private final Provider<SubTaskFragment.FragmentCreator> subTaskFragmentCreatorProvider;

  private final Provider<EpicFragment.FragmentCreator> epicFragmentCreatorProvider;

  /**
   * Stores the providers as given and calls none of them, so no dependency is created until
   * injectMembers runs.
   */
  public TaskDetailsActivity_MembersInjector(Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider,
      Provider<TaskManagerPreferences> prefsProvider,
      Provider<TaskDetailsPresenter> presenterProvider,
      Provider<SubTaskFragment.FragmentCreator> subTaskFragmentCreatorProvider,
      Provider<EpicFragment.FragmentCreator> epicFragmentCreatorProvider) {
    this.loggerProvider = loggerProvider;
    this.dialogFragmentCreatorProvider = dialogFragmentCreatorProvider;
    this.prefsProvider = prefsProvider;
    this.presenterProvider = presenterProvider;
    this.subTaskFragmentCreatorProvider = subTaskFragmentCreatorProvider;
    this.epicFragmentCreatorProvider = epicFragmentCreatorProvider;
  }

  /**
   * Static factory that returns a new injector on every call and does nothing beyond the
   * constructor.
   */
  public static MembersInjector<TaskDetailsActivity> create(
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider,
      Provider<TaskManagerPreferences> prefsProvider,
      Provider<TaskDetailsPresenter> presenterProvider,
      Provider<SubTaskFragment.FragmentCreator> subTaskFragmentCreatorProvider,
      Provider<EpicFragment.FragmentCreator> epicFragmentCreatorProvider) {
    return new TaskDetailsActivity_MembersInjector(loggerProvider, dialogFragmentCreatorProvider,
        prefsProvider, presenterProvider, subTaskFragmentCreatorProvider,
        epicFragmentCreatorProvider);
  }

  @Override
  public void injectMembers(TaskDetailsActivity instance) {
    // DoubleCheck.lazy defers each base-class dependency: the provider is not called until the
    // activity first calls get on the Lazy, and that first result is reused by later get calls.
    BaseTaskManagerActivity_MembersInjector.injectLogger(instance, DoubleCheck.lazy(loggerProvider));
    BaseTaskManagerActivity_MembersInjector.injectDialogFragmentCreator(instance, DoubleCheck.lazy(dialogFragmentCreatorProvider));
    BaseTaskManagerActivity_MembersInjector.injectPrefs(instance, DoubleCheck.lazy(prefsProvider));
    // These three are resolved right now, so a failure while building the presenter or either
    // creator surfaces during injection instead of on first use.
    injectPresenter(instance, presenterProvider.get());
    injectSubTaskFragmentCreator(instance, subTaskFragmentCreatorProvider.get());
    injectEpicFragmentCreator(instance, epicFragmentCreatorProvider.get());
  }

  /**
   * Assigns the field directly, so presenter must be visible from this package; the argument is
   * stored as is, with no null check.
   */
  public static void injectPresenter(TaskDetailsActivity instance,
      TaskDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSubTaskFragmentCreator(TaskDetailsActivity instance,
      SubTaskFragment.FragmentCreator subTaskFragmentCreator) {
    instance.subTaskFragmentCreator = subTaskFragmentCreator;
  }

  public static void injectEpicFragmentCreator(TaskDetailsActivity instance,
      EpicFragment.FragmentCreator epicFragmentCreator) {
    instance.epicFragmentCreator = epicFragmentCreator;
  }
}
