/*
 * Hands out the WorkEquipmentFragment.FragmentCreator built by FragmentCreatorModule. Each get()
 * runs provideInstance and then the proxy, which calls the module once per request and rejects a
 * null result. Nothing is cached in this class. The static entry points serve callers that hold
 * only the module.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.work.equipment.WorkEquipmentFragment;

/**
 * Supplies the WorkEquipmentFragment.FragmentCreator from
 * FragmentCreatorModule.provideWorkEquipmentCreator. Unscoped here; the * component wraps it in
 * DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideWorkEquipmentCreatorFactory implements Factory<WorkEquipmentFragment.FragmentCreator> {
  /**
   * The module all requests go to; it is not checked for null when stored, so that error waits
   * until get().
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideWorkEquipmentCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public WorkEquipmentFragment.FragmentCreator get() {
    return provideInstance(module);
  }

  public static WorkEquipmentFragment.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideWorkEquipmentCreator(module);
  }

  public static FragmentCreatorModule_ProvideWorkEquipmentCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideWorkEquipmentCreatorFactory(module);
  }

  public static WorkEquipmentFragment.FragmentCreator proxyProvideWorkEquipmentCreator(FragmentCreatorModule instance) {
    // On a null creator this throws NullPointerException with the given message instead of
    // returning it.
    return Preconditions.checkNotNull(instance.provideWorkEquipmentCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
