/*
 * Fills WorkEquipmentFragment's injected fields. injectMembers asks each provider for one value
 * and assigns it through the static inject methods, which write the fields directly, so those
 * fields cannot be private.
 */
package dk.obrovex.android.taskmanager.work.equipment;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.work.activitystream.adapter.ActivityStreamAdapter;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of WorkEquipmentFragment in their declaration order: presenter, adapter.
 */
public final class WorkEquipmentFragment_MembersInjector implements MembersInjector<WorkEquipmentFragment> {
  private final Provider<WorkEquipmentPresenter> presenterProvider;

  private final Provider<ActivityStreamAdapter> adapterProvider;

  public WorkEquipmentFragment_MembersInjector(
      Provider<WorkEquipmentPresenter> presenterProvider,
      Provider<ActivityStreamAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<WorkEquipmentFragment> create(
      Provider<WorkEquipmentPresenter> presenterProvider,
      Provider<ActivityStreamAdapter> adapterProvider) {
    return new WorkEquipmentFragment_MembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(WorkEquipmentFragment instance) {
    // Each call takes fresh values from the providers, so injecting twice may replace the
    // presenter and adapter with other instances, depending on their bindings.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Static so a single field can be set without building the injector.
   */
  public static void injectPresenter(WorkEquipmentFragment instance, WorkEquipmentPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(WorkEquipmentFragment instance, ActivityStreamAdapter adapter) {
    instance.adapter = adapter;
  }
}
