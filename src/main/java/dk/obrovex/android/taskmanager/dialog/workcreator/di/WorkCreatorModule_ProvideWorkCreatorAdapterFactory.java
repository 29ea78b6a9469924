/*
 * Gives the Dagger graph the adapter that WorkCreatorModule.provideWorkCreatorAdapter builds,
 * behind the Factory interface. get() passes the stored module to provideInstance, which goes to
 * the static proxy. The proxy calls the module method and lets Preconditions.checkNotNull throw,
 * with the given message, when that method returns null.
 */
package dk.obrovex.android.taskmanager.dialog.workcreator.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Supplies a new, empty work creator adapter from WorkCreatorModule on every get().
 */
public final class WorkCreatorModule_ProvideWorkCreatorAdapterFactory implements Factory<FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>>> {
  /**
   * Set once by the constructor. Every get() asks this module again rather than keeping an earlier
   * result.
   */
  private final WorkCreatorModule module;

  public WorkCreatorModule_ProvideWorkCreatorAdapterFactory(WorkCreatorModule module) {
    this.module = module;
  }

  @Override
  public FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>> get() {
    return provideInstance(module);
  }

  public static FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>> provideInstance(WorkCreatorModule module) {
    return proxyProvideWorkCreatorAdapter(module);
  }

  public static WorkCreatorModule_ProvideWorkCreatorAdapterFactory create(WorkCreatorModule module) {
    return new WorkCreatorModule_ProvideWorkCreatorAdapterFactory(module);
  }

  public static FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>> proxyProvideWorkCreatorAdapter(WorkCreatorModule instance) {
    return Preconditions.checkNotNull(instance.provideWorkCreatorAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
