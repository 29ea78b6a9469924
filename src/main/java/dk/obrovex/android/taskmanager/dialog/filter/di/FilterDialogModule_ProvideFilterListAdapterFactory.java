/*
 * Supplies the filter list adapter for dependency injection by handing each request to
 * FilterDialogModule. get() goes through provideInstance and then proxyProvideFilterListAdapter,
 * which calls the module's provideFilterListAdapter. create() builds the factory around a given
 * module.
 */
package dk.obrovex.android.taskmanager.dialog.filter.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Supplies a new, empty filter list adapter from FilterDialogModule on every get().
 */
public final class FilterDialogModule_ProvideFilterListAdapterFactory implements Factory<FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>>> {
  /**
   * The same module instance answers every get() for the factory's whole life.
   */
  private final FilterDialogModule module;

  public FilterDialogModule_ProvideFilterListAdapterFactory(FilterDialogModule module) {
    this.module = module;
  }

  @Override
  public FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>> get() {
    return provideInstance(module);
  }

  public static FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>> provideInstance(FilterDialogModule module) {
    return proxyProvideFilterListAdapter(module);
  }

  public static FilterDialogModule_ProvideFilterListAdapterFactory create(FilterDialogModule module) {
    return new FilterDialogModule_ProvideFilterListAdapterFactory(module);
  }

  public static FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>> proxyProvideFilterListAdapter(FilterDialogModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never receive a null adapter.
    return Preconditions.checkNotNull(instance.provideFilterListAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
