/*
 * Sets the logger, presenter and preferences of a MapFragment, each taken from its provider at the
 * moment injectMembers runs. The logger is a BaseMapFragment field, so it is set through
 * BaseMapFragment_MembersInjector.injectLogger rather than a method of this class; the presenter
 * and preferences use the two static methods below.
 */
package dk.obrovex.android.taskmanager.map;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<MapPresenter> presenterProvider;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  public MapFragment_MembersInjector(Provider<TaskManagerLogger> loggerProvider,
      Provider<MapPresenter> presenterProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    this.loggerProvider = loggerProvider;
    this.presenterProvider = presenterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<MapFragment> create(Provider<TaskManagerLogger> loggerProvider,
      Provider<MapPresenter> presenterProvider,
      Provider<TaskManagerPreferences> preferencesProvider) {
    return new MapFragment_MembersInjector(loggerProvider, presenterProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    // Every injectMembers call asks each provider again, so a second fragment gets whatever new or
    // shared instances those bindings hand out.
    BaseMapFragment_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPresenter(MapFragment instance, MapPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferences(MapFragment instance, TaskManagerPreferences preferences) {
    instance.preferences = preferences;
  }
}
