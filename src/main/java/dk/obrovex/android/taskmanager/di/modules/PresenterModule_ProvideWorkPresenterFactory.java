/*
 * Supplies WorkPresenter objects by resolving a TaskManagerLogger provider and passing the logger
 * to PresenterModule.provideWorkPresenter, turning a null result into a NullPointerException.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.workcreator.WorkPresenter;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;

import javax.inject.Provider;

public final class PresenterModule_ProvideWorkPresenterFactory
    implements Factory<WorkPresenter> {
  private final PresenterModule module;

  private final Provider<TaskManagerLogger> loggerProvider;

  public PresenterModule_ProvideWorkPresenterFactory(
      PresenterModule module, Provider<TaskManagerLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public WorkPresenter get() {
    // Each call asks the logger provider again and calls the module again; no presenter is kept
    // between calls.
    return provideInstance(module, loggerProvider);
  }

  public static WorkPresenter provideInstance(
      PresenterModule module, Provider<TaskManagerLogger> loggerProvider) {
    return proxyProvideWorkPresenter(module, loggerProvider.get());
  }

  public static PresenterModule_ProvideWorkPresenterFactory create(
      PresenterModule module, Provider<TaskManagerLogger> loggerProvider) {
    // Static counterpart of the constructor; neither the module nor the provider is checked for
    // null here.
    return new PresenterModule_ProvideWorkPresenterFactory(module, loggerProvider);
  }

  public static WorkPresenter proxyProvideWorkPresenter(
      PresenterModule instance, TaskManagerLogger logger) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideWorkPresenter(logger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
