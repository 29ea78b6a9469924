/*
 * Builds a SubTaskPresenter on demand by handing PresenterModule.provideSubTaskPresenter its
 * eighteen dependencies. A factory instance holds the module plus one javax.inject Provider per
 * dependency. get() passes them to provideInstance, which resolves every Provider except the
 * location one, then calls proxyProvideSubTaskPresenter; that method invokes the module method and
 * rejects a null result. The location Observable Provider is forwarded unresolved, so the
 * presenter, not this factory, decides when or whether that stream is obtained. Nothing is cached
 * in this class: each get() asks every Provider again and calls the module method again, and
 * whether the results are shared depends on those Providers.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.pm.PackageManager;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog;
import dk.obrovex.android.taskmanager.dialog.TaskManagerFragmentDialog;
import dk.obrovex.android.taskmanager.dialog.reason.ReasonDialog;
import dk.obrovex.android.taskmanager.dialog.reassign.ReassignDialog;
import dk.obrovex.android.taskmanager.form.FormFragment;
import dk.obrovex.android.taskmanager.location.LocationManager;
import dk.obrovex.android.taskmanager.map.MapActivity;
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.task.subtask.SubTaskModel;
import dk.obrovex.android.taskmanager.task.subtask.SubTaskPresenter;
import dk.obrovex.android.taskmanager.tracking.TrackingService;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;
import dk.obrovex.android.taskmanager.work.activity.WorkActivityFragment;
import dk.obrovex.android.taskmanager.work.activitystream.ActivityStreamFragment;
import dk.obrovex.android.taskmanager.work.equipment.WorkEquipmentFragment;
import dk.obrovex.android.taskmanager.work.materials.WorkMaterialsFragment;

import io.reactivex.Observable;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, which extends Provider, so an instance can be used wherever a
 * Provider<SubTaskPresenter> is expected. After construction it holds only final references and no
 * mutable state.
 */
public final class PresenterModule_ProvideSubTaskPresenterFactory implements Factory<SubTaskPresenter> {
  /**
   * The module whose provideSubTaskPresenter method does the actual construction; it is invoked on
   * every get(), not just once.
   */
  private final PresenterModule module;

  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<TaskManagerEndpoint> endpointProvider;

  /**
   * Unlike every other field, the factory never calls get() on this Provider itself; it travels
   * unchanged all the way into the module method.
   */
  private final Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider;

  private final Provider<SubTaskModel> subTaskModelProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  private final Provider<ActivityStreamFragment.FragmentCreator> activityStreamCreatorProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<WorkActivityFragment.FragmentCreator> workActivityCreatorProvider;

  private final Provider<WorkEquipmentFragment.FragmentCreator> workEquipmentCreatorProvider;

  private final Provider<WorkMaterialsFragment.FragmentCreator> workMaterialsCreatorProvider;

  private final Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider;

  private final Provider<ReassignDialog.FragmentCreator> reassignCreatorProvider;

  private final Provider<MapActivity.Launcher> mapLauncherProvider;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<ReasonDialog.FragmentCreator> reasonDialogProvider;

  private final Provider<TaskManagerFragmentDialog.FragmentCreator> fragmentDialogCreatorProvider;

  private final Provider<FormFragment.FragmentCreator> formFragmentCreatorProvider;

  private final Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider;

