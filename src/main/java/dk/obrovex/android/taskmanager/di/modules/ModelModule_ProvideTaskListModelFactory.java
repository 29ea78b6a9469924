/*
 * Supplies TaskListModel instances by taking an app config, a date format, a logger and Android
 * resources from their providers and handing them to ModelModule.provideTaskListModel. The
 * constructor or the static create method only stores the module and the four providers. Calling
 * get runs provideInstance, which resolves every provider, and then the proxy method, which calls
 * the module and rejects a null result. Nothing is cached here, so each get call repeats the whole
 * chain and calls the module again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.realm.model.RAppConfig;
import dk.obrovex.android.taskmanager.taskslist.TaskListModel;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;

import java.text.DateFormat;

import javax.inject.Provider;

public final class ModelModule_ProvideTaskListModelFactory implements Factory<TaskListModel> {
  private final ModelModule module;

  private final Provider<RAppConfig> appConfigProvider;

  private final Provider<DateFormat> dateFormatterProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * All five references are kept as given, with no null checks; a null provider only fails later,
   * when provideInstance calls get on it.
   */
  public ModelModule_ProvideTaskListModelFactory(
      ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<DateFormat> dateFormatterProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.loggerProvider = loggerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public TaskListModel get() {
    return provideInstance(module, appConfigProvider, dateFormatterProvider, loggerProvider, resourcesProvider);
  }

  /**
   * Java evaluates arguments left to right, so the providers are queried in the order config, date
   * format, logger, resources. If any of them throws, the rest are not queried and the module
   * method is never reached.
   */
  public static TaskListModel provideInstance(
      ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<DateFormat> dateFormatterProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<Resources> resourcesProvider) {
    return proxyProvideTaskListModel(
        module,
        appConfigProvider.get(),
        dateFormatterProvider.get(),
        loggerProvider.get(),
        resourcesProvider.get());
  }

  public static ModelModule_ProvideTaskListModelFactory create(
      ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<DateFormat> dateFormatterProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<Resources> resourcesProvider) {
    return new ModelModule_ProvideTaskListModelFactory(
        module,
        appConfigProvider,
        dateFormatterProvider,
        loggerProvider,
        resourcesProvider);
  }

  /**
   * Takes values that are already resolved, so the module method can be called without going
   * through the providers. If provideTaskListModel returns null, checkNotNull throws a
   * NullPointerException with the message below, so this class never returns a null TaskListModel.
   */
  public static TaskListModel proxyProvideTaskListModel(
      ModelModule instance,
      RAppConfig appConfig,
      DateFormat dateFormatter,
      TaskManagerLogger logger,
      Resources resources) {
    return Preconditions.checkNotNull(
        instance.provideTaskListModel(appConfig, dateFormatter, logger, resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
