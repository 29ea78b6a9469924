/*
 * Supplies WorkEquipmentPresenter objects by calling PresenterModule.provideWorkEquipmentPresenter
 * with a DateFormat, a WorkCreatorDialog.FragmentCreator, a WorkEquipmentModel, a logger, an
 * endpoint, preferences and Resources. The constructor or create fixes the module and seven
 * providers in final fields. Each get passes them to provideInstance, which resolves every
 * provider in declaration order, and proxyProvideWorkEquipmentPresenter then calls the module and
 * turns a null result into a NullPointerException.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog;
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;
import dk.obrovex.android.taskmanager.work.equipment.WorkEquipmentModel;
import dk.obrovex.android.taskmanager.work.equipment.WorkEquipmentPresenter;

import java.text.DateFormat;

import javax.inject.Provider;

public final class PresenterModule_ProvideWorkEquipmentPresenterFactory
    implements Factory<WorkEquipmentPresenter> {
  /**
   * Instance whose provideWorkEquipmentPresenter builds the presenter; it is not checked here, so
   * a null module fails on the first get.
   */
  private final PresenterModule module;

  private final Provider<DateFormat> dateFormatProvider;

  /**
   * Supplies the dialog creator handed to the presenter; the proxy method receives the resolved
   * value under the parameter name workCreator.
   */
  private final Provider<WorkCreatorDialog.FragmentCreator> workDialogCreatorProvider;

  /**
   * Resolved afresh on each get, so whether presenters share one WorkEquipmentModel depends on
   * that provider's binding.
   */
  private final Provider<WorkEquipmentModel> workEquipmentModelProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<TaskManagerEndpoint> endpointProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Stores the arguments without checks; their order must stay in step with provideInstance and
   * the module method, which consume them in this same sequence.
   */
  public PresenterModule_ProvideWorkEquipmentPresenterFactory(
      PresenterModule module,
      Provider<DateFormat> dateFormatProvider,
      Provider<WorkCreatorDialog.FragmentCreator> workDialogCreatorProvider,
      Provider<WorkEquipmentModel> workEquipmentModelProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.dateFormatProvider = dateFormatProvider;
    this.workDialogCreatorProvider = workDialogCreatorProvider;
    this.workEquipmentModelProvider = workEquipmentModelProvider;
    this.loggerProvider = loggerProvider;
    this.endpointProvider = endpointProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public WorkEquipmentPresenter get() {
    // Each call resolves all seven dependencies again and calls the module method again; this
    // class holds no presenter between calls.
    return provideInstance(
        module,
        dateFormatProvider,
        workDialogCreatorProvider,
        workEquipmentModelProvider,
        loggerProvider,
        endpointProvider,
        preferencesProvider,
        resourcesProvider);
  }

  public static WorkEquipmentPresenter provideInstance(
      PresenterModule module,
      Provider<DateFormat> dateFormatProvider,
      Provider<WorkCreatorDialog.FragmentCreator> workDialogCreatorProvider,
      Provider<WorkEquipmentModel> workEquipmentModelProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider) {
    // Java evaluates these calls left to right, so an exception from one provider means the later
    // providers and the module method are never called.
    return proxyProvideWorkEquipmentPresenter(
        module,
        dateFormatProvider.get(),
        workDialogCreatorProvider.get(),
        workEquipmentModelProvider.get(),
        loggerProvider.get(),
        endpointProvider.get(),
        preferencesProvider.get(),
        resourcesProvider.get());
  }

  /**
   * Static counterpart of the constructor taking the same eight arguments and adding no
   * validation.
   */
  public static PresenterModule_ProvideWorkEquipmentPresenterFactory create(
      PresenterModule module,
      Provider<DateFormat> dateFormatProvider,
      Provider<WorkCreatorDialog.FragmentCreator> workDialogCreatorProvider,
      Provider<WorkEquipmentModel> workEquipmentModelProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider) {
    return new PresenterModule_ProvideWorkEquipmentPresenterFactory(
        module,
        dateFormatProvider,
        workDialogCreatorProvider,
        workEquipmentModelProvider,
        loggerProvider,
        endpointProvider,
        preferencesProvider,
        resourcesProvider);
  }

  /**
   * Builds the presenter from values already resolved, applying the same null check as get.
   */
  public static WorkEquipmentPresenter proxyProvideWorkEquipmentPresenter(
      PresenterModule instance,
      DateFormat dateFormat,
      WorkCreatorDialog.FragmentCreator workCreator,
      WorkEquipmentModel workEquipmentModel,
      TaskManagerLogger logger,
      TaskManagerEndpoint endpoint,
      TaskManagerPreferences preferences,
      Resources resources) {
    // If the module method returns null, checkNotNull throws NullPointerException with this
    // message instead of returning it.
    return Preconditions.checkNotNull(
        instance.provideWorkEquipmentPresenter(
            dateFormat,
            workCreator,
            workEquipmentModel,
            logger,
            endpoint,
            preferences,
            resources),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
