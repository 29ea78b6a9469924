/*
 * Builds a GlobalTrackingPresenter from preferences, a DateFormat and a tracking service creator.
 * It asks three providers and passes the results to DashboardModule's
 * provideGlobalTrackingPresenter. Each get() repeats this whole path with no caching in the
 * factory, and a null result from the module is rejected with a NullPointerException.
 */
package dk.obrovex.android.taskmanager.dashboard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dashboard.globaltracking.GlobalTrackingPresenter;
import dk.obrovex.android.taskmanager.tracking.TrackingService;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import java.text.DateFormat;

import javax.inject.Provider;

public final class DashboardModule_ProvideGlobalTrackingPresenterFactory
    implements Factory<GlobalTrackingPresenter> {
  private final DashboardModule module;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  /**
   * java.text.DateFormat instances are not thread-safe, so whether the presenter gets its own
   * instance depends on how this provider is scoped.
   */
  private final Provider<DateFormat> dateFormatProvider;

  private final Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider;

  public DashboardModule_ProvideGlobalTrackingPresenterFactory(
      DashboardModule module,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<DateFormat> dateFormatProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.dateFormatProvider = dateFormatProvider;
    this.trackingServiceCreatorProvider = trackingServiceCreatorProvider;
  }

  @Override
  public GlobalTrackingPresenter get() {
    return provideInstance(
        module, preferencesProvider, dateFormatProvider, trackingServiceCreatorProvider);
  }

  public static GlobalTrackingPresenter provideInstance(
      DashboardModule module,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<DateFormat> dateFormatProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider) {
    // Providers are queried in argument order: preferences, date format, tracking creator. An
    // exception from one stops the rest and skips the module call.
    return proxyProvideGlobalTrackingPresenter(
        module,
        preferencesProvider.get(),
        dateFormatProvider.get(),
        trackingServiceCreatorProvider.get());
  }

  /**
   * Stores the module and providers without checking them, so a null argument surfaces only on the
   * first get().
   */
  public static DashboardModule_ProvideGlobalTrackingPresenterFactory create(
      DashboardModule module,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<DateFormat> dateFormatProvider,
      Provider<TrackingService.TrackingServiceCreator> trackingServiceCreatorProvider) {
    return new DashboardModule_ProvideGlobalTrackingPresenterFactory(
        module, preferencesProvider, dateFormatProvider, trackingServiceCreatorProvider);
  }

  /** Proxies {@link DashboardModule#provideGlobalTrackingPresenter}. */
  public static GlobalTrackingPresenter proxyProvideGlobalTrackingPresenter(
      DashboardModule instance,
      TaskManagerPreferences prefs,
      DateFormat dateFormat,
      TrackingService.TrackingServiceCreator trackingServiceCreator) {
    // Building the presenter happens in the module. This line only forwards the three resolved
    // values and guards against a null return.
    return Preconditions.checkNotNull(
        instance.provideGlobalTrackingPresenter(prefs, dateFormat, trackingServiceCreator),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
