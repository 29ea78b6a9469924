/*
 * Supplies AffectedTaskListPresenter instances from
 * PresenterModule.provideAffectedTaskListPresenter, feeding it the endpoint, preferences, logger,
 * resources and a TaskListFragment creator. The constructor or create stores the module and the
 * five providers. get resolves all five through provideInstance and passes them to the proxy
 * method, which turns a null result into an exception. No presenter is kept between calls, so each
 * get call resolves the providers and calls the module anew.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.push.tasklist.AffectedTaskListPresenter;
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class PresenterModule_ProvideAffectedTaskListPresenterFactory implements Factory<AffectedTaskListPresenter> {
  private final PresenterModule module;

  private final Provider<TaskManagerEndpoint> endpointProvider;

  /**
   * Typed as TaskManagerPreferences despite its name; this is the value given to the module as its
   * second argument.
   */
  private final Provider<TaskManagerPreferences> sharedPrefsProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<TaskListFragment.FragmentCreator> taskListFragmentCreatorProvider;

  /**
   * References are stored exactly as passed. A null provider goes unnoticed until provideInstance
   * calls get on it.
   */
  public PresenterModule_ProvideAffectedTaskListPresenterFactory(
      PresenterModule module, Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> sharedPrefsProvider,
      Provider<TaskManagerLogger> loggerProvider, Provider<Resources> resourcesProvider,
      Provider<TaskListFragment.FragmentCreator> taskListFragmentCreatorProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.loggerProvider = loggerProvider;
    this.resourcesProvider = resourcesProvider;
    this.taskListFragmentCreatorProvider = taskListFragmentCreatorProvider;
  }

  @Override
  public AffectedTaskListPresenter get() {
    return provideInstance(module, endpointProvider, sharedPrefsProvider, loggerProvider, resourcesProvider, taskListFragmentCreatorProvider);
  }

  public static AffectedTaskListPresenter provideInstance(PresenterModule module,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> sharedPrefsProvider,
      Provider<TaskManagerLogger> loggerProvider, Provider<Resources> resourcesProvider,
      Provider<TaskListFragment.FragmentCreator> taskListFragmentCreatorProvider) {
    // Resolution runs left to right: endpoint, preferences, logger, resources, then the fragment
    // creator. It stops at the first provider that throws, and the module is then never called.
    return proxyProvideAffectedTaskListPresenter(module, endpointProvider.get(), sharedPrefsProvider.get(), loggerProvider.get(), resourcesProvider.get(), taskListFragmentCreatorProvider.get());
  }

  public static PresenterModule_ProvideAffectedTaskListPresenterFactory create(
      PresenterModule module, Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> sharedPrefsProvider,
      Provider<TaskManagerLogger> loggerProvider, Provider<Resources> resourcesProvider,
      Provider<TaskListFragment.FragmentCreator> taskListFragmentCreatorProvider) {
    return new PresenterModule_ProvideAffectedTaskListPresenterFactory(module, endpointProvider, sharedPrefsProvider, loggerProvider, resourcesProvider, taskListFragmentCreatorProvider);
  }

  /**
   * Takes resolved values instead of providers, so the module method can be called directly. A
   * null presenter from the module makes checkNotNull throw a NullPointerException with the
   * message below, so this path never returns null.
   */
  public static AffectedTaskListPresenter proxyProvideAffectedTaskListPresenter(
      PresenterModule instance, TaskManagerEndpoint endpoint, TaskManagerPreferences sharedPrefs,
      TaskManagerLogger logger, Resources resources,
      TaskListFragment.FragmentCreator taskListFragmentCreator) {
    return Preconditions.checkNotNull(
        instance.provideAffectedTaskListPresenter(endpoint, sharedPrefs, logger, resources, taskListFragmentCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
