/*
 * Supplies WorkActivityPresenter objects by calling PresenterModule.provideWorkActivityPresenter
 * with a DateFormat, an endpoint, preferences, a logger, a WorkActivityModel and Resources. The
 * factory holds the module and six providers in final fields set once by the constructor or
 * create. get hands them to provideInstance, which resolves each provider in turn, and
 * proxyProvideWorkActivityPresenter then makes the module call and rejects a null result.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;
import dk.obrovex.android.taskmanager.work.activity.WorkActivityModel;
import dk.obrovex.android.taskmanager.work.activity.WorkActivityPresenter;

import java.text.DateFormat;

import javax.inject.Provider;

public final class PresenterModule_ProvideWorkActivityPresenterFactory
    implements Factory<WorkActivityPresenter> {
  private final PresenterModule module;

  /**
   * Like every provider here, it is asked again on each get, so the DateFormat and model a
   * presenter receives come from whatever those bindings return at that moment.
   */
  private final Provider<DateFormat> dateFormatProvider;

  private final Provider<TaskManagerEndpoint> endpointProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<WorkActivityModel> workActivityModelProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Stores the arguments unchecked; order matters because provideInstance passes them on to the
   * module method in exactly this sequence.
   */
  public PresenterModule_ProvideWorkActivityPresenterFactory(
      PresenterModule module,
      Provider<DateFormat> dateFormatProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<WorkActivityModel> workActivityModelProvider,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.dateFormatProvider = dateFormatProvider;
    this.endpointProvider = endpointProvider;
    this.preferencesProvider = preferencesProvider;
    this.loggerProvider = loggerProvider;
    this.workActivityModelProvider = workActivityModelProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public WorkActivityPresenter get() {
    // Nothing is cached: every call resolves all six dependencies and calls the module method once
    // more.
    return provideInstance(
        module,
        dateFormatProvider,
        endpointProvider,
        preferencesProvider,
        loggerProvider,
        workActivityModelProvider,
        resourcesProvider);
  }

  public static WorkActivityPresenter provideInstance(
      PresenterModule module,
      Provider<DateFormat> dateFormatProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<WorkActivityModel> workActivityModelProvider,
      Provider<Resources> resourcesProvider) {
    // The providers are asked left to right in parameter order; if one throws, the remaining
    // providers and the module method are skipped.
    return proxyProvideWorkActivityPresenter(
        module,
        dateFormatProvider.get(),
        endpointProvider.get(),
        preferencesProvider.get(),
        loggerProvider.get(),
        workActivityModelProvider.get(),
        resourcesProvider.get());
  }

  /**
   * Static counterpart of the constructor with identical parameters and no extra checks.
   */
  public static PresenterModule_ProvideWorkActivityPresenterFactory create(
      PresenterModule module,
      Provider<DateFormat> dateFormatProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<WorkActivityModel> workActivityModelProvider,
      Provider<Resources> resourcesProvider) {
    return new PresenterModule_ProvideWorkActivityPresenterFactory(
        module,
        dateFormatProvider,
        endpointProvider,
        preferencesProvider,
        loggerProvider,
        workActivityModelProvider,
        resourcesProvider);
  }

  /**
   * Lets a caller that already has resolved values build the presenter directly, with the same
   * null check that get applies.
   */
  public static WorkActivityPresenter proxyProvideWorkActivityPresenter(
      PresenterModule instance,
      DateFormat dateFormat,
      TaskManagerEndpoint endpoint,
      TaskManagerPreferences preferences,
      TaskManagerLogger logger,
      WorkActivityModel workActivityModel,
      Resources resources) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // the failure appears at injection time.
    return Preconditions.checkNotNull(
        instance.provideWorkActivityPresenter(
            dateFormat, endpoint, preferences, logger, workActivityModel, resources),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
