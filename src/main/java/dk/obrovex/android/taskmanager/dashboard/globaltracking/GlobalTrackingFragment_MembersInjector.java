/*
 * Injects a GlobalTrackingPresenter into a GlobalTrackingFragment. The Provider is held and asked
 * for a presenter on each injectMembers call, and the static injectPresenter writes the fragment's
 * presenter field directly.
 */
package dk.obrovex.android.taskmanager.dashboard.globaltracking;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the one @Inject field of GlobalTrackingFragment, presenter.
 */
public final class GlobalTrackingFragment_MembersInjector implements MembersInjector<GlobalTrackingFragment> {
  private final Provider<GlobalTrackingPresenter> presenterProvider;

  public GlobalTrackingFragment_MembersInjector(
      Provider<GlobalTrackingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GlobalTrackingFragment> create(
      Provider<GlobalTrackingPresenter> presenterProvider) {
    return new GlobalTrackingFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GlobalTrackingFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a presenter can be set without an injector instance; the presenter field has to be
   * reachable from this package for this to compile.
   */
  public static void injectPresenter(GlobalTrackingFragment instance, GlobalTrackingPresenter presenter) {
    instance.presenter = presenter;
  }
}
