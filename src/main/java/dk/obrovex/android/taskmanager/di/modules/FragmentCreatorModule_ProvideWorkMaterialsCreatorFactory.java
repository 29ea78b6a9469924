/*
 * Hands out the WorkMaterialsFragment.FragmentCreator built by FragmentCreatorModule. get(),
 * provideInstance and the proxy form one chain that calls the module per request and rejects null.
 * The factory keeps no result of its own. create builds an instance around a module for the graph
 * to hold.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.work.materials.WorkMaterialsFragment;

/**
 * Supplies the WorkMaterialsFragment.FragmentCreator from
 * FragmentCreatorModule.provideWorkMaterialsCreator. Unscoped here; the * component wraps it in
 * DoubleCheck, which keeps the one creator.
 */
public final class FragmentCreatorModule_ProvideWorkMaterialsCreatorFactory implements Factory<WorkMaterialsFragment.FragmentCreator> {
  /**
   * The module behind every call; it is held as passed in and never replaced.
   */
  private final FragmentCreatorModule module;

  public FragmentCreatorModule_ProvideWorkMaterialsCreatorFactory(FragmentCreatorModule module) {
    this.module = module;
  }

  @Override
  public WorkMaterialsFragment.FragmentCreator get() {
    return provideInstance(module);
  }

  public static WorkMaterialsFragment.FragmentCreator provideInstance(FragmentCreatorModule module) {
    return proxyProvideWorkMaterialsCreator(module);
  }

  public static FragmentCreatorModule_ProvideWorkMaterialsCreatorFactory create(FragmentCreatorModule module) {
    return new FragmentCreatorModule_ProvideWorkMaterialsCreatorFactory(module);
  }

  public static WorkMaterialsFragment.FragmentCreator proxyProvideWorkMaterialsCreator(FragmentCreatorModule instance) {
    // The module's result must be non-null; a null raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideWorkMaterialsCreator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
