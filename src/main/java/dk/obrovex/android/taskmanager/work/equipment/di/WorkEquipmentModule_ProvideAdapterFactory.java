/*
 * Lets Dagger obtain the ActivityStreamAdapter bound in WorkEquipmentModule through its
 * provideAdapter method. get() calls provideInstance, which resolves the preferences provider, and
 * then proxyProvideAdapter, which calls the module and rejects null. create and the constructor
 * build the same factory.
 */
package dk.obrovex.android.taskmanager.work.equipment.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;
import dk.obrovex.android.taskmanager.work.activitystream.adapter.ActivityStreamAdapter;

import javax.inject.Provider;

/**
 * Supplies a new ActivityStreamAdapter from WorkEquipmentModule on every get(), built over the *
 * preferences taken from their provider at that time.
 */
public final class WorkEquipmentModule_ProvideAdapterFactory implements Factory<ActivityStreamAdapter> {
  private final WorkEquipmentModule module;

  private final Provider<TaskManagerPreferences> preferencesProvider;

  public WorkEquipmentModule_ProvideAdapterFactory(WorkEquipmentModule module,
      Provider<TaskManagerPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ActivityStreamAdapter get() {
    return provideInstance(module, preferencesProvider);
  }

  public static ActivityStreamAdapter provideInstance(WorkEquipmentModule module,
      Provider<TaskManagerPreferences> preferencesProvider) {
    // One preferences lookup per adapter built; the provider's binding decides whether that object
    // is shared.
    return proxyProvideAdapter(module, preferencesProvider.get());
  }

  public static WorkEquipmentModule_ProvideAdapterFactory create(WorkEquipmentModule module,
      Provider<TaskManagerPreferences> preferencesProvider) {
    return new WorkEquipmentModule_ProvideAdapterFactory(module, preferencesProvider);
  }

  public static ActivityStreamAdapter proxyProvideAdapter(WorkEquipmentModule instance,
      TaskManagerPreferences preferences) {
    // A null from the module fails here with the quoted message instead of being injected.
    return Preconditions.checkNotNull(instance.provideAdapter(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
