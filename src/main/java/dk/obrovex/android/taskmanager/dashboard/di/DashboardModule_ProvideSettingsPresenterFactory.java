/*
 * Produces a SettingsPresenter by resolving preferences and a SettingsModel from two providers and
 * passing them to DashboardModule's provideSettingsPresenter. The constructor or create() only
 * stores the module and the providers. The work happens on every get(), which runs provideInstance
 * and then the null-checking proxy.
 */
package dk.obrovex.android.taskmanager.dashboard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dashboard.settings.SettingsModel;
import dk.obrovex.android.taskmanager.dashboard.settings.SettingsPresenter;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class DashboardModule_ProvideSettingsPresenterFactory
    implements Factory<SettingsPresenter> {
  private final DashboardModule module;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  /**
   * Resolved after preferences on each get(), so if the preferences provider throws, this one is
   * not called.
   */
  private final Provider<SettingsModel> settingsModelProvider;

  public DashboardModule_ProvideSettingsPresenterFactory(
      DashboardModule module,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<SettingsModel> settingsModelProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.settingsModelProvider = settingsModelProvider;
  }

  @Override
  public SettingsPresenter get() {
    return provideInstance(module, preferencesProvider, settingsModelProvider);
  }

  public static SettingsPresenter provideInstance(
      DashboardModule module,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<SettingsModel> settingsModelProvider) {
    // Both values are fetched on each call, so two get() calls pass the module whatever each
    // provider returns at that moment. With unscoped providers these may be distinct objects.
    return proxyProvideSettingsPresenter(
        module, preferencesProvider.get(), settingsModelProvider.get());
  }

  public static DashboardModule_ProvideSettingsPresenterFactory create(
      DashboardModule module,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<SettingsModel> settingsModelProvider) {
    return new DashboardModule_ProvideSettingsPresenterFactory(
        module, preferencesProvider, settingsModelProvider);
  }

  /** Proxies {@link DashboardModule#provideSettingsPresenter}. */
  public static SettingsPresenter proxyProvideSettingsPresenter(
      DashboardModule instance, TaskManagerPreferences prefs, SettingsModel model) {
    return Preconditions.checkNotNull(
        instance.provideSettingsPresenter(prefs, model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
