/*
 * Supplies ActivityStreamPresenter instances by gathering ten collaborators and handing them to
 * PresenterModule.provideActivityStreamPresenter. These are the network endpoint, preferences, a
 * date format, resources, a logger, two fragment creators, the package and download managers, and
 * an ActivityPresenterModel. Construction, directly or through create, only stores the module and
 * the providers. The work happens in get, which resolves every provider through provideInstance
 * and then calls the module through the proxy method, which rejects null. Every get call repeats
 * this, so what one call returns relative to another depends only on what the module and the
 * providers give back.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog;
import dk.obrovex.android.taskmanager.dialog.workcreator.WorkCreatorDialog;
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;
import dk.obrovex.android.taskmanager.work.activitystream.ActivityPresenterModel;
import dk.obrovex.android.taskmanager.work.activitystream.ActivityStreamPresenter;

import java.text.DateFormat;

import javax.inject.Provider;

public final class PresenterModule_ProvideActivityStreamPresenterFactory implements Factory<ActivityStreamPresenter> {
  private final PresenterModule module;

  private final Provider<TaskManagerEndpoint> endpointProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  private final Provider<DateFormat> dateFormatProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  /**
   * This creator and the one at dialogCreatorProvider are different FragmentCreator types, nested
   * in different dialog classes. They go to the module as the sixth and the tenth value, and
   * swapping them would not compile.
   */
  private final Provider<WorkCreatorDialog.FragmentCreator> workDialogCreatorProvider;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<DownloadManager> downloadManagerProvider;

  private final Provider<ActivityPresenterModel> activityPresenterModelProvider;

  private final Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider;

  /**
   * The parameter order here must match the order used by create and by the call in get. All
   * eleven references are stored as passed, with no null checks.
   */
  public PresenterModule_ProvideActivityStreamPresenterFactory(
      PresenterModule module, Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<DateFormat> dateFormatProvider, Provider<Resources> resourcesProvider,
      Provider<TaskManagerLogger> loggerProvider, Provider<WorkCreatorDialog.FragmentCreator> workDialogCreatorProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<ActivityPresenterModel> activityPresenterModelProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.preferencesProvider = preferencesProvider;
    this.dateFormatProvider = dateFormatProvider;
    this.resourcesProvider = resourcesProvider;
    this.loggerProvider = loggerProvider;
    this.workDialogCreatorProvider = workDialogCreatorProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.activityPresenterModelProvider = activityPresenterModelProvider;
    this.dialogCreatorProvider = dialogCreatorProvider;
  }

  @Override
  public ActivityStreamPresenter get() {
    // Passes the stored fields in the positional order that provideInstance declares. Every
    // provider has a distinct type argument, so a misordered argument fails to compile instead of
    // injecting the wrong object.
    return provideInstance(module, endpointProvider, preferencesProvider, dateFormatProvider, resourcesProvider, loggerProvider, workDialogCreatorProvider, packageManagerProvider, downloadManagerProvider, activityPresenterModelProvider, dialogCreatorProvider);
  }

  public static ActivityStreamPresenter provideInstance(PresenterModule module,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<DateFormat> dateFormatProvider, Provider<Resources> resourcesProvider,
      Provider<TaskManagerLogger> loggerProvider, Provider<WorkCreatorDialog.FragmentCreator> workDialogCreatorProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<ActivityPresenterModel> activityPresenterModelProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider) {
    // Arguments are evaluated left to right, so the endpoint is resolved first and the generic
    // dialog creator last. If any provider throws, the providers after it are not queried, the
    // module method is never called, and the values already resolved are dropped.
    return proxyProvideActivityStreamPresenter(module, endpointProvider.get(), preferencesProvider.get(), dateFormatProvider.get(), resourcesProvider.get(), loggerProvider.get(), workDialogCreatorProvider.get(), packageManagerProvider.get(), downloadManagerProvider.get(), activityPresenterModelProvider.get(), dialogCreatorProvider.get());
  }

  public static PresenterModule_ProvideActivityStreamPresenterFactory create(PresenterModule module,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<DateFormat> dateFormatProvider, Provider<Resources> resourcesProvider,
      Provider<TaskManagerLogger> loggerProvider, Provider<WorkCreatorDialog.FragmentCreator> workDialogCreatorProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<DownloadManager> downloadManagerProvider,
      Provider<ActivityPresenterModel> activityPresenterModelProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider) {
    return new PresenterModule_ProvideActivityStreamPresenterFactory(module, endpointProvider, preferencesProvider, dateFormatProvider, resourcesProvider, loggerProvider, workDialogCreatorProvider, packageManagerProvider, downloadManagerProvider, activityPresenterModelProvider, dialogCreatorProvider);
  }

  /**
   * Takes values that are already resolved, so the module method can be invoked without any
   * providers. If provideActivityStreamPresenter returns null, checkNotNull throws a
   * NullPointerException with the message below, so a null presenter never reaches the caller.
   */
  public static ActivityStreamPresenter proxyProvideActivityStreamPresenter(PresenterModule instance,
      TaskManagerEndpoint endpoint, TaskManagerPreferences preferences, DateFormat dateFormat,
      Resources resources, TaskManagerLogger logger,
      WorkCreatorDialog.FragmentCreator workDialogCreator, PackageManager packageManager,
      DownloadManager downloadManager, ActivityPresenterModel activityPresenterModel,
      TaskManagerDialog.FragmentCreator dialogCreator) {
    return Preconditions.checkNotNull(
        instance.provideActivityStreamPresenter(endpoint, preferences, dateFormat, resources, logger, workDialogCreator, packageManager, downloadManager, activityPresenterModel, dialogCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
