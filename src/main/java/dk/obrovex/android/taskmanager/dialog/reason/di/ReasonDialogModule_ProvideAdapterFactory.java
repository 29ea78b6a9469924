/*
 * Hands out the FlexibleAdapter of PredefinedMessageItem from ReasonDialogModule. get() runs
 * provideInstance and the proxy, calling the module on every request and rejecting null. The class
 * keeps no adapter of its own.
 */
package dk.obrovex.android.taskmanager.dialog.reason.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.reason.adapter.PredefinedMessageItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Supplies a new, empty predefined message adapter from ReasonDialogModule on every get().
 */
public final class ReasonDialogModule_ProvideAdapterFactory implements Factory<FlexibleAdapter<PredefinedMessageItem>> {
  /**
   * The module each get() calls; it is stored without a null check.
   */
  private final ReasonDialogModule module;

  public ReasonDialogModule_ProvideAdapterFactory(ReasonDialogModule module) {
    this.module = module;
  }

  @Override
  public FlexibleAdapter<PredefinedMessageItem> get() {
    return provideInstance(module);
  }

  public static FlexibleAdapter<PredefinedMessageItem> provideInstance(ReasonDialogModule module) {
    return proxyProvideAdapter(module);
  }

  public static ReasonDialogModule_ProvideAdapterFactory create(ReasonDialogModule module) {
    return new ReasonDialogModule_ProvideAdapterFactory(module);
  }

  public static FlexibleAdapter<PredefinedMessageItem> proxyProvideAdapter(ReasonDialogModule instance) {
    // A null adapter from the module throws NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
