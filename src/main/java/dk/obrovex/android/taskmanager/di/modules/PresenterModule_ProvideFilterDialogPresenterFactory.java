/*
 * Supplies FilterDialogPresenter instances to a Dagger graph. get resolves the FilterDialogModel
 * provider and passes the model to PresenterModule.provideFilterDialogPresenter, rejecting a null
 * result. Nothing is cached, so each get resolves the model again and calls the module anew.
 */
package dk.obrovex.android.taskmanager.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.filter.FilterDialogModel;
import dk.obrovex.android.taskmanager.dialog.filter.FilterDialogPresenter;

import javax.inject.Provider;

public final class PresenterModule_ProvideFilterDialogPresenterFactory
    implements Factory<FilterDialogPresenter> {
  private final PresenterModule module;

  private final Provider<FilterDialogModel> filterDialogModelProvider;

  public PresenterModule_ProvideFilterDialogPresenterFactory(
      PresenterModule module, Provider<FilterDialogModel> filterDialogModelProvider) {
    this.module = module;
    this.filterDialogModelProvider = filterDialogModelProvider;
  }

  @Override
  public FilterDialogPresenter get() {
    return provideInstance(module, filterDialogModelProvider);
  }

  public static FilterDialogPresenter provideInstance(
      PresenterModule module, Provider<FilterDialogModel> filterDialogModelProvider) {
    // The model provider is resolved on every call, so whether presenters share a model depends on
    // that provider's binding.
    return proxyProvideFilterDialogPresenter(module, filterDialogModelProvider.get());
  }

  public static PresenterModule_ProvideFilterDialogPresenterFactory create(
      PresenterModule module, Provider<FilterDialogModel> filterDialogModelProvider) {
    return new PresenterModule_ProvideFilterDialogPresenterFactory(
        module, filterDialogModelProvider);
  }

  public static FilterDialogPresenter proxyProvideFilterDialogPresenter(
      PresenterModule instance, FilterDialogModel model) {
    // Throws a NullPointerException carrying this message if the module returns null; otherwise
    // returns the presenter unchanged.
    return Preconditions.checkNotNull(
        instance.provideFilterDialogPresenter(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
