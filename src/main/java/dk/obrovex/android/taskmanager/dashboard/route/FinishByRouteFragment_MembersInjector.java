/*
 * Injects a FinishByRoutePresenter into a FinishByRouteFragment. The Provider is stored, get() is
 * called on it at each injectMembers call, and the static injectPresenter assigns the fragment's
 * presenter field.
 */
package dk.obrovex.android.taskmanager.dashboard.route;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the one @Inject field of FinishByRouteFragment, presenter.
 */
public final class FinishByRouteFragment_MembersInjector implements MembersInjector<FinishByRouteFragment> {
  private final Provider<FinishByRoutePresenter> presenterProvider;

  public FinishByRouteFragment_MembersInjector(
      Provider<FinishByRoutePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FinishByRouteFragment> create(
      Provider<FinishByRoutePresenter> presenterProvider) {
    return new FinishByRouteFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FinishByRouteFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Being static, this sets a presenter without an injector instance; the field has to be visible
   * from this package.
   */
  public static void injectPresenter(FinishByRouteFragment instance, FinishByRoutePresenter presenter) {
    instance.presenter = presenter;
  }
}
