/*
 * Sets the two injected fields of a FinishByRouteMapFragment: the logger inherited from
 * BaseMapFragment, set through that class's injector, and the route presenter. Both values are
 * fetched from their providers at injection time, not wrapped lazily, and each new injectMembers
 * call fetches them again.
 */
package dk.obrovex.android.taskmanager.map.finishbyroute;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.map.BaseMapFragment_MembersInjector;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;

import javax.inject.Provider;

public final class FinishByRouteMapFragment_MembersInjector implements MembersInjector<FinishByRouteMapFragment> {
  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<FinishByRouteMapPresenter> presenterProvider;

  public FinishByRouteMapFragment_MembersInjector(Provider<TaskManagerLogger> loggerProvider,
      Provider<FinishByRouteMapPresenter> presenterProvider) {
    this.loggerProvider = loggerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FinishByRouteMapFragment> create(
      Provider<TaskManagerLogger> loggerProvider,
      Provider<FinishByRouteMapPresenter> presenterProvider) {
    return new FinishByRouteMapFragment_MembersInjector(loggerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FinishByRouteMapFragment instance) {
    BaseMapFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so a caller that already holds a presenter can set the field without a provider or an
   * injector instance.
   */
  public static void injectPresenter(FinishByRouteMapFragment instance,
      FinishByRouteMapPresenter presenter) {
    instance.presenter = presenter;
  }
}
