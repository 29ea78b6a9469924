/*
 * Fills a RouteFiltersDialog's injected fields from four providers that this injector keeps for
 * its whole life. Callers obtain an injector through create or the constructor, which only store
 * the providers, and then call injectMembers on each dialog. Each static inject method writes one
 * field and can also be called on its own. These setters assign the dialog's fields directly, so
 * those fields must stay non-private and in this package.
 */
package dk.obrovex.android.taskmanager.dashboard.route;

import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import dk.obrovex.android.taskmanager.dashboard.route.model.RouteFilterItem;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of RouteFiltersDialog in their declaration order: logger, ime, adapter,
 * packageManager. Lazy fields get a new DoubleCheck.lazy wrapper per injection, so nothing is
 * taken from their provider before the first get().
 */
public final class RouteFiltersDialog_MembersInjector implements MembersInjector<RouteFiltersDialog> {
  /**
   * Providers are not called while the injector is built; any failure in a provider appears only
   * when injectMembers runs.
   */
  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<InputMethodManager> imeProvider;

  private final Provider<FlexibleAdapter<RouteFilterItem>> adapterProvider;

  private final Provider<PackageManager> packageManagerProvider;

  public RouteFiltersDialog_MembersInjector(
      Provider<TaskManagerLogger> loggerProvider,
      Provider<InputMethodManager> imeProvider,
      Provider<FlexibleAdapter<RouteFilterItem>> adapterProvider,
      Provider<PackageManager> packageManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.imeProvider = imeProvider;
    this.adapterProvider = adapterProvider;
    this.packageManagerProvider = packageManagerProvider;
  }

  public static MembersInjector<RouteFiltersDialog> create(
      Provider<TaskManagerLogger> loggerProvider,
      Provider<InputMethodManager> imeProvider,
      Provider<FlexibleAdapter<RouteFilterItem>> adapterProvider,
      Provider<PackageManager> packageManagerProvider) {
    return new RouteFiltersDialog_MembersInjector(loggerProvider, imeProvider, adapterProvider, packageManagerProvider);
  }

  @Override
  public void injectMembers(RouteFiltersDialog instance) {
    injectLogger(instance, loggerProvider.get());
    // Because the InputMethodManager is reached through a Lazy, a failure in imeProvider appears
    // at the dialog's first ime.get() call rather than during injection.
    injectIme(instance, DoubleCheck.lazy(imeProvider));
    // Each injection takes a fresh get() from adapterProvider, so whether two dialogs share one
    // adapter is decided by that provider.
    injectAdapter(instance, adapterProvider.get());
    injectPackageManager(instance, packageManagerProvider.get());
  }

  public static void injectLogger(RouteFiltersDialog instance, TaskManagerLogger logger) {
    instance.logger = logger;
  }

  public static void injectIme(RouteFiltersDialog instance, Lazy<InputMethodManager> ime) {
    instance.ime = ime;
  }

  public static void injectAdapter(RouteFiltersDialog instance, FlexibleAdapter<RouteFilterItem> adapter) {
    instance.adapter = adapter;
  }

  public static void injectPackageManager(RouteFiltersDialog instance, PackageManager packageManager) {
    instance.packageManager = packageManager;
  }
}
