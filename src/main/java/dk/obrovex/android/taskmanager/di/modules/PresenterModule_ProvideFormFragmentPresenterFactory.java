/*
 * Supplies FormFragmentPresenter instances to a Dagger graph. It resolves six providers (logger,
 * model, dialog creator, endpoint, preferences, resources) in that order and passes them to
 * PresenterModule.provideFormFragmentPresenter. The constructor and create only store references.
 * get runs the resolution through provideInstance and the null-checking proxy method each time,
 * without caching, so the module is called once per get.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog;
import dk.obrovex.android.taskmanager.form.FormFragmentModel;
import dk.obrovex.android.taskmanager.form.FormFragmentPresenter;
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class PresenterModule_ProvideFormFragmentPresenterFactory
    implements Factory<FormFragmentPresenter> {
  private final PresenterModule module;

  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<FormFragmentModel> modelProvider;

  private final Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider;

  private final Provider<TaskManagerEndpoint> endpointProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * No null checks; a null provider or module surfaces as a NullPointerException only when get
   * runs.
   */
  public PresenterModule_ProvideFormFragmentPresenterFactory(
      PresenterModule module,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<FormFragmentModel> modelProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.modelProvider = modelProvider;
    this.dialogCreatorProvider = dialogCreatorProvider;
    this.endpointProvider = endpointProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public FormFragmentPresenter get() {
    return provideInstance(
        module,
        loggerProvider,
        modelProvider,
        dialogCreatorProvider,
        endpointProvider,
        preferencesProvider,
        resourcesProvider);
  }

  /**
   * Every provider here is unwrapped with get, in left-to-right order, so a failure in the model
   * provider stops resolution before the dialog creator, endpoint, preferences and resources are
   * requested.
   */
  public static FormFragmentPresenter provideInstance(
      PresenterModule module,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<FormFragmentModel> modelProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider) {
    return proxyProvideFormFragmentPresenter(
        module,
        loggerProvider.get(),
        modelProvider.get(),
        dialogCreatorProvider.get(),
        endpointProvider.get(),
        preferencesProvider.get(),
        resourcesProvider.get());
  }

  public static PresenterModule_ProvideFormFragmentPresenterFactory create(
      PresenterModule module,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<FormFragmentModel> modelProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider) {
    return new PresenterModule_ProvideFormFragmentPresenterFactory(
        module,
        loggerProvider,
        modelProvider,
        dialogCreatorProvider,
        endpointProvider,
        preferencesProvider,
        resourcesProvider);
  }

  /**
   * Calls the module with concrete values, for callers that already hold them. The argument order
   * follows the module method and differs from the order the Epic factory uses for the shared
   * endpoint, preferences and resources types.
   */
  public static FormFragmentPresenter proxyProvideFormFragmentPresenter(
      PresenterModule instance,
      TaskManagerLogger logger,
      FormFragmentModel model,
      TaskManagerDialog.FragmentCreator dialogCreator,
      TaskManagerEndpoint taskManagerEndpoint,
      TaskManagerPreferences taskManagerPreferences,
      Resources resources) {
    // Throws a NullPointerException carrying this message when the module returns null; otherwise
    // returns the presenter as produced.
    return Preconditions.checkNotNull(
        instance.provideFormFragmentPresenter(
            logger,
            model,
            dialogCreator,
            taskManagerEndpoint,
            taskManagerPreferences,
            resources),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
