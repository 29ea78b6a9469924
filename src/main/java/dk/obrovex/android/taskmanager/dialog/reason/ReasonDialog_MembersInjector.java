/*
 * Fills ReasonDialog's adapter field from one provider. injectMembers reads the provider once per
 * call, and the static injectAdapter lets a component set the field directly.
 */
package dk.obrovex.android.taskmanager.dialog.reason;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.dialog.reason.adapter.PredefinedMessageItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import javax.inject.Provider;

/**
 * Sets the one @Inject field of ReasonDialog, adapter.
 */
public final class ReasonDialog_MembersInjector implements MembersInjector<ReasonDialog> {
  /**
   * Asked once for each dialog injected; the provider alone decides whether dialogs share an
   * adapter.
   */
  private final Provider<FlexibleAdapter<PredefinedMessageItem>> adapterProvider;

  public ReasonDialog_MembersInjector(
      Provider<FlexibleAdapter<PredefinedMessageItem>> adapterProvider) {
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ReasonDialog> create(
      Provider<FlexibleAdapter<PredefinedMessageItem>> adapterProvider) {
    return new ReasonDialog_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(ReasonDialog instance) {
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectAdapter(ReasonDialog instance, FlexibleAdapter<PredefinedMessageItem> adapter) {
    // Assigns the field directly, so it must stay visible from this package.
    instance.adapter = adapter;
  }
}
