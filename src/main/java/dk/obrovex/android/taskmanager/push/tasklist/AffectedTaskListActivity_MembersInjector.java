/*
 * Injects an AffectedTaskListActivity. The logger, dialog fragment creator and preferences, which
 * belong to the base activity, are set through BaseTaskManagerActivity_MembersInjector's static
 * methods. The presenter is set through this class's own injectPresenter. The three base members
 * are wrapped in DoubleCheck.lazy, so their providers are not called until the activity first asks
 * for them, while the presenter is resolved during injection.
 */
package dk.obrovex.android.taskmanager.push.tasklist;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import dk.obrovex.android.taskmanager.BaseTaskManagerActivity_MembersInjector;
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class AffectedTaskListActivity_MembersInjector
    implements MembersInjector<AffectedTaskListActivity> {
  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider;

  private final Provider<TaskManagerPreferences> prefsProvider;

  private final Provider<AffectedTaskListPresenter> presenterProvider;

  public AffectedTaskListActivity_MembersInjector(
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider,
      Provider<TaskManagerPreferences> prefsProvider,
      Provider<AffectedTaskListPresenter> presenterProvider) {
    this.loggerProvider = loggerProvider;
    this.dialogFragmentCreatorProvider = dialogFragmentCreatorProvider;
    this.prefsProvider = prefsProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AffectedTaskListActivity> create(
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider,
      Provider<TaskManagerPreferences> prefsProvider,
      Provider<AffectedTaskListPresenter> presenterProvider) {
    return new AffectedTaskListActivity_MembersInjector(
        loggerProvider, dialogFragmentCreatorProvider, prefsProvider, presenterProvider);
  }

  /**
   * Base-class members are set before the presenter. Each DoubleCheck.lazy wrapper is created
   * fresh on every call. A wrapper calls its provider at most once and then keeps returning that
   * value for this activity, but another activity instance gets its own wrappers.
   */
  @Override
  public void injectMembers(AffectedTaskListActivity instance) {
    BaseTaskManagerActivity_MembersInjector.injectLogger(instance, DoubleCheck.lazy(loggerProvider));
    BaseTaskManagerActivity_MembersInjector.injectDialogFragmentCreator(
        instance, DoubleCheck.lazy(dialogFragmentCreatorProvider));
    BaseTaskManagerActivity_MembersInjector.injectPrefs(instance, DoubleCheck.lazy(prefsProvider));
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      AffectedTaskListActivity instance, AffectedTaskListPresenter presenter) {
    instance.presenter = presenter;
  }
}
