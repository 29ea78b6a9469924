/*
 * Returns the ReasonDialog creator built by FragmentCreatorModule.provideRejectDialog through the
 * chain get, provideInstance, proxyProvideRejectDialog. No result is kept, so every get calls the
 * module afresh.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.reason.ReasonDialog;

/**
 * Supplies the ReasonDialog.FragmentCreator from FragmentCreatorModule.provideRejectDialog.
 * Unscoped here; the * component wraps it in DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideRejectDialogFactory implements Factory<ReasonDialog.FragmentCreator> {
  /**
   * Held from the constructor or create; a null module fails with NullPointerException at the
   * first get rather than here.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideRejectDialogFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public ReasonDialog.FragmentCreator get() {
    return provideInstance(module);
  }

  public static ReasonDialog.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideRejectDialog(module);
  }

  public static FragmentCreatorModule_ProvideRejectDialogFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideRejectDialogFactory(module);
  }

  public static ReasonDialog.FragmentCreator proxyProvideRejectDialog(FragmentCreatorModule instance) {
    // A null from provideRejectDialog is turned into a NullPointerException with this message, so
    // get never returns null.
    return Preconditions.checkNotNull(instance.provideRejectDialog(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
