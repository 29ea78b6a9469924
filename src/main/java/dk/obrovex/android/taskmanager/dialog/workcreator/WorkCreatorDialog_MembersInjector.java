/*
 * Fills WorkCreatorDialog's adapter, logger, presenter, ime and packageManager fields. Adapter,
 * logger and presenter are fetched from their providers during injectMembers. ime and
 * packageManager are only wrapped in DoubleCheck Lazies, so InputMethodManager and PackageManager
 * are not requested until the dialog first calls get(). The static inject methods each set one
 * field, and since they assign directly, the fields must stay visible from this package.
 */
package dk.obrovex.android.taskmanager.dialog.workcreator;

import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of WorkCreatorDialog in their declaration order: adapter, logger,
 * presenter, ime, packageManager. Lazy fields get a new DoubleCheck.lazy wrapper per injection, so
 * nothing is taken from their provider before the first get().
 */
public final class WorkCreatorDialog_MembersInjector implements MembersInjector<WorkCreatorDialog> {
  /**
   * Read once per injectMembers call; the binding behind it decides whether dialogs share an
   * adapter.
   */
  private final Provider<FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>>> adapterProvider;

  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<WorkPresenter> presenterProvider;

  /**
   * Not called while injecting; the Lazy made from it reaches this provider at its first get().
   */
  private final Provider<InputMethodManager> imeProvider;

  private final Provider<PackageManager> packageManagerProvider;

  public WorkCreatorDialog_MembersInjector(
      Provider<FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>>> adapterProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<WorkPresenter> presenterProvider,
      Provider<InputMethodManager> imeProvider,
      Provider<PackageManager> packageManagerProvider) {
    this.adapterProvider = adapterProvider;
    this.loggerProvider = loggerProvider;
    this.presenterProvider = presenterProvider;
    this.imeProvider = imeProvider;
    this.packageManagerProvider = packageManagerProvider;
  }

  public static MembersInjector<WorkCreatorDialog> create(
      Provider<FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>>> adapterProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<WorkPresenter> presenterProvider,
      Provider<InputMethodManager> imeProvider,
      Provider<PackageManager> packageManagerProvider) {
    return new WorkCreatorDialog_MembersInjector(adapterProvider, loggerProvider, presenterProvider, imeProvider, packageManagerProvider);
  }

  @Override
  public void injectMembers(WorkCreatorDialog instance) {
    // The three eager fields are set in this order; a provider that throws leaves the later
    // fields, including both Lazies, unset.
    injectAdapter(instance, adapterProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // The first get() on this Lazy calls imeProvider under a lock, and later calls return that
    // same manager.
    injectIme(instance, DoubleCheck.lazy(imeProvider));
    // Same deferral as ime: packageManagerProvider is untouched until the dialog first asks for
    // the PackageManager.
    injectPackageManager(instance, DoubleCheck.lazy(packageManagerProvider));
  }

  public static void injectAdapter(WorkCreatorDialog instance, FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>> adapter) {
    instance.adapter = adapter;
  }

  public static void injectLogger(WorkCreatorDialog instance, TaskManagerLogger logger) {
    instance.logger = logger;
  }

  public static void injectPresenter(WorkCreatorDialog instance, WorkPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectIme(WorkCreatorDialog instance, Lazy<InputMethodManager> ime) {
    instance.ime = ime;
  }

  /**
   * Takes a Lazy rather than a PackageManager, so a caller injecting by hand must wrap the value
   * first.
   */
  public static void injectPackageManager(WorkCreatorDialog instance, Lazy<PackageManager> packageManager) {
    instance.packageManager = packageManager;
  }
}
