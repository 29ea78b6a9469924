/*
 * Lets Dagger obtain an ActivityStreamAdapter from WorkMaterialsModule.provideMaterialsAdapter.
 * get() goes to provideInstance, which resolves the preferences, and then to
 * proxyProvideMaterialsAdapter, which calls the module and rejects null. The static methods let
 * callers skip the factory instance, and create and the constructor are equivalent.
 */
package dk.obrovex.android.taskmanager.work.materials.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;
import dk.obrovex.android.taskmanager.work.activitystream.adapter.ActivityStreamAdapter;

import javax.inject.Provider;

/**
 * Supplies a new ActivityStreamAdapter from WorkMaterialsModule on every get(), built over the *
 * preferences taken from their provider at that time.
 */
public final class WorkMaterialsModule_ProvideMaterialsAdapterFactory implements Factory<ActivityStreamAdapter> {
  /**
   * Held for the factory's lifetime; each get() calls this same module instance.
   */
  private final WorkMaterialsModule module;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  public WorkMaterialsModule_ProvideMaterialsAdapterFactory(WorkMaterialsModule module,
      Provider<TaskManagerPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ActivityStreamAdapter get() {
    return provideInstance(module, preferencesProvider);
  }

  public static ActivityStreamAdapter provideInstance(WorkMaterialsModule module,
      Provider<TaskManagerPreferences> preferencesProvider) {
    // The preferences provider is consulted once per adapter built.
    return proxyProvideMaterialsAdapter(module, preferencesProvider.get());
  }

  public static WorkMaterialsModule_ProvideMaterialsAdapterFactory create(WorkMaterialsModule module,
      Provider<TaskManagerPreferences> preferencesProvider) {
    return new WorkMaterialsModule_ProvideMaterialsAdapterFactory(module, preferencesProvider);
  }

  public static ActivityStreamAdapter proxyProvideMaterialsAdapter(WorkMaterialsModule instance,
      TaskManagerPreferences preferences) {
    // Throws with the quoted message if the module returns null, so no null adapter is injected.
    return Preconditions.checkNotNull(instance.provideMaterialsAdapter(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
