/*
 * Lets Dagger obtain an ActivityStreamAdapter from ActivityStreamModule.provideAdapter. get() goes
 * through provideInstance, which resolves the preferences provider, and then through
 * proxyProvideAdapter, which calls the module and rejects a null result. The static methods let
 * other code take part of that path without a factory instance.
 */
package dk.obrovex.android.taskmanager.work.activitystream.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;
import dk.obrovex.android.taskmanager.work.activitystream.adapter.ActivityStreamAdapter;

import javax.inject.Provider;

/**
 * Supplies a new ActivityStreamAdapter from ActivityStreamModule on every get(), built over the *
 * preferences taken from their provider at that time.
 */
public final class ActivityStreamModule_ProvideAdapterFactory implements Factory<ActivityStreamAdapter> {
  private final ActivityStreamModule module;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  public ActivityStreamModule_ProvideAdapterFactory(ActivityStreamModule module,
      Provider<TaskManagerPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ActivityStreamAdapter get() {
    return provideInstance(module, preferencesProvider);
  }

  public static ActivityStreamAdapter provideInstance(ActivityStreamModule module,
      Provider<TaskManagerPreferences> preferencesProvider) {
    // The preferences provider is asked on each call; whether it returns the same object depends
    // on its own binding.
    return proxyProvideAdapter(module, preferencesProvider.get());
  }

  public static ActivityStreamModule_ProvideAdapterFactory create(ActivityStreamModule module,
      Provider<TaskManagerPreferences> preferencesProvider) {
    return new ActivityStreamModule_ProvideAdapterFactory(module, preferencesProvider);
  }

  public static ActivityStreamAdapter proxyProvideAdapter(ActivityStreamModule instance,
      TaskManagerPreferences preferences) {
    // A null from the module fails here with the quoted message, so callers of get() never receive
    // null.
    return Preconditions.checkNotNull(instance.provideAdapter(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
