/*
 * Injects a TaskManagerApplication's preferences field from a provider supplied through create()
 * or the constructor.
 */
package dk.obrovex.android.taskmanager;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class TaskManagerApplication_MembersInjector
    implements MembersInjector<TaskManagerApplication> {
  private final Provider<TaskManagerPreferences> preferencesProvider;

  public TaskManagerApplication_MembersInjector(
      Provider<TaskManagerPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<TaskManagerApplication> create(
      Provider<TaskManagerPreferences> preferencesProvider) {
    return new TaskManagerApplication_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(TaskManagerApplication instance) {
    // Unlike the activity injector, this calls the provider right away, so preferences are
    // resolved at injection time and any failure in the provider surfaces here rather than on
    // first use.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(
      TaskManagerApplication instance, TaskManagerPreferences preferences) {
    instance.preferences = preferences;
  }
}
