/*
 * Supplies DashboardPresenter instances by resolving three fragment creators, for global tracking,
 * app info and settings, plus a dialog creator and a DashboardModel. It then passes them to
 * PresenterModule.provideDashboardPresenter. Creating the factory through the constructor or
 * create only records the module and the providers. Each get call runs provideInstance, which
 * resolves all five, and then the proxy method, which calls the module and refuses a null result.
 * Because nothing is stored between calls, two get calls query every provider twice and invoke the
 * module twice.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dashboard.DashboardModel;
import dk.obrovex.android.taskmanager.dashboard.DashboardPresenter;
import dk.obrovex.android.taskmanager.dashboard.appinfo.AppInfoFragment;
import dk.obrovex.android.taskmanager.dashboard.globaltracking.GlobalTrackingFragment;
import dk.obrovex.android.taskmanager.dashboard.settings.SettingsFragment;
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog;

import javax.inject.Provider;

public final class PresenterModule_ProvideDashboardPresenterFactory implements Factory<DashboardPresenter> {
  private final PresenterModule module;

  /**
   * Each creator field has its own FragmentCreator type nested in a different class, so the
   * compiler keeps the four creator providers from being mixed up with one another.
   */
  private final Provider<GlobalTrackingFragment.FragmentCreator> globalTrackingFragmentCreatorProvider;

  private final Provider<AppInfoFragment.FragmentCreator> appInfoFragmentCreatorProvider;

  /**
   * Called settingsCreator here but settingsFragmentCreator in the proxy method; both name the
   * third value passed to the module.
   */
  private final Provider<SettingsFragment.FragmentCreator> settingsCreatorProvider;

  private final Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider;

  private final Provider<DashboardModel> dashboardModelProvider;

  /**
   * Stores the six references without checking them. A null provider is only detected when
   * provideInstance tries to resolve it.
   */
  public PresenterModule_ProvideDashboardPresenterFactory(
      PresenterModule module,
      Provider<GlobalTrackingFragment.FragmentCreator> globalTrackingFragmentCreatorProvider,
      Provider<AppInfoFragment.FragmentCreator> appInfoFragmentCreatorProvider,
      Provider<SettingsFragment.FragmentCreator> settingsCreatorProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider,
      Provider<DashboardModel> dashboardModelProvider) {
    this.module = module;
    this.globalTrackingFragmentCreatorProvider = globalTrackingFragmentCreatorProvider;
    this.appInfoFragmentCreatorProvider = appInfoFragmentCreatorProvider;
    this.settingsCreatorProvider = settingsCreatorProvider;
    this.dialogCreatorProvider = dialogCreatorProvider;
    this.dashboardModelProvider = dashboardModelProvider;
  }

  @Override
  public DashboardPresenter get() {
    return provideInstance(module, globalTrackingFragmentCreatorProvider, appInfoFragmentCreatorProvider, settingsCreatorProvider, dialogCreatorProvider, dashboardModelProvider);
  }

  public static DashboardPresenter provideInstance(
      PresenterModule module,
      Provider<GlobalTrackingFragment.FragmentCreator> globalTrackingFragmentCreatorProvider,
      Provider<AppInfoFragment.FragmentCreator> appInfoFragmentCreatorProvider,
      Provider<SettingsFragment.FragmentCreator> settingsCreatorProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider,
      Provider<DashboardModel> dashboardModelProvider) {
    // The providers are resolved in declaration order, global tracking first and the dashboard
    // model last. If one of them throws, the later providers are not queried and the module method
    // is not called.
    return proxyProvideDashboardPresenter(
        module,
        globalTrackingFragmentCreatorProvider.get(),
        appInfoFragmentCreatorProvider.get(),
        settingsCreatorProvider.get(),
        dialogCreatorProvider.get(),
        dashboardModelProvider.get());
  }

  /**
   * Builds the same factory as the constructor, with the same parameter order. Calling it does not
   * resolve any provider; resolution waits for get.
   */
  public static PresenterModule_ProvideDashboardPresenterFactory create(
      PresenterModule module,
      Provider<GlobalTrackingFragment.FragmentCreator> globalTrackingFragmentCreatorProvider,
      Provider<AppInfoFragment.FragmentCreator> appInfoFragmentCreatorProvider,
      Provider<SettingsFragment.FragmentCreator> settingsCreatorProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogCreatorProvider,
      Provider<DashboardModel> dashboardModelProvider) {
    return new PresenterModule_ProvideDashboardPresenterFactory(
        module,
        globalTrackingFragmentCreatorProvider,
        appInfoFragmentCreatorProvider,
        settingsCreatorProvider,
        dialogCreatorProvider,
        dashboardModelProvider);
  }

  /**
   * Accepts resolved values rather than providers, so the module method can be called directly. If
   * provideDashboardPresenter returns null, checkNotNull turns that into a NullPointerException
   * with the message below instead of handing null on.
   */
  public static DashboardPresenter proxyProvideDashboardPresenter(
      PresenterModule instance,
      GlobalTrackingFragment.FragmentCreator globalTrackingFragmentCreator,
      AppInfoFragment.FragmentCreator appInfoFragmentCreator,
      SettingsFragment.FragmentCreator settingsFragmentCreator,
      TaskManagerDialog.FragmentCreator dialogCreator, DashboardModel dashboardModel) {
    return Preconditions.checkNotNull(
        instance.provideDashboardPresenter(globalTrackingFragmentCreator, appInfoFragmentCreator, settingsFragmentCreator, dialogCreator, dashboardModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
