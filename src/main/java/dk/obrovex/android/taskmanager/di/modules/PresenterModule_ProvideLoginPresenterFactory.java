/*
 * Supplies LoginPresenter instances by resolving six dependencies and passing them to
 * PresenterModule.provideLoginPresenter. Control runs from get() through the static
 * provideInstance, which calls get() on every provider, to the static proxy. The proxy invokes the
 * module and rejects a null result with an exception. The static create and provideInstance let
 * code build a factory or a presenter without holding an instance. Nothing is cached, so each
 * get() yields whatever the module method returns on that call.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog;
import dk.obrovex.android.taskmanager.login.LoginModel;
import dk.obrovex.android.taskmanager.login.LoginPresenter;
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

/**
 * All state is the module and six final providers assigned once in the constructor; the factory
 * never reassigns or clears them.
 */
public final class PresenterModule_ProvideLoginPresenterFactory implements Factory<LoginPresenter> {
  private final PresenterModule module;

  private final Provider<TaskManagerEndpoint> taskManagerEndpointProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<TaskManagerPreferences> sharedPrefsProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Unlike the location provider in the map factories, every provider here, this dialog creator
   * included, is resolved before the module is called.
   */
  private final Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider;

  public PresenterModule_ProvideLoginPresenterFactory(PresenterModule module, Provider<TaskManagerEndpoint> taskManagerEndpointProvider, Provider<TaskManagerLogger> loggerProvider, Provider<TaskManagerPreferences> sharedPrefsProvider, Provider<LoginModel> loginModelProvider, Provider<Resources> resourcesProvider, Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider) {
    this.module = module;
    this.taskManagerEndpointProvider = taskManagerEndpointProvider;
    this.loggerProvider = loggerProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.loginModelProvider = loginModelProvider;
    this.resourcesProvider = resourcesProvider;
    this.dialogCreatorProvider = dialogCreatorProvider;
  }

  @Override
  public LoginPresenter get() {
    // Delegates to the static path so that instance and static callers share one construction
    // route.
    return provideInstance(module, taskManagerEndpointProvider, loggerProvider, sharedPrefsProvider, loginModelProvider, resourcesProvider, dialogCreatorProvider);
  }

  public static LoginPresenter provideInstance(
      PresenterModule module, Provider<TaskManagerEndpoint> taskManagerEndpointProvider, Provider<TaskManagerLogger> loggerProvider, Provider<TaskManagerPreferences> sharedPrefsProvider, Provider<LoginModel> loginModelProvider, Provider<Resources> resourcesProvider, Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider) {
    // Resolution follows argument order: endpoint, logger, preferences, login model, resources,
    // then dialog creator. An exception from any provider stops the remaining lookups, and
    // provideLoginPresenter is not reached.
    return proxyProvideLoginPresenter(module, taskManagerEndpointProvider.get(), loggerProvider.get(), sharedPrefsProvider.get(), loginModelProvider.get(), resourcesProvider.get(), dialogCreatorProvider.get());
  }

  public static PresenterModule_ProvideLoginPresenterFactory create(
      PresenterModule module, Provider<TaskManagerEndpoint> taskManagerEndpointProvider, Provider<TaskManagerLogger> loggerProvider, Provider<TaskManagerPreferences> sharedPrefsProvider, Provider<LoginModel> loginModelProvider, Provider<Resources> resourcesProvider, Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider) {
    return new PresenterModule_ProvideLoginPresenterFactory(module, taskManagerEndpointProvider, loggerProvider, sharedPrefsProvider, loginModelProvider, resourcesProvider, dialogCreatorProvider);
  }

  public static LoginPresenter proxyProvideLoginPresenter(PresenterModule instance, TaskManagerEndpoint taskManagerEndpoint, TaskManagerLogger logger, TaskManagerPreferences sharedPrefs, LoginModel loginModel, Resources resources, TaskManagerDialog.FragmentCreator dialogFragmentCreator) {
    // A null from provideLoginPresenter becomes a NullPointerException with this message instead
    // of a null presenter reaching the injection site.
    return Preconditions.checkNotNull(instance.provideLoginPresenter(taskManagerEndpoint, logger, sharedPrefs, loginModel, resources, dialogFragmentCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
