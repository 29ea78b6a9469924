/*
 * Gives the Dagger graph the form attribute adapter that FormFragmentModule.provideFormAdapter
 * builds, behind the Factory interface. get() goes through provideInstance to the static proxy
 * with the stored module. The proxy calls the module method and lets Preconditions.checkNotNull
 * throw, with the given message, when that method returns null.
 */
package dk.obrovex.android.taskmanager.form.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.form.adapter.BasicAttributeAdapter;
import dk.obrovex.android.taskmanager.form.model.AttributeModel;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

/**
 * Supplies a new, empty form attribute adapter from FormFragmentModule on every get().
 */
public final class FormFragmentModule_ProvideFormAdapterFactory implements Factory<FlexibleAdapter<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<?>>>> {
  /**
   * Set once by the constructor. Every get() calls this module again.
   */
  private final FormFragmentModule module;

  public FormFragmentModule_ProvideFormAdapterFactory(FormFragmentModule module) {
    this.module = module;
  }

  @Override
  public FlexibleAdapter<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<?>>> get() {
    return provideInstance(module);
  }

  public static FlexibleAdapter<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<?>>> provideInstance(FormFragmentModule module) {
    return proxyProvideFormAdapter(module);
  }

  public static FormFragmentModule_ProvideFormAdapterFactory create(FormFragmentModule module) {
    return new FormFragmentModule_ProvideFormAdapterFactory(module);
  }

  public static FlexibleAdapter<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<?>>> proxyProvideFormAdapter(FormFragmentModule instance) {
    // A null from the module fails here at once, so no injected field ever receives null.
    return Preconditions.checkNotNull(instance.provideFormAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
