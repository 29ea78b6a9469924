/*
 * Builds the work activity adapter by calling WorkActivityModule's provider method. get delegates
 * to provideInstance, which calls the proxy method, which calls the module and checks the result
 * is non-null. Nothing is cached, so each get runs the module method again. create and the
 * constructor only bind the factory to one module instance.
 */
package dk.obrovex.android.taskmanager.work.activity.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Supplies a new, empty work activity adapter from WorkActivityModule on every get().
 */
public final class WorkActivityModule_ProvideActivityStreamAdapterFactory implements Factory<FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>>> {
  private final WorkActivityModule module;

  public WorkActivityModule_ProvideActivityStreamAdapterFactory(WorkActivityModule module) {
    this.module = module;
  }

  @Override
  public FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>> get() {
    return provideInstance(module);
  }

  public static FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>> provideInstance(WorkActivityModule module) {
    return proxyProvideActivityStreamAdapter(module);
  }

  public static WorkActivityModule_ProvideActivityStreamAdapterFactory create(WorkActivityModule module) {
    return new WorkActivityModule_ProvideActivityStreamAdapterFactory(module);
  }

  public static FlexibleAdapter<AbstractFlexibleItem<? extends FlexibleViewHolder>> proxyProvideActivityStreamAdapter(WorkActivityModule instance) {
    // If the module returns null, Preconditions.checkNotNull throws a NullPointerException with
    // this message, so a null never reaches an injection site.
    return Preconditions.checkNotNull(instance.provideActivityStreamAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
