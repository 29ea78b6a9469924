/*
 * Fills a SubTaskFragment through the generic static helpers of
 * TaskDetailsBaseFragment_MembersInjector, because the presenter and preferences fields belong to
 * that base fragment; the SubTaskPresenter supplied here fills the base class's presenter field.
 */
package dk.obrovex.android.taskmanager.task.subtask;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.task.TaskDetailsBaseFragment_MembersInjector;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class SubTaskFragment_MembersInjector implements MembersInjector<SubTaskFragment> {
  private final Provider<SubTaskPresenter> presenterProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  public SubTaskFragment_MembersInjector(Provider<SubTaskPresenter> presenterProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<SubTaskFragment> create(Provider<SubTaskPresenter> presenterProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    return new SubTaskFragment_MembersInjector(presenterProvider, preferencesProvider);
  }

  /**
   * Calls get on both providers immediately, presenter first; with no null check, whatever each
   * provider returns is stored.
   */
  @Override
  public void injectMembers(SubTaskFragment instance) {
    TaskDetailsBaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    TaskDetailsBaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
  }
}
