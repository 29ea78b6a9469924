/*
 * Produces an AppInfoPresenter through DashboardModule's provideVersionPresenter, giving it a
 * PackageInfo, the preferences and an AppInfoModel taken from three providers. get() runs
 * provideInstance, which resolves the providers and calls the proxy. The proxy calls the module
 * and throws a NullPointerException if it returns null. No result is cached, so each get() builds
 * through the module again.
 */
package dk.obrovex.android.taskmanager.dashboard.di;

import android.content.pm.PackageInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dashboard.appinfo.AppInfoModel;
import dk.obrovex.android.taskmanager.dashboard.appinfo.AppInfoPresenter;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class DashboardModule_ProvideVersionPresenterFactory
    implements Factory<AppInfoPresenter> {
  private final DashboardModule module;

  /**
   * Queried first on every get(), so a failure here stops the preferences and model providers from
   * being asked.
   */
  private final Provider<PackageInfo> packageInfoProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  private final Provider<AppInfoModel> modelProvider;

  public DashboardModule_ProvideVersionPresenterFactory(
      DashboardModule module,
      Provider<PackageInfo> packageInfoProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<AppInfoModel> modelProvider) {
    this.module = module;
    this.packageInfoProvider = packageInfoProvider;
    this.preferencesProvider = preferencesProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public AppInfoPresenter get() {
    // Delegates to the static path so the same construction can be reached without an instance of
    // this factory.
    return provideInstance(module, packageInfoProvider, preferencesProvider, modelProvider);
  }

  public static AppInfoPresenter provideInstance(
      DashboardModule module,
      Provider<PackageInfo> packageInfoProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<AppInfoModel> modelProvider) {
    return proxyProvideVersionPresenter(
        module, packageInfoProvider.get(), preferencesProvider.get(), modelProvider.get());
  }

  public static DashboardModule_ProvideVersionPresenterFactory create(
      DashboardModule module,
      Provider<PackageInfo> packageInfoProvider,
      Provider<TaskManagerPreferences> preferencesProvider,
      Provider<AppInfoModel> modelProvider) {
    return new DashboardModule_ProvideVersionPresenterFactory(
        module, packageInfoProvider, preferencesProvider, modelProvider);
  }

  /** Proxies {@link DashboardModule#provideVersionPresenter}. */
  public static AppInfoPresenter proxyProvideVersionPresenter(
      DashboardModule instance,
      PackageInfo packageInfo,
      TaskManagerPreferences prefs,
      AppInfoModel model) {
    // The three values are passed in the order packageInfo, prefs, model, matching the module
    // method's parameters. A null presenter triggers the message below.
    return Preconditions.checkNotNull(
        instance.provideVersionPresenter(packageInfo, prefs, model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
