/*
 * Supplies QRScannerPresenter instances: get() resolves the logger through the static
 * provideInstance and passes it to PresenterModule.provideQRAttrScannerPresenter via the static
 * proxy. A null result is rejected by an exception.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.form.qr.QRScannerPresenter;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;

import javax.inject.Provider;

public final class PresenterModule_ProvideQRAttrScannerPresenterFactory implements Factory<QRScannerPresenter> {
  private final PresenterModule module;

  private final Provider<TaskManagerLogger> loggerProvider;

  public PresenterModule_ProvideQRAttrScannerPresenterFactory(PresenterModule module, Provider<TaskManagerLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public QRScannerPresenter get() {
    return provideInstance(module, loggerProvider);
  }

  public static QRScannerPresenter provideInstance(
      PresenterModule module, Provider<TaskManagerLogger> loggerProvider) {
    // The logger is looked up on every call; whether the same logger comes back depends on how its
    // provider is bound.
    return proxyProvideQRAttrScannerPresenter(module, loggerProvider.get());
  }

  public static PresenterModule_ProvideQRAttrScannerPresenterFactory create(
      PresenterModule module, Provider<TaskManagerLogger> loggerProvider) {
    return new PresenterModule_ProvideQRAttrScannerPresenterFactory(module, loggerProvider);
  }

  public static QRScannerPresenter proxyProvideQRAttrScannerPresenter(
      PresenterModule instance, TaskManagerLogger log) {
    // A null from provideQRAttrScannerPresenter becomes a NullPointerException with this message,
    // so callers never receive null.
    return Preconditions.checkNotNull(
        instance.provideQRAttrScannerPresenter(log),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