  /**
   * Stores the arguments without checking them. A null module or Provider is not noticed here and
   * only shows up as a NullPointerException on the first get().
   */
  public PresenterModule_ProvideSubTaskPresenterFactory(
      PresenterModule module,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider,
      Provider<SubTaskModel> subTaskModelProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<ActivityStreamFragment.FragmentCreator> activityStreamCreatorProvider,
      Provider<Resources> resourcesProvider,
      Provider<WorkActivityFragment.FragmentCreator> workActivityCreatorProvider,
      Provider<WorkEquipmentFragment.FragmentCreator> workEquipmentCreatorProvider,
      Provider<WorkMaterialsFragment.FragmentCreator> workMaterialsCreatorProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<ReassignDialog.FragmentCreator> reassignCreatorProvider,
      Provider<MapActivity.Launcher> mapLauncherProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<ReasonDialog.FragmentCreator> reasonDialogProvider,
      Provider<TaskManagerFragmentDialog.FragmentCreator> fragmentDialogCreatorProvider,
      Provider<FormFragment.FragmentCreator> formFragmentCreatorProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.endpointProvider = endpointProvider;
    this.locationObservableProvider = locationObservableProvider;
    this.subTaskModelProvider = subTaskModelProvider;
    this.preferencesProvider = preferencesProvider;
    this.activityStreamCreatorProvider = activityStreamCreatorProvider;
    this.resourcesProvider = resourcesProvider;
    this.workActivityCreatorProvider = workActivityCreatorProvider;
    this.workEquipmentCreatorProvider = workEquipmentCreatorProvider;
    this.workMaterialsCreatorProvider = workMaterialsCreatorProvider;
    this.trackingServiceCreatorProvider = trackingServiceCreatorProvider;
    this.reassignCreatorProvider = reassignCreatorProvider;
    this.mapLauncherProvider = mapLauncherProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.reasonDialogProvider = reasonDialogProvider;
    this.fragmentDialogCreatorProvider = fragmentDialogCreatorProvider;
    this.formFragmentCreatorProvider = formFragmentCreatorProvider;
    this.dialogCreatorProvider = dialogCreatorProvider;
  }

  /**
   * Each call produces a presenter through the module, so two calls give two results unless the
   * module itself returns a shared instance.
   */
  @Override
  public SubTaskPresenter get() {
    // Delegating to a static method lets code that already holds the Providers build a presenter
    // without creating a factory instance first.
    return provideInstance(
        module,
        loggerProvider,
        endpointProvider,
        locationObservableProvider,
        subTaskModelProvider,
        preferencesProvider,
        activityStreamCreatorProvider,
        resourcesProvider,
        workActivityCreatorProvider,
        workEquipmentCreatorProvider,
        workMaterialsCreatorProvider,
        trackingServiceCreatorProvider,
        reassignCreatorProvider,
        mapLauncherProvider,
        packageManagerProvider,
        reasonDialogProvider,
        fragmentDialogCreatorProvider,
        formFragmentCreatorProvider,
        dialogCreatorProvider);
  }

  /**
   * Resolves dependencies in argument order, because Java evaluates call arguments left to right:
   * the logger is fetched first and the dialog creator last. If any Provider throws, the ones
   * after it are never asked and the module method is not called.
   */
  public static SubTaskPresenter provideInstance(
      PresenterModule module,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider,
      Provider<SubTaskModel> subTaskModelProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<ActivityStreamFragment.FragmentCreator> activityStreamCreatorProvider,
      Provider<Resources> resourcesProvider,
      Provider<WorkActivityFragment.FragmentCreator> workActivityCreatorProvider,
      Provider<WorkEquipmentFragment.FragmentCreator> workEquipmentCreatorProvider,
      Provider<WorkMaterialsFragment.FragmentCreator> workMaterialsCreatorProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<ReassignDialog.FragmentCreator> reassignCreatorProvider,
      Provider<MapActivity.Launcher> mapLauncherProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<ReasonDialog.FragmentCreator> reasonDialogProvider,
      Provider<TaskManagerFragmentDialog.FragmentCreator> fragmentDialogCreatorProvider,
      Provider<FormFragment.FragmentCreator> formFragmentCreatorProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider) {
    // locationObservableProvider is the one argument passed without get(), matching the
    // Provider-typed parameter of proxyProvideSubTaskPresenter. Resolving it here would no longer
    // fit that parameter type.
    return proxyProvideSubTaskPresenter(
        module,
        loggerProvider.get(),
        endpointProvider.get(),
        locationObservableProvider,
        subTaskModelProvider.get(),
        preferencesProvider.get(),
        activityStreamCreatorProvider.get(),
        resourcesProvider.get(),
        workActivityCreatorProvider.get(),
        workEquipmentCreatorProvider.get(),
        workMaterialsCreatorProvider.get(),
        trackingServiceCreatorProvider.get(),
        reassignCreatorProvider.get(),
        mapLauncherProvider.get(),
        packageManagerProvider.get(),
        reasonDialogProvider.get(),
        fragmentDialogCreatorProvider.get(),
        formFragmentCreatorProvider.get(),
        dialogCreatorProvider.get());
  }

