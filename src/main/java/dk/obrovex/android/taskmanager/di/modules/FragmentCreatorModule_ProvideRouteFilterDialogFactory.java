/*
 * Returns the RouteFiltersDialog creator from FragmentCreatorModule.provideRouteFilterDialog,
 * passing from get through provideInstance to the proxy method. Nothing is cached in this class,
 * so every get asks the module again.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dashboard.route.RouteFiltersDialog;

/**
 * Supplies the RouteFiltersDialog.FragmentCreator from
 * FragmentCreatorModule.provideRouteFilterDialog. Unscoped here; the * component wraps it in
 * DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideRouteFilterDialogFactory implements Factory<RouteFiltersDialog.FragmentCreator> {
  /**
   * Assigned once at construction; if it is null, the NullPointerException comes at the first get,
   * not when the factory is built.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideRouteFilterDialogFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public RouteFiltersDialog.FragmentCreator get() {
    return provideInstance(module);
  }

  public static RouteFiltersDialog.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideRouteFilterDialog(module);
  }

  public static FragmentCreatorModule_ProvideRouteFilterDialogFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideRouteFilterDialogFactory(module);
  }

  public static RouteFiltersDialog.FragmentCreator proxyProvideRouteFilterDialog(FragmentCreatorModule instance) {
    // A null creator from the module becomes a NullPointerException with this message, so get
    // never hands out null.
    return Preconditions.checkNotNull(instance.provideRouteFilterDialog(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
