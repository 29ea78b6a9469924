/*
 * Returns the QRScannerDialogFragment creator built by
 * FragmentCreatorModule.provideQRDialogFragmentCreator, reached by get through provideInstance and
 * the proxy method. No result is kept, so every get asks the module again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.form.qr.QRScannerDialogFragment;

/**
 * Supplies the QRScannerDialogFragment.FragmentCreator from
 * FragmentCreatorModule.provideQRDialogFragmentCreator. Unscoped here; the * component wraps it in
 * DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideQRDialogFragmentCreatorFactory implements Factory<QRScannerDialogFragment.FragmentCreator> {
  /**
   * Set once from the constructor or create; a null module shows up as a NullPointerException at
   * the first get, not at build time.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideQRDialogFragmentCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public QRScannerDialogFragment.FragmentCreator get() {
    return provideInstance(module);
  }

  public static QRScannerDialogFragment.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideQRDialogFragmentCreator(module);
  }

  public static FragmentCreatorModule_ProvideQRDialogFragmentCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideQRDialogFragmentCreatorFactory(module);
  }

  public static QRScannerDialogFragment.FragmentCreator proxyProvideQRDialogFragmentCreator(FragmentCreatorModule instance) {
    // A null creator from the module becomes a NullPointerException carrying this message, so get
    // never yields null.
    return Preconditions.checkNotNull(instance.provideQRDialogFragmentCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
