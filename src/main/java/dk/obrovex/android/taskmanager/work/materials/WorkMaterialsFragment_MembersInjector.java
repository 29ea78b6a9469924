/*
 * Fills WorkMaterialsFragment's injected fields. injectMembers asks each provider once and assigns
 * through static inject methods that write the fields directly, so the fields must be visible from
 * this package.
 */
package dk.obrovex.android.taskmanager.work.materials;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.work.activitystream.adapter.ActivityStreamAdapter;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of WorkMaterialsFragment in their declaration order: adapter, presenter.
 */
public final class WorkMaterialsFragment_MembersInjector implements MembersInjector<WorkMaterialsFragment> {
  private final Provider<ActivityStreamAdapter> adapterProvider;

  private final Provider<WorkMaterialsPresenter> presenterProvider;

  public WorkMaterialsFragment_MembersInjector(
      Provider<ActivityStreamAdapter> adapterProvider,
      Provider<WorkMaterialsPresenter> presenterProvider) {
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WorkMaterialsFragment> create(
      Provider<ActivityStreamAdapter> adapterProvider,
      Provider<WorkMaterialsPresenter> presenterProvider) {
    return new WorkMaterialsFragment_MembersInjector(adapterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(WorkMaterialsFragment instance) {
    // The adapter is resolved before the presenter, so its provider runs first; each call to
    // injectMembers takes new values from both providers.
    injectAdapter(instance, adapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so one field can be set alone, without an injector instance.
   */
  public static void injectAdapter(WorkMaterialsFragment instance, ActivityStreamAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(WorkMaterialsFragment instance, WorkMaterialsPresenter presenter) {
    instance.presenter = presenter;
  }
}
