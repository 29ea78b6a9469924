/*
 * Supplies the Subject of NewLocationEvent values by calling LocationModule.provideSubject, with
 * the module as its only dependency. get, provideInstance and the proxy form a straight chain, and
 * the proxy throws if the module returns null. Every get call invokes the module method again.
 */
package dk.obrovex.android.taskmanager.location.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.location.LocationManager;

import io.reactivex.subjects.Subject;

public final class LocationModule_ProvideSubjectFactory
    implements Factory<Subject<LocationManager.NewLocationEvent>> {
  private final LocationModule module;

  public LocationModule_ProvideSubjectFactory(LocationModule module) {
    this.module = module;
  }

  @Override
  public Subject<LocationManager.NewLocationEvent> get() {
    return provideInstance(module);
  }

  public static Subject<LocationManager.NewLocationEvent> provideInstance(LocationModule module) {
    return proxyProvideSubject(module);
  }

  public static LocationModule_ProvideSubjectFactory create(
      LocationModule module) {
    return new LocationModule_ProvideSubjectFactory(module);
  }

  /** Proxies {@link LocationModule#provideSubject()}. */
  public static Subject<LocationManager.NewLocationEvent> proxyProvideSubject(
      LocationModule instance) {
    // Throws NullPointerException with this message when provideSubject returns null.
    return Preconditions.checkNotNull(
        instance.provideSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
