/*
 * Injects a DashboardFragment's presenter and preferences fields from two providers supplied at
 * construction. Each is resolved immediately with get() and written straight into the fragment's
 * field by a static setter.
 */
package dk.obrovex.android.taskmanager.dashboard;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector
    implements MembersInjector<DashboardFragment> {
  private final Provider<DashboardPresenter> presenterProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  public DashboardFragment_MembersInjector(
      Provider<DashboardPresenter> presenterProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<DashboardFragment> create(
      Provider<DashboardPresenter> presenterProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    return new DashboardFragment_MembersInjector(presenterProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    // The presenter is resolved before preferences, so if its provider throws, preferences stays
    // unset. Each injectMembers call asks the providers again, so whether fragments share a
    // presenter depends on how the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPresenter(
      DashboardFragment instance, DashboardPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferences(
      DashboardFragment instance, TaskManagerPreferences preferences) {
    instance.preferences = preferences;
  }
}
