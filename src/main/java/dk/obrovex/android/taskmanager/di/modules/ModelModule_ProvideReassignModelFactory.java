/*
 * Produces ReassignModel instances by calling ModelModule.provideReassignModel, which takes no
 * arguments, and rejecting a null result. Each get reaches the module anew, since the factory
 * holds nothing besides the module.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.reassign.ReassignModel;

public final class ModelModule_ProvideReassignModelFactory implements Factory<ReassignModel> {
  /**
   * This is the factory's only dependency, because the model needs no injected inputs.
   */
  private final ModelModule module;

  public ModelModule_ProvideReassignModelFactory(ModelModule module) {
    this.module = module;
  }

  @Override
  public ReassignModel get() {
    return provideInstance(module);
  }

  public static ReassignModel provideInstance(ModelModule module) {
    // There are no providers to resolve, so this passes the module straight through.
    return proxyProvideReassignModel(module);
  }

  public static ModelModule_ProvideReassignModelFactory create(ModelModule module) {
    return new ModelModule_ProvideReassignModelFactory(module);
  }

  public static ReassignModel proxyProvideReassignModel(ModelModule instance) {
    // If the module returns null, this throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideReassignModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