  /**
   * Static counterpart of the constructor that does nothing beyond calling new, so the same rule
   * about unchecked arguments applies.
   */
  public static PresenterModule_ProvideSubTaskPresenterFactory create(
      PresenterModule module,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerEndpoint> endpointProvider,
      Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider,
      Provider<SubTaskModel> subTaskModelProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<ActivityStreamFragment.FragmentCreator> activityStreamCreatorProvider,
      Provider<Resources> resourcesProvider,
      Provider<WorkActivityFragment.FragmentCreator> workActivityCreatorProvider,
      Provider<WorkEquipmentFragment.FragmentCreator> workEquipmentCreatorProvider,
      Provider<WorkMaterialsFragment.FragmentCreator> workMaterialsCreatorProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider,
      Provider<ReassignDialog.FragmentCreator> reassignCreatorProvider,
      Provider<MapActivity.Launcher> mapLauncherProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<ReasonDialog.FragmentCreator> reasonDialogProvider,
      Provider<TaskManagerFragmentDialog.FragmentCreator> fragmentDialogCreatorProvider,
      Provider<FormFragment.FragmentCreator> formFragmentCreatorProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider) {
    // Argument order must match the constructor's parameter list exactly.
    return new PresenterModule_ProvideSubTaskPresenterFactory(
        module,
        loggerProvider,
        endpointProvider,
        locationObservableProvider,
        subTaskModelProvider,
        preferencesProvider,
        activityStreamCreatorProvider,
        resourcesProvider,
        workActivityCreatorProvider,
        workEquipmentCreatorProvider,
        workMaterialsCreatorProvider,
        trackingServiceCreatorProvider,
        reassignCreatorProvider,
        mapLauncherProvider,
        packageManagerProvider,
        reasonDialogProvider,
        fragmentDialogCreatorProvider,
        formFragmentCreatorProvider,
        dialogCreatorProvider);
  }

  /**
   * Takes already-resolved values, except the location Provider, and calls the module method on
   * the given instance. Callers holding the objects themselves can therefore skip the Providers.
   * The parameter order follows provideSubTaskPresenter's signature, with the logger before the
   * endpoint; the task-list variant uses the reverse order.
   */
  public static SubTaskPresenter proxyProvideSubTaskPresenter(
      PresenterModule instance,
      TaskManagerLogger logger,
      TaskManagerEndpoint endpoint,
      Provider<Observable<LocationManager.NewLocationEvent>> locationObservable,
      SubTaskModel model,
      TaskManagerPreferences preferences,
      ActivityStreamFragment.FragmentCreator activityStreamCreator,
      Resources resources,
      WorkActivityFragment.FragmentCreator workActivityCreator,
      WorkEquipmentFragment.FragmentCreator workEquipmentCreator,
      WorkMaterialsFragment.FragmentCreator workMaterialsCreator,
      TrackingService.TrackingServiceCreator trackingServiceCreator,
      ReassignDialog.FragmentCreator reassignCreator,
      MapActivity.Launcher mapLauncher,
      PackageManager packageManager,
      ReasonDialog.FragmentCreator reasonDialogCreator,
      TaskManagerFragmentDialog.FragmentCreator fragmentDialogCreator,
      FormFragment.FragmentCreator formFragmentCreator,
      TaskManagerDialog.FragmentCreator dialogCreator) {
    // Dagger's Preconditions.checkNotNull throws a NullPointerException carrying the given message
    // if the module returns null. A null presenter therefore fails at creation instead of later in
    // the caller, and a non-null result is returned unchanged.
    return Preconditions.checkNotNull(
        instance.provideSubTaskPresenter(
            logger,
            endpoint,
            locationObservable,
            model,
            preferences,
            activityStreamCreator,
            resources,
            workActivityCreator,
            workEquipmentCreator,
            workMaterialsCreator,
            trackingServiceCreator,
            reassignCreator,
            mapLauncher,
            packageManager,
            reasonDialogCreator,
            fragmentDialogCreator,
            formFragmentCreator,
            dialogCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
