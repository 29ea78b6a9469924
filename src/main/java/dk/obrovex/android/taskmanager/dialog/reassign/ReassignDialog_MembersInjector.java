/*
 * Fills ReassignDialog's presenter, packageManager, adapter, logger and ime fields. injectMembers
 * reads the first four providers at once and assigns them in a fixed order. ime gets a DoubleCheck
 * Lazy instead, so the InputMethodManager is only taken from its provider when the dialog first
 * calls get() on it. The static inject methods set one field each for a component that injects
 * without this class. All five fields are assigned directly, so they must stay visible from this
 * package.
 */
package dk.obrovex.android.taskmanager.dialog.reassign;

import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import dk.obrovex.android.taskmanager.dialog.reassign.adapter.ContactItem;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of ReassignDialog in their declaration order: presenter, packageManager,
 * adapter, logger, ime. Lazy fields get a new DoubleCheck.lazy wrapper per injection, so nothing
 * is taken from their provider before the first get().
 */
public final class ReassignDialog_MembersInjector implements MembersInjector<ReassignDialog> {
  /**
   * Read at each injectMembers call, unlike imeProvider, which is only wrapped.
   */
  private final Provider<ReassignPresenter> presenterProvider;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<FlexibleAdapter<ContactItem>> adapterProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  /**
   * Not called during injection; only the Lazy built from it reaches the provider.
   */
  private final Provider<InputMethodManager> imeProvider;

  public ReassignDialog_MembersInjector(
      Provider<ReassignPresenter> presenterProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<FlexibleAdapter<ContactItem>> adapterProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<InputMethodManager> imeProvider) {
    this.presenterProvider = presenterProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.adapterProvider = adapterProvider;
    this.loggerProvider = loggerProvider;
    this.imeProvider = imeProvider;
  }

  public static MembersInjector<ReassignDialog> create(
      Provider<ReassignPresenter> presenterProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<FlexibleAdapter<ContactItem>> adapterProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<InputMethodManager> imeProvider) {
    return new ReassignDialog_MembersInjector(presenterProvider, packageManagerProvider, adapterProvider, loggerProvider, imeProvider);
  }

  @Override
  public void injectMembers(ReassignDialog instance) {
    // Presenter, package manager, adapter and logger are fetched eagerly in this order; if one
    // provider throws, the fields after it stay unset.
    injectPresenter(instance, presenterProvider.get());
    injectPackageManager(instance, packageManagerProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectLogger(instance, loggerProvider.get());
    // DoubleCheck calls imeProvider on the first get(), under a lock, and returns that same value
    // on later calls.
    injectIme(instance, DoubleCheck.lazy(imeProvider));
  }

  public static void injectPresenter(ReassignDialog instance, ReassignPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPackageManager(ReassignDialog instance, PackageManager packageManager) {
    instance.packageManager = packageManager;
  }

  public static void injectAdapter(ReassignDialog instance, FlexibleAdapter<ContactItem> adapter) {
    instance.adapter = adapter;
  }

  public static void injectLogger(ReassignDialog instance, TaskManagerLogger logger) {
    instance.logger = logger;
  }

  /**
   * Expects a Lazy, so a caller injecting by hand has to wrap the InputMethodManager itself.
   */
  public static void injectIme(ReassignDialog instance, Lazy<InputMethodManager> ime) {
    instance.ime = ime;
  }
}
