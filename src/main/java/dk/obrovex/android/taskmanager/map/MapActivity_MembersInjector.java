/*
 * Sets the five injected fields of a MapActivity. The three fields it shares with
 * BaseTaskManagerActivity (logger, dialog fragment creator, preferences) are handed over as lazy
 * wrappers, so those providers are not queried until the activity first asks for the value. The
 * two map fragment creators are fetched from their providers at injection time and stored
 * directly. The static inject methods let other code set a single field without building this
 * class.
 */
package dk.obrovex.android.taskmanager.map;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.BaseTaskManagerActivity_MembersInjector;
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog;
import dk.obrovex.android.taskmanager.map.finishbyroute.FinishByRouteMapFragment;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import javax.inject.Provider;

public final class MapActivity_MembersInjector implements MembersInjector<MapActivity> {
  private final Provider<TaskManagerLogger> loggerProvider;

  private final Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider;

  private final Provider<TaskManagerPreferences> prefsProvider;

  private final Provider<MapFragment.FragmentCreator> mapCreatorProvider;

  private final Provider<FinishByRouteMapFragment.FragmentCreator> finishByRouteMapCreatorProvider;

  /**
   * Only keeps the providers; none of them is called until injectMembers runs.
   */
  public MapActivity_MembersInjector(Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider,
      Provider<TaskManagerPreferences> prefsProvider,
      Provider<MapFragment.FragmentCreator> mapCreatorProvider,
      Provider<FinishByRouteMapFragment.FragmentCreator> finishByRouteMapCreatorProvider) {
    this.loggerProvider = loggerProvider;
    this.dialogFragmentCreatorProvider = dialogFragmentCreatorProvider;
    this.prefsProvider = prefsProvider;
    this.mapCreatorProvider = mapCreatorProvider;
    this.finishByRouteMapCreatorProvider = finishByRouteMapCreatorProvider;
  }

  public static MembersInjector<MapActivity> create(Provider<TaskManagerLogger> loggerProvider,
      Provider<TaskManagerDialog.FragmentCreator> dialogFragmentCreatorProvider,
      Provider<TaskManagerPreferences> prefsProvider,
      Provider<MapFragment.FragmentCreator> mapCreatorProvider,
      Provider<FinishByRouteMapFragment.FragmentCreator> finishByRouteMapCreatorProvider) {
    return new MapActivity_MembersInjector(loggerProvider, dialogFragmentCreatorProvider, prefsProvider, mapCreatorProvider, finishByRouteMapCreatorProvider);
  }

  @Override
  public void injectMembers(MapActivity instance) {
    // DoubleCheck.lazy wraps the provider in a Lazy whose first get() calls the provider and
    // caches the result, so later get() calls on that Lazy return the same object even if the
    // provider itself would build a new one each time.
    BaseTaskManagerActivity_MembersInjector.injectLogger(instance, dagger.internal.DoubleCheck.lazy(loggerProvider));
    BaseTaskManagerActivity_MembersInjector.injectDialogFragmentCreator(instance, dagger.internal.DoubleCheck.lazy(dialogFragmentCreatorProvider));
    BaseTaskManagerActivity_MembersInjector.injectPrefs(instance, dagger.internal.DoubleCheck.lazy(prefsProvider));
    // Unlike the base-class fields, both creators are resolved here, so a provider that fails
    // throws during injection rather than on first use.
    injectMapCreator(instance, mapCreatorProvider.get());
    injectFinishByRouteMapCreator(instance, finishByRouteMapCreatorProvider.get());
  }

  public static void injectMapCreator(MapActivity instance,
      MapFragment.FragmentCreator mapCreator) {
    instance.mapCreator = mapCreator;
  }

  public static void injectFinishByRouteMapCreator(MapActivity instance,
      FinishByRouteMapFragment.FragmentCreator finishByRouteMapCreator) {
    instance.finishByRouteMapCreator = finishByRouteMapCreator;
  }
}
