/*
 * Builds FormFragmentModel instances from six injected collaborators: the RAppConfig, a Gson
 * instance, a TaskManagerLogger and three fragment creators, for a location map fragment, a
 * TaskManagerFragmentDialog and a QR scanner dialog. The constructor only stores the six
 * providers. On each get, provideInstance resolves every provider once and passes the values, in a
 * fixed order, to ModelModule.provideFormFragmentModel through a proxy that rejects a null result.
 * The factory stores no model, so repeated gets resolve all six inputs and call the module again
 * each time.
 */
package dk.obrovex.android.taskmanager.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.obrovex.android.taskmanager.dialog.TaskManagerFragmentDialog;
import dk.obrovex.android.taskmanager.form.FormFragmentModel;
import dk.obrovex.android.taskmanager.form.map.LocationAdapterMapFragment;
import dk.obrovex.android.taskmanager.form.qr.QRScannerDialogFragment;
import dk.obrovex.android.taskmanager.realm.model.RAppConfig;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;

import javax.inject.Provider;

public final class ModelModule_ProvideFormFragmentModelFactory implements Factory<FormFragmentModel> {
  private final ModelModule module;

  private final Provider<RAppConfig> appConfigProvider;

  /**
   * This supplies the Gson instance that is passed to the module, presumably for JSON handling
   * inside the form model.
   */
  private final Provider<Gson> gsonProvider;

  /**
   * This supplies the logger that is handed to the module along with the other inputs.
   */
  private final Provider<TaskManagerLogger> loggerProvider;

  /**
   * This is the creator for LocationAdapterMapFragment, passed to the module as its fourth
   * argument.
   */
  private final Provider<LocationAdapterMapFragment.FragmentCreator> mapCreatorProvider;

  /**
   * This is the creator for TaskManagerFragmentDialog, passed to the module as its fifth argument.
   */
  private final Provider<TaskManagerFragmentDialog.FragmentCreator> dialogCreatorProvider;

  /**
   * This is the creator for QRScannerDialogFragment; its field name differs from its proxy
   * parameter name, but it is the same QRScannerDialogFragment.FragmentCreator value.
   */
  private final Provider<QRScannerDialogFragment.FragmentCreator> qrScannerDialogFragmentProvider;

  public ModelModule_ProvideFormFragmentModelFactory(ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<Gson> gsonProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<LocationAdapterMapFragment.FragmentCreator> mapCreatorProvider,
      Provider<TaskManagerFragmentDialog.FragmentCreator> dialogCreatorProvider,
      Provider<QRScannerDialogFragment.FragmentCreator> qrScannerDialogFragmentProvider) {
    // Only references are stored here, and no provider is resolved until get runs.
    this.module = module;
    this.appConfigProvider = appConfigProvider;
    this.gsonProvider = gsonProvider;
    this.loggerProvider = loggerProvider;
    this.mapCreatorProvider = mapCreatorProvider;
    this.dialogCreatorProvider = dialogCreatorProvider;
    this.qrScannerDialogFragmentProvider = qrScannerDialogFragmentProvider;
  }

  @Override
  public FormFragmentModel get() {
    return provideInstance(module, appConfigProvider, gsonProvider, loggerProvider, mapCreatorProvider, dialogCreatorProvider, qrScannerDialogFragmentProvider);
  }

  public static FormFragmentModel provideInstance(ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<Gson> gsonProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<LocationAdapterMapFragment.FragmentCreator> mapCreatorProvider,
      Provider<TaskManagerFragmentDialog.FragmentCreator> dialogCreatorProvider,
      Provider<QRScannerDialogFragment.FragmentCreator> qrScannerDialogFragmentProvider) {
    // The providers are resolved left to right in the order config, Gson, logger, map creator,
    // dialog creator and QR creator; if any of them throws, the providers after it are not asked
    // and the module is not called.
    return proxyProvideFormFragmentModel(module, appConfigProvider.get(), gsonProvider.get(), loggerProvider.get(), mapCreatorProvider.get(), dialogCreatorProvider.get(), qrScannerDialogFragmentProvider.get());
  }

  public static ModelModule_ProvideFormFragmentModelFactory create(ModelModule module,
      Provider<RAppConfig> appConfigProvider,
      Provider<Gson> gsonProvider,
      Provider<TaskManagerLogger> loggerProvider,
      Provider<LocationAdapterMapFragment.FragmentCreator> mapCreatorProvider,
      Provider<TaskManagerFragmentDialog.FragmentCreator> dialogCreatorProvider,
      Provider<QRScannerDialogFragment.FragmentCreator> qrScannerDialogFragmentProvider) {
    // This wraps the constructor with the identical six-provider signature, so the argument order
    // here must match the constructor's.
    return new ModelModule_ProvideFormFragmentModelFactory(module, appConfigProvider, gsonProvider, loggerProvider, mapCreatorProvider, dialogCreatorProvider, qrScannerDialogFragmentProvider);
  }

  /**
   * Parameter order must match ModelModule.provideFormFragmentModel, because the three
   * FragmentCreator types are distinct nested classes and would not compile if swapped.
   */
  public static FormFragmentModel proxyProvideFormFragmentModel(ModelModule instance,
      RAppConfig appConfig, Gson gson, TaskManagerLogger logger,
      LocationAdapterMapFragment.FragmentCreator mapCreator,
      TaskManagerFragmentDialog.FragmentCreator dialogCreator,
      QRScannerDialogFragment.FragmentCreator qrScannerDialogFragmentCreator) {
    // A null FormFragmentModel from the module triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFormFragmentModel(appConfig, gson, logger, mapCreator, dialogCreator, qrScannerDialogFragmentCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
