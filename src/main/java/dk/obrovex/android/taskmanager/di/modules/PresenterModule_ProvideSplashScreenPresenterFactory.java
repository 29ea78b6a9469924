/*
 * Builds SplashScreenPresenter instances by resolving six dependencies and passing them to
 * PresenterModule.provideSplashScreenPresenter. Among these dependencies is the app's PackageInfo.
 * get() forwards the stored module and providers to the static provideInstance, which calls get()
 * on every provider. The static proxy then invokes the module and throws if it returns null.
 * create offers a static way to obtain the factory. Since nothing is cached, each get() asks every
 * provider again and calls the module again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import android.content.pm.PackageInfo;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.splashscreen.SplashScreenModel;
import dk.obrovex.android.taskmanager.splashscreen.SplashScreenPresenter;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

/**
 * Its state is the module and six final providers fixed at construction and never reassigned.
 */
public final class PresenterModule_ProvideSplashScreenPresenterFactory implements Factory<SplashScreenPresenter> {
  private final PresenterModule module;

  /**
   * PackageInfo is resolved like the other dependencies and handed to the module unchanged; this
   * factory reads nothing from it.
   */
  private final Provider<PackageInfo> packageInfoProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<TaskManagerEndpoint> endpointProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<SplashScreenModel> splashScreenModelProvider;

  public PresenterModule_ProvideSplashScreenPresenterFactory(PresenterModule module, Provider<PackageInfo> packageInfoProvider, Provider<Resources> resourcesProvider, Provider<TaskManagerEndpoint> endpointProvider, Provider<TaskManagerPreferences> preferencesProvider, Provider<TaskManagerLogger> loggerProvider, Provider<SplashScreenModel> splashScreenModelProvider) {
    this.module = module;
    this.packageInfoProvider = packageInfoProvider;
    this.resourcesProvider = resourcesProvider;
    this.endpointProvider = endpointProvider;
    this.preferencesProvider = preferencesProvider;
    this.loggerProvider = loggerProvider;
    this.splashScreenModelProvider = splashScreenModelProvider;
  }

  @Override
  public SplashScreenPresenter get() {
    // Each call performs a full resolution and a fresh module call; any reuse of objects is
    // decided by the bound providers, not here.
    return provideInstance(module, packageInfoProvider, resourcesProvider, endpointProvider, preferencesProvider, loggerProvider, splashScreenModelProvider);
  }

  public static SplashScreenPresenter provideInstance(
      PresenterModule module, Provider<PackageInfo> packageInfoProvider, Provider<Resources> resourcesProvider, Provider<TaskManagerEndpoint> endpointProvider, Provider<TaskManagerPreferences> preferencesProvider, Provider<TaskManagerLogger> loggerProvider, Provider<SplashScreenModel> splashScreenModelProvider) {
    // Lookups run in argument order: package info, resources, endpoint, preferences, logger, then
    // splash screen model. An exception from any of them stops the rest, and the module method is
    // not reached.
    return proxyProvideSplashScreenPresenter(module, packageInfoProvider.get(), resourcesProvider.get(), endpointProvider.get(), preferencesProvider.get(), loggerProvider.get(), splashScreenModelProvider.get());
  }

  public static PresenterModule_ProvideSplashScreenPresenterFactory create(
      PresenterModule module, Provider<PackageInfo> packageInfoProvider, Provider<Resources> resourcesProvider, Provider<TaskManagerEndpoint> endpointProvider, Provider<TaskManagerPreferences> preferencesProvider, Provider<TaskManagerLogger> loggerProvider, Provider<SplashScreenModel> splashScreenModelProvider) {
    // Equivalent to the constructor with the same arguments in the same order.
    return new PresenterModule_ProvideSplashScreenPresenterFactory(module, packageInfoProvider, resourcesProvider, endpointProvider, preferencesProvider, loggerProvider, splashScreenModelProvider);
  }

  public static SplashScreenPresenter proxyProvideSplashScreenPresenter(PresenterModule instance, PackageInfo packageInfo, Resources resources, TaskManagerEndpoint endpoint, TaskManagerPreferences preferences, TaskManagerLogger logger, SplashScreenModel splashScreenModel) {
    // A null from provideSplashScreenPresenter becomes a NullPointerException with this message,
    // so get() never returns null.
    return Preconditions.checkNotNull(instance.provideSplashScreenPresenter(packageInfo, resources, endpoint, preferences, logger, splashScreenModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
