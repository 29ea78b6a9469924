/*
 * Injects an AppInfoFragment's presenter field by calling the stored provider once per
 * injectMembers call and assigning the result directly to the fragment.
 */
package dk.obrovex.android.taskmanager.dashboard.appinfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppInfoFragment_MembersInjector
    implements MembersInjector<AppInfoFragment> {
  private final Provider<AppInfoPresenter> presenterProvider;

  public AppInfoFragment_MembersInjector(Provider<AppInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AppInfoFragment> create(
      Provider<AppInfoPresenter> presenterProvider) {
    return new AppInfoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AppInfoFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so callers can set the presenter on an instance without building an injector.
   */
  public static void injectPresenter(AppInfoFragment instance, AppInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
