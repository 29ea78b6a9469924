/*
 * Sets the presenter and preferences fields declared on TaskDetailsBaseFragment, for any presenter
 * type T within the TaskDetailsBasePresenter bound. The generic static helpers are what the epic
 * and subtask fragment injectors call, each passing its own concrete presenter, so these field
 * assignments live in one place.
 */
package dk.obrovex.android.taskmanager.task;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class TaskDetailsBaseFragment_MembersInjector<T extends TaskDetailsBasePresenter<? extends TaskDetailsBaseView, ? extends TaskDetailsBaseModel>> implements MembersInjector<TaskDetailsBaseFragment<T>> {
  private final Provider<T> presenterProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  public TaskDetailsBaseFragment_MembersInjector(Provider<T> presenterProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static <T extends TaskDetailsBasePresenter<? extends TaskDetailsBaseView, ? extends TaskDetailsBaseModel>> MembersInjector<TaskDetailsBaseFragment<T>> create(
      Provider<T> presenterProvider, Provider<TaskManagerPreferences> preferencesProvider) {
    return new TaskDetailsBaseFragment_MembersInjector<T>(presenterProvider, preferencesProvider);
  }

  /**
   * Calls both providers at once, presenter first, and stores whatever instances they hand out at
   * that moment.
   */
  @Override
  public void injectMembers(TaskDetailsBaseFragment<T> instance) {
    injectPresenter(instance, presenterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Generic per call, so a fragment typed with a narrower presenter is filled without casts, and T
   * keeps the presenter matching the fragment's type argument.
   */
  public static <T extends TaskDetailsBasePresenter<? extends TaskDetailsBaseView, ? extends TaskDetailsBaseModel>> void injectPresenter(
      TaskDetailsBaseFragment<T> instance, T presenter) {
    instance.presenter = presenter;
  }

  public static <T extends TaskDetailsBasePresenter<? extends TaskDetailsBaseView, ? extends TaskDetailsBaseModel>> void injectPreferences(
      TaskDetailsBaseFragment<T> instance, TaskManagerPreferences preferences) {
    instance.preferences = preferences;
  }
}
