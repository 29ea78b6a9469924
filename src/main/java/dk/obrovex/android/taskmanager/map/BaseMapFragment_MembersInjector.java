/*
 * Fills the logger field of a BaseMapFragment from a provider. injectMembers asks the provider for
 * a logger on every call and passes it to the static injectLogger, which the MapFragment and
 * FinishByRouteMapFragment injectors also call directly.
 */
package dk.obrovex.android.taskmanager.map;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;

import javax.inject.Provider;

public final class BaseMapFragment_MembersInjector implements MembersInjector<BaseMapFragment> {
  private final Provider<TaskManagerLogger> loggerProvider;

  public BaseMapFragment_MembersInjector(Provider<TaskManagerLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<BaseMapFragment> create(Provider<TaskManagerLogger> loggerProvider) {
    return new BaseMapFragment_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(BaseMapFragment instance) {
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectLogger(BaseMapFragment instance, TaskManagerLogger logger) {
    instance.logger = logger;
  }
}
