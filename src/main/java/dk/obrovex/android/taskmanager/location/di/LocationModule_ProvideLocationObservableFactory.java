/*
 * Provides the Observable of NewLocationEvent values by asking LocationModule to derive it from a
 * LocationManager. provideInstance resolves the manager through its provider and passes it to the
 * proxy, which turns a null return into an exception. Because the manager comes from a provider,
 * whether separate observables share one manager is decided by that binding, not here.
 */
package dk.obrovex.android.taskmanager.location.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.location.LocationManager;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class LocationModule_ProvideLocationObservableFactory
    implements Factory<Observable<LocationManager.NewLocationEvent>> {
  private final LocationModule module;

  private final Provider<LocationManager> locationManagerProvider;

  public LocationModule_ProvideLocationObservableFactory(
      LocationModule module, Provider<LocationManager> locationManagerProvider) {
    this.module = module;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public Observable<LocationManager.NewLocationEvent> get() {
    return provideInstance(module, locationManagerProvider);
  }

  public static Observable<LocationManager.NewLocationEvent> provideInstance(
      LocationModule module, Provider<LocationManager> locationManagerProvider) {
    // The manager is fetched on every call, so each get hands the module whatever instance the
    // provider returns at that moment.
    return proxyProvideLocationObservable(module, locationManagerProvider.get());
  }

  public static LocationModule_ProvideLocationObservableFactory create(
      LocationModule module, Provider<LocationManager> locationManagerProvider) {
    return new LocationModule_ProvideLocationObservableFactory(
        module, locationManagerProvider);
  }

  /**
   * Proxies {@link
   * LocationModule#provideLocationObservable(LocationManager)}.
   */
  public static Observable<LocationManager.NewLocationEvent> proxyProvideLocationObservable(
      LocationModule instance, LocationManager locationManager) {
    // checkNotNull throws NullPointerException with this message if provideLocationObservable
    // returns null.
    return Preconditions.checkNotNull(
        instance.provideLocationObservable(locationManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
