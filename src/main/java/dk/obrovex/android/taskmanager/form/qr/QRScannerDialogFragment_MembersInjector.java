/*
 * Injects a QRScannerPresenter into a QRScannerDialogFragment, taking one value from the stored
 * provider each time injectMembers runs; create differs from the constructor only in returning the
 * MembersInjector interface type.
 */
package dk.obrovex.android.taskmanager.form.qr;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRScannerDialogFragment_MembersInjector
    implements MembersInjector<QRScannerDialogFragment> {
  private final Provider<QRScannerPresenter> presenterProvider;

  public QRScannerDialogFragment_MembersInjector(
      Provider<QRScannerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QRScannerDialogFragment> create(
      Provider<QRScannerPresenter> presenterProvider) {
    return new QRScannerDialogFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(QRScannerDialogFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      QRScannerDialogFragment instance, QRScannerPresenter presenter) {
    // The field is assigned directly, so it must stay visible to this package.
    instance.presenter = presenter;
  }
}
