/*
 * Fills a BaseTaskManagerActivity's logger, dialog fragment creator and preferences fields with
 * Lazy handles built from three providers given at construction. injectMembers wraps each provider
 * in DoubleCheck.lazy and passes the handle to a static setter that writes the activity's field
 * directly, so those fields must be reachable from this package. No provider is called during
 * injection. Each value is fetched on the first get() of its handle.
 */
package dk.obrovex.android.taskmanager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class BaseTaskManagerActivity_MembersInjector
    implements MembersInjector<BaseTaskManagerActivity> {
  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider;

  private final Provider<TaskManagerPreferences> prefsProvider;

  public BaseTaskManagerActivity_MembersInjector(
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider,
      Provider<TaskManagerPreferences> prefsProvider) {
    this.loggerProvider = loggerProvider;
    this.dialogFragmentCreatorProvider = dialogFragmentCreatorProvider;
    this.prefsProvider = prefsProvider;
  }

  public static MembersInjector<BaseTaskManagerActivity> create(
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider,
      Provider<TaskManagerPreferences> prefsProvider) {
    return new BaseTaskManagerActivity_MembersInjector(
        loggerProvider, dialogFragmentCreatorProvider, prefsProvider);
  }

  @Override
  public void injectMembers(BaseTaskManagerActivity instance) {
    // Each call makes fresh Lazy wrappers, so two activities injected by the same injector each
    // cache their own logger, creator and preferences. Within one activity, a handle calls its
    // provider at most once, even when used from several threads.
    injectLogger(instance, DoubleCheck.lazy(loggerProvider));
    injectDialogFragmentCreator(instance, DoubleCheck.lazy(dialogFragmentCreatorProvider));
    injectPrefs(instance, DoubleCheck.lazy(prefsProvider));
  }

  public static void injectLogger(
      BaseTaskManagerActivity instance, Lazy<TaskManagerLogger> logger) {
    instance.logger = logger;
  }

  public static void injectDialogFragmentCreator(
      BaseTaskManagerActivity instance,
      Lazy<TaskManagerDialog.FragmentCreator> dialogFragmentCreator) {
    instance.dialogFragmentCreator = dialogFragmentCreator;
  }

  public static void injectPrefs(
      BaseTaskManagerActivity instance, Lazy<TaskManagerPreferences> prefs) {
    instance.prefs = prefs;
  }
}
