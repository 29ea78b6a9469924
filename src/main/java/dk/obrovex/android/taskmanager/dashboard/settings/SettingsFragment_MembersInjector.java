/*
 * Sets SettingsFragment.presenter from a held provider each time injectMembers runs, taking a new
 * get() result on every call. injectPresenter does the same write for a presenter the caller
 * already has.
 */
package dk.obrovex.android.taskmanager.dashboard.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the one @Inject field of SettingsFragment, presenter.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsPresenter> presenterProvider;

  public SettingsFragment_MembersInjector(
      Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsPresenter> presenterProvider) {
    return new SettingsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Nothing here checks for null, so whatever the provider returns is stored as it is.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SettingsFragment instance, SettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
