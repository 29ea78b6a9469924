/*
 * Creates ReassignPresenter instances by resolving five dependencies and passing them to
 * PresenterModule.provideReassignPresenter. get() delegates to the static provideInstance, which
 * calls get() on each provider in argument order. It then hands the results to the static proxy,
 * which invokes the module and rejects a null result. create is the static form of the
 * constructor. No presenter is retained, so each get() triggers a new module call.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.reassign.ReassignModel;
import dk.obrovex.android.taskmanager.dialog.reassign.ReassignPresenter;
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

/**
 * Holds just the module and five final providers, all assigned once in the constructor; there is
 * no other shared state.
 */
public final class PresenterModule_ProvideReassignPresenterFactory implements Factory<ReassignPresenter> {
  private final PresenterModule module;

  private final Provider<TaskManagerEndpoint> endpointProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ReassignModel> modelProvider;

  public PresenterModule_ProvideReassignPresenterFactory(PresenterModule module, Provider<TaskManagerEndpoint> endpointProvider, Provider<TaskManagerPreferences> preferencesProvider, Provider<TaskManagerLogger> loggerProvider, Provider<Resources> resourcesProvider, Provider<ReassignModel> modelProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.preferencesProvider = preferencesProvider;
    this.loggerProvider = loggerProvider;
    this.resourcesProvider = resourcesProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public ReassignPresenter get() {
    // Routes through the static method so the instance and static paths build the presenter the
    // same way.
    return provideInstance(module, endpointProvider, preferencesProvider, loggerProvider, resourcesProvider, modelProvider);
  }

  public static ReassignPresenter provideInstance(
      PresenterModule module, Provider<TaskManagerEndpoint> endpointProvider, Provider<TaskManagerPreferences> preferencesProvider, Provider<TaskManagerLogger> loggerProvider, Provider<Resources> resourcesProvider, Provider<ReassignModel> modelProvider) {
    // Lookups run endpoint, preferences, logger, resources, then model. If any provider throws,
    // the later ones are not consulted and provideReassignPresenter is never invoked.
    return proxyProvideReassignPresenter(module, endpointProvider.get(), preferencesProvider.get(), loggerProvider.get(), resourcesProvider.get(), modelProvider.get());
  }

  public static PresenterModule_ProvideReassignPresenterFactory create(
      PresenterModule module, Provider<TaskManagerEndpoint> endpointProvider, Provider<TaskManagerPreferences> preferencesProvider, Provider<TaskManagerLogger> loggerProvider, Provider<Resources> resourcesProvider, Provider<ReassignModel> modelProvider) {
    // Same effect as the constructor; the argument order must follow the constructor's parameter
    // order.
    return new PresenterModule_ProvideReassignPresenterFactory(module, endpointProvider, preferencesProvider, loggerProvider, resourcesProvider, modelProvider);
  }

  public static ReassignPresenter proxyProvideReassignPresenter(PresenterModule instance, TaskManagerEndpoint endpoint, TaskManagerPreferences preferences, TaskManagerLogger logger, Resources resources, ReassignModel model) {
    // If provideReassignPresenter returns null, checkNotNull throws a NullPointerException
    // carrying this message instead of returning null.
    return Preconditions.checkNotNull(instance.provideReassignPresenter(endpoint, preferences, logger, resources, model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
