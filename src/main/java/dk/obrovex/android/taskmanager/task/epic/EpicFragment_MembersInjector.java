/*
 * Fills an EpicFragment by delegating to TaskDetailsBaseFragment_MembersInjector, since both
 * fields it sets are declared on that base fragment; the EpicPresenter from the provider becomes
 * the base class's presenter.
 */
package dk.obrovex.android.taskmanager.task.epic;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.task.TaskDetailsBaseFragment_MembersInjector;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class EpicFragment_MembersInjector implements MembersInjector<EpicFragment> {
  private final Provider<EpicPresenter> presenterProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  public EpicFragment_MembersInjector(Provider<EpicPresenter> presenterProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<EpicFragment> create(Provider<EpicPresenter> presenterProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    return new EpicFragment_MembersInjector(presenterProvider, preferencesProvider);
  }

  /**
   * Each call takes new values from both providers, presenter before preferences; whether these
   * are fresh or shared instances depends on the providers.
   */
  @Override
  public void injectMembers(EpicFragment instance) {
    TaskDetailsBaseFragment_MembersInjector.injectPresenter(instance, presenterProvider.get());
    TaskDetailsBaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
  }
}
