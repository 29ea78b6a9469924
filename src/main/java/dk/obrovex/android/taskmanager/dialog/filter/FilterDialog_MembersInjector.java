/*
 * Fills FilterDialog's adapter, presenter and preferences fields from three providers.
 * injectMembers asks each provider once per call and assigns the results in a fixed order. Each
 * static inject method sets one field, so a component can do the same work without an injector
 * instance. The fields are assigned directly, so they must stay visible from this package.
 */
package dk.obrovex.android.taskmanager.dialog.filter;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of FilterDialog in their declaration order: adapter, presenter,
 * preferences.
 */
public final class FilterDialog_MembersInjector implements MembersInjector<FilterDialog> {
  /**
   * Read on every injectMembers call; whether two dialogs get the same adapter depends on the
   * binding behind this provider, not on this class.
   */
  private final Provider<FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>>> adapterProvider;

  private final Provider<FilterDialogPresenter> presenterProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  public FilterDialog_MembersInjector(
      Provider<FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>>> adapterProvider,
      Provider<FilterDialogPresenter> presenterProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Builds an injector from the three providers, in the same order as the constructor takes them.
   */
  public static MembersInjector<FilterDialog> create(
      Provider<FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>>> adapterProvider,
      Provider<FilterDialogPresenter> presenterProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    return new FilterDialog_MembersInjector(adapterProvider, presenterProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(FilterDialog instance) {
    // Adapter first, then presenter, then preferences; if a provider throws, the fields after it
    // stay unset.
    injectAdapter(instance, adapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Overwrites any adapter already in the dialog; injecting twice replaces all three fields.
   */
  public static void injectAdapter(FilterDialog instance, FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>> adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(FilterDialog instance, FilterDialogPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferences(FilterDialog instance, TaskManagerPreferences preferences) {
    instance.preferences = preferences;
  }
}
