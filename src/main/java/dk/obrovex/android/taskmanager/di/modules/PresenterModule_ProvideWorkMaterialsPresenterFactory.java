/*
 * Supplies WorkMaterialsPresenter objects by calling PresenterModule.provideWorkMaterialsPresenter
 * with a DateFormat, a WorkCreatorDialog.FragmentCreator, a WorkMaterialsModel, a logger, an
 * endpoint and preferences; unlike the equipment factory it takes no Resources. The module and six
 * providers are fixed in final fields by the constructor or create. get hands them to
 * provideInstance, which resolves each provider, and proxyProvideWorkMaterialsPresenter makes the
 * module call and rejects a null result.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog;
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;
import dk.obrovex.android.taskmanager.work.materials.WorkMaterialsModel;
import dk.obrovex.android.taskmanager.work.materials.WorkMaterialsPresenter;

import java.text.DateFormat;

import javax.inject.Provider;

public final class PresenterModule_ProvideWorkMaterialsPresenterFactory
    implements Factory<WorkMaterialsPresenter> {
  /**
   * The module is called as an instance, so a null value here fails with NullPointerException on
   * the first get rather than at construction.
   */
  private final PresenterModule module;

  private final Provider<DateFormat> dateFormatProvider;

  private final Provider<WorkCreatorDialog.FragmentCreator> workDialogCreatorProvider;

  /**
   * Asked again on every get, so whether presenters share a WorkMaterialsModel is decided by that
   * provider's binding, not here.
   */
  private final Provider<WorkMaterialsModel> workMaterialsModelProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<TaskManagerEndpoint> endpointProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  /**
   * Stores the arguments unchecked, in the same order in which provideInstance and the module
   * method consume them.
   */
  public PresenterModule_ProvideWorkMaterialsPresenterFactory(
      PresenterModule module,
      Provider<DateFormat> dateFormatProvider,
      Provider<WorkCreatorDialog.FragmentCreator> workDialogCreatorProvider,
      Provider<WorkMaterialsModel> workMaterialsModelProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    this.module = module;
    this.dateFormatProvider = dateFormatProvider;
    this.workDialogCreatorProvider = workDialogCreatorProvider;
    this.workMaterialsModelProvider = workMaterialsModelProvider;
    this.loggerProvider = loggerProvider;
    this.endpointProvider = endpointProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public WorkMaterialsPresenter get() {
    // No caching: every call repeats all six provider lookups and the module call.
    return provideInstance(
        module,
        dateFormatProvider,
        workDialogCreatorProvider,
        workMaterialsModelProvider,
        loggerProvider,
        endpointProvider,
        preferencesProvider);
  }

  public static WorkMaterialsPresenter provideInstance(
      PresenterModule module,
      Provider<DateFormat> dateFormatProvider,
      Provider<WorkCreatorDialog.FragmentCreator> workDialogCreatorProvider,
      Provider<WorkMaterialsModel> workMaterialsModelProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    // Providers are asked left to right in parameter order; an exception from one skips the rest
    // and the module method.
    return proxyProvideWorkMaterialsPresenter(
        module,
        dateFormatProvider.get(),
        workDialogCreatorProvider.get(),
        workMaterialsModelProvider.get(),
        loggerProvider.get(),
        endpointProvider.get(),
        preferencesProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameters and no extra checks.
   */
  public static PresenterModule_ProvideWorkMaterialsPresenterFactory create(
      PresenterModule module,
      Provider<DateFormat> dateFormatProvider,
      Provider<WorkCreatorDialog.FragmentCreator> workDialogCreatorProvider,
      Provider<WorkMaterialsModel> workMaterialsModelProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    return new PresenterModule_ProvideWorkMaterialsPresenterFactory(
        module,
        dateFormatProvider,
        workDialogCreatorProvider,
        workMaterialsModelProvider,
        loggerProvider,
        endpointProvider,
        preferencesProvider);
  }

  /**
   * Lets callers that already hold resolved values build the presenter directly, with the same
   * null check as get.
   */
  public static WorkMaterialsPresenter proxyProvideWorkMaterialsPresenter(
      PresenterModule instance,
      DateFormat dateFormat,
      WorkCreatorDialog.FragmentCreator workCreator,
      WorkMaterialsModel workMaterialsModel,
      TaskManagerLogger logger,
      TaskManagerEndpoint endpoint,
      TaskManagerPreferences preferences) {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(
        instance.provideWorkMaterialsPresenter(
            dateFormat, workCreator, workMaterialsModel, logger, endpoint, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
