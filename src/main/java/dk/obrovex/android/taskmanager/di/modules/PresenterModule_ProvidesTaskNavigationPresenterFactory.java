/*
 * Builds a TaskNavigationPresenter for a Dagger graph by resolving six dependencies and passing
 * them to PresenterModule.providesTaskNavigationPresenter. get() forwards the stored module and
 * providers to the static provideInstance. That method calls get() on each provider in argument
 * order: preferences, resources, then the task-list, map, sub-task and epic creators. It hands the
 * resolved values to proxyProvidesTaskNavigationPresenter, which makes the module call and rejects
 * a null result. create() is the static entry point that wires a module and its providers into a
 * factory, and nothing in the class stores a built presenter between calls.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.map.MapFragment;
import dk.obrovex.android.taskmanager.task.epic.EpicFragment;
import dk.obrovex.android.taskmanager.task.subtask.SubTaskFragment;
import dk.obrovex.android.taskmanager.tasknavigation.TaskNavigationPresenter;
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

/**
 * Fields hold providers rather than resolved values, so each dependency is fetched only when get()
 * runs, not when the factory is constructed.
 */
public final class PresenterModule_ProvidesTaskNavigationPresenterFactory implements Factory<TaskNavigationPresenter> {
  private final PresenterModule module;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<TaskListFragment.FragmentCreator> taskListCreatorProvider;

  private final Provider<MapFragment.FragmentCreator> mapCreatorProvider;

  private final Provider<SubTaskFragment.FragmentCreator> subTaskCreatorProvider;

  private final Provider<EpicFragment.FragmentCreator> epicCreatorProvider;

  public PresenterModule_ProvidesTaskNavigationPresenterFactory(PresenterModule module,
      Provider<TaskManagerPreferences> preferencesProvider, Provider<Resources> resourcesProvider,
      Provider<TaskListFragment.FragmentCreator> taskListCreatorProvider,
      Provider<MapFragment.FragmentCreator> mapCreatorProvider,
      Provider<SubTaskFragment.FragmentCreator> subTaskCreatorProvider,
      Provider<EpicFragment.FragmentCreator> epicCreatorProvider) {
    // The constructor only stores references and resolves nothing, so building the factory is
    // cheap even if some dependencies are not yet available.
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.taskListCreatorProvider = taskListCreatorProvider;
    this.mapCreatorProvider = mapCreatorProvider;
    this.subTaskCreatorProvider = subTaskCreatorProvider;
    this.epicCreatorProvider = epicCreatorProvider;
  }

  @Override
  public TaskNavigationPresenter get() {
    // Delegating to the static method keeps one code path shared by instance callers and by
    // callers that hold only the providers.
    return provideInstance(
        module,
        preferencesProvider,
        resourcesProvider,
        taskListCreatorProvider,
        mapCreatorProvider,
        subTaskCreatorProvider,
        epicCreatorProvider);
  }

  public static TaskNavigationPresenter provideInstance(
      PresenterModule module,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<TaskListFragment.FragmentCreator> taskListCreatorProvider,
      Provider<MapFragment.FragmentCreator> mapCreatorProvider,
      Provider<SubTaskFragment.FragmentCreator> subTaskCreatorProvider,
      Provider<EpicFragment.FragmentCreator> epicCreatorProvider) {
    // Each provider is asked once per call, so any reuse of the preferences, resources or creators
    // comes from those providers, not from this class.
    return proxyProvidesTaskNavigationPresenter(
        module,
        preferencesProvider.get(),
        resourcesProvider.get(),
        taskListCreatorProvider.get(),
        mapCreatorProvider.get(),
        subTaskCreatorProvider.get(),
        epicCreatorProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it gives callers a static way to obtain the factory.
   */
  public static PresenterModule_ProvidesTaskNavigationPresenterFactory create(
      PresenterModule module,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<TaskListFragment.FragmentCreator> taskListCreatorProvider,
      Provider<MapFragment.FragmentCreator> mapCreatorProvider,
      Provider<SubTaskFragment.FragmentCreator> subTaskCreatorProvider,
      Provider<EpicFragment.FragmentCreator> epicCreatorProvider) {
    return new PresenterModule_ProvidesTaskNavigationPresenterFactory(
        module,
        preferencesProvider,
        resourcesProvider,
        taskListCreatorProvider,
        mapCreatorProvider,
        subTaskCreatorProvider,
        epicCreatorProvider);
  }

  /**
   * Callers that already have concrete values can use this directly and skip the providers
   * altogether.
   */
  public static TaskNavigationPresenter proxyProvidesTaskNavigationPresenter(PresenterModule instance, TaskManagerPreferences preferences, Resources resources, TaskListFragment.FragmentCreator taskListCreator, MapFragment.FragmentCreator mapCreator, SubTaskFragment.FragmentCreator subTaskCreator, EpicFragment.FragmentCreator epicCreator) {
    // A null presenter from the module throws NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(instance.providesTaskNavigationPresenter(preferences, resources, taskListCreator, mapCreator, subTaskCreator, epicCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
