/*
 * Supplies TaskDetailsPresenter objects by calling PresenterModule.provideTaskPresenter with a
 * logger, Resources, an endpoint and preferences. get runs through provideInstance, which resolves
 * the four providers, and then through proxyProvideTaskPresenter, which calls the module and turns
 * a null result into a NullPointerException.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.task.TaskDetailsPresenter;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class PresenterModule_ProvideTaskPresenterFactory
    implements Factory<TaskDetailsPresenter> {
  private final PresenterModule module;

  /**
   * The four providers are stored unresolved and asked again on every get, in the order logger,
   * resources, endpoint, preferences, which is also the module method's parameter order.
   */
  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<TaskManagerEndpoint> endpointProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  public PresenterModule_ProvideTaskPresenterFactory(
      PresenterModule module,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<Resources> resourcesProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    // No null checks; a null module or provider fails only on the first get.
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.resourcesProvider = resourcesProvider;
    this.endpointProvider = endpointProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public TaskDetailsPresenter get() {
    // Each call repeats the provider lookups and the module call; this class keeps no instance
    // between calls.
    return provideInstance(
        module, loggerProvider, resourcesProvider, endpointProvider, preferencesProvider);
  }

  public static TaskDetailsPresenter provideInstance(
      PresenterModule module,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<Resources> resourcesProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    // Arguments are evaluated left to right, so an exception from one provider stops the later
    // providers and the module call.
    return proxyProvideTaskPresenter(
        module,
        loggerProvider.get(),
        resourcesProvider.get(),
        endpointProvider.get(),
        preferencesProvider.get());
  }

  public static PresenterModule_ProvideTaskPresenterFactory create(
      PresenterModule module,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<Resources> resourcesProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    return new PresenterModule_ProvideTaskPresenterFactory(
        module, loggerProvider, resourcesProvider, endpointProvider, preferencesProvider);
  }

  public static TaskDetailsPresenter proxyProvideTaskPresenter(
      PresenterModule instance,
      TaskManagerLogger logger,
      Resources resources,
      TaskManagerEndpoint endpoint,
      TaskManagerPreferences preferences) {
    // A null from the module method is not passed on: checkNotNull throws NullPointerException
    // with the given message instead.
    return Preconditions.checkNotNull(
        instance.provideTaskPresenter(logger, resources, endpoint, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
