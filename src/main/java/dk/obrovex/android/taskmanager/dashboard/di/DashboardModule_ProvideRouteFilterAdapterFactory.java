/*
 * Supplies a FlexibleAdapter of RouteFilterItem by calling DashboardModule's
 * provideRouteFilterAdapter. That method takes no arguments, so the factory holds only the module.
 * Each get() calls the module again and rejects a null adapter.
 */
package dk.obrovex.android.taskmanager.dashboard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dashboard.route.model.RouteFilterItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class DashboardModule_ProvideRouteFilterAdapterFactory
    implements Factory<FlexibleAdapter<RouteFilterItem>> {
  private final DashboardModule module;

  public DashboardModule_ProvideRouteFilterAdapterFactory(DashboardModule module) {
    this.module = module;
  }

  @Override
  public FlexibleAdapter<RouteFilterItem> get() {
    return provideInstance(module);
  }

  public static FlexibleAdapter<RouteFilterItem> provideInstance(DashboardModule module) {
    return proxyProvideRouteFilterAdapter(module);
  }

  public static DashboardModule_ProvideRouteFilterAdapterFactory create(DashboardModule module) {
    return new DashboardModule_ProvideRouteFilterAdapterFactory(module);
  }

  /** Proxies {@link DashboardModule#provideRouteFilterAdapter}. */
  public static FlexibleAdapter<RouteFilterItem> proxyProvideRouteFilterAdapter(
      DashboardModule instance) {
    // A NullPointerException with the message below is thrown if the module returns null.
    // Otherwise the adapter is returned as is, with nothing cached.
    return Preconditions.checkNotNull(
        instance.provideRouteFilterAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
