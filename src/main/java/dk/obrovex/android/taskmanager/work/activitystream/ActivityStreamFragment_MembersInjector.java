/*
 * Holds one Provider for each injectable field of ActivityStreamFragment, given to the constructor
 * or to create. injectMembers fetches the adapter and the presenter from their providers at once
 * and wraps the other two in Lazy. It then writes each field through its own static inject method.
 * Those static methods can also be called on their own to set one field.
 */
package dk.obrovex.android.taskmanager.work.activitystream;

import android.view.inputmethod.InputMethodManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import dk.obrovex.android.taskmanager.work.activitystream.adapter.ActivityStreamAdapter;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of ActivityStreamFragment in their declaration order: adapter,
 * downloadReceiver, presenter, ime. Lazy fields get a new DoubleCheck.lazy wrapper per injection,
 * so nothing is taken from their provider before the first get().
 */
public final class ActivityStreamFragment_MembersInjector implements MembersInjector<ActivityStreamFragment> {
  private final Provider<ActivityStreamAdapter> adapterProvider;

  private final Provider<DownloadCompletionReceiver> downloadReceiverProvider;

  private final Provider<ActivityStreamPresenter> presenterProvider;

  private final Provider<InputMethodManager> imeProvider;

  public ActivityStreamFragment_MembersInjector(
      Provider<ActivityStreamAdapter> adapterProvider,
      Provider<DownloadCompletionReceiver> downloadReceiverProvider,
      Provider<ActivityStreamPresenter> presenterProvider,
      Provider<InputMethodManager> imeProvider) {
    this.adapterProvider = adapterProvider;
    this.downloadReceiverProvider = downloadReceiverProvider;
    this.presenterProvider = presenterProvider;
    this.imeProvider = imeProvider;
  }

  public static MembersInjector<ActivityStreamFragment> create(
      Provider<ActivityStreamAdapter> adapterProvider,
      Provider<DownloadCompletionReceiver> downloadReceiverProvider,
      Provider<ActivityStreamPresenter> presenterProvider,
      Provider<InputMethodManager> imeProvider) {
    return new ActivityStreamFragment_MembersInjector(adapterProvider, downloadReceiverProvider, presenterProvider, imeProvider);
  }

  /**
   * Each call reassigns all four fields, replacing whatever a previous injection stored. Because
   * adapter and presenter are fetched right here, creating them happens during injection.
   */
  @Override
  public void injectMembers(ActivityStreamFragment instance) {
    injectAdapter(instance, adapterProvider.get());
    // After the first get(), the Lazy wrapper returns that same receiver on every later get().
    injectDownloadReceiver(instance, DoubleCheck.lazy(downloadReceiverProvider));
    injectPresenter(instance, presenterProvider.get());
    injectIme(instance, DoubleCheck.lazy(imeProvider));
  }

  /**
   * The static setters assign whatever value they are given, with no null check.
   */
  public static void injectAdapter(ActivityStreamFragment instance, ActivityStreamAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectDownloadReceiver(ActivityStreamFragment instance, Lazy<DownloadCompletionReceiver> downloadReceiver) {
    instance.downloadReceiver = downloadReceiver;
  }

  public static void injectPresenter(ActivityStreamFragment instance, ActivityStreamPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectIme(ActivityStreamFragment instance, Lazy<InputMethodManager> ime) {
    instance.ime = ime;
  }
}
