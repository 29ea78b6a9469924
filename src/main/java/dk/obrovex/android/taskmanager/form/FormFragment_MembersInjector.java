/*
 * Fills FormFragment's presenter and adapter fields from two Dagger providers. injectMembers takes
 * one value from each provider on every call and writes it through the static inject methods.
 * Those methods assign the fields directly, so they can also be used on their own with values
 * obtained elsewhere. Values set before the call are overwritten.
 */
package dk.obrovex.android.taskmanager.form;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.form.adapter.BasicAttributeAdapter;
import dk.obrovex.android.taskmanager.form.model.AttributeModel;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of FormFragment in their declaration order: presenter, adapter.
 */
public final class FormFragment_MembersInjector implements MembersInjector<FormFragment> {
  private final Provider<FormFragmentPresenter> presenterProvider;

  private final Provider<FlexibleAdapter<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<?>>>> adapterProvider;

  public FormFragment_MembersInjector(
      Provider<FormFragmentPresenter> presenterProvider,
      Provider<FlexibleAdapter<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<?>>>> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<FormFragment> create(
      Provider<FormFragmentPresenter> presenterProvider,
      Provider<FlexibleAdapter<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<?>>>> adapterProvider) {
    return new FormFragment_MembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(FormFragment instance) {
    // Each call asks both providers again, so whether the fragment gets shared or fresh objects
    // depends on how the providers are bound.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(FormFragment instance, FormFragmentPresenter presenter) {
    // This is a plain field write, so the field must be visible from this package, which is also
    // the fragment's package.
    instance.presenter = presenter;
  }

  public static void injectAdapter(FormFragment instance, FlexibleAdapter<BasicAttributeAdapter<FlexibleViewHolder, AttributeModel<?>>> adapter) {
    instance.adapter = adapter;
  }
}
