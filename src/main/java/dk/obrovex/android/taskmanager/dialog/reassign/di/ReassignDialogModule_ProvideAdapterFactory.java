/*
 * Hands out the FlexibleAdapter of ContactItem from ReassignDialogModule. Each get() goes through
 * provideInstance and the proxy, calling the module again and rejecting null. No adapter is cached
 * in this class.
 */
package dk.obrovex.android.taskmanager.dialog.reassign.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.reassign.adapter.ContactItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Supplies a new, empty contact adapter from ReassignDialogModule on every get().
 */
public final class ReassignDialogModule_ProvideAdapterFactory implements Factory<FlexibleAdapter<ContactItem>> {
  /**
   * The module every request goes to; kept as passed in without a null check.
   */
  private final ReassignDialogModule module;

  public ReassignDialogModule_ProvideAdapterFactory(ReassignDialogModule module) {
    this.module = module;
  }

  @Override
  public FlexibleAdapter<ContactItem> get() {
    return provideInstance(module);
  }

  public static FlexibleAdapter<ContactItem> provideInstance(ReassignDialogModule module) {
    return proxyProvideAdapter(module);
  }

  public static ReassignDialogModule_ProvideAdapterFactory create(ReassignDialogModule module) {
    return new ReassignDialogModule_ProvideAdapterFactory(module);
  }

  public static FlexibleAdapter<ContactItem> proxyProvideAdapter(ReassignDialogModule instance) {
    // If the module returns null, this throws NullPointerException with the message instead of
    // returning it.
    return Preconditions.checkNotNull(instance.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
