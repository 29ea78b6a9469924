/*
 * Fills a LocationAdapterMapFragment's injectable fields from two providers through Dagger's
 * MembersInjector contract. injectMembers sets the logger through the base map fragment's
 * injector, then sets the presenter through this class's own static setter, taking a value from
 * each provider on every call.
 */
package dk.obrovex.android.taskmanager.form.map;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.map.BaseMapFragment_MembersInjector;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;

import javax.inject.Provider;

public final class LocationAdapterMapFragment_MembersInjector
    implements MembersInjector<LocationAdapterMapFragment> {
  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<LocationAdapterMapPresenter> presenterProvider;

  public LocationAdapterMapFragment_MembersInjector(
      Provider<TaskManagerLogger> loggerProvider,
      Provider<LocationAdapterMapPresenter> presenterProvider) {
    this.loggerProvider = loggerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LocationAdapterMapFragment> create(
      Provider<TaskManagerLogger> loggerProvider,
      Provider<LocationAdapterMapPresenter> presenterProvider) {
    return new LocationAdapterMapFragment_MembersInjector(loggerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LocationAdapterMapFragment instance) {
    // The logger goes through the base map fragment's injector, so the base-class member is filled
    // before the subclass's presenter.
    BaseMapFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      LocationAdapterMapFragment instance, LocationAdapterMapPresenter presenter) {
    // The field is written directly, so it must stay visible to this package.
    instance.presenter = presenter;
  }
}
