/*
 * Fills the four injectable fields of a MessageReceiver from Dagger providers: two activity
 * launchers, a Gson instance and a relay for new-task notification events. A caller builds one
 * injector through create or the constructor, passing the four providers, and then calls
 * injectMembers for each receiver instance. Each call pulls a value from every provider at that
 * moment, so whether receivers share an object depends on how those providers are scoped. The
 * static inject methods each assign one field and can also be called on their own by code that
 * already holds the value.
 */
package dk.obrovex.android.taskmanager.push;

import com.google.gson.Gson;
import com.jakewharton.rxrelay2.Relay;

import dagger.MembersInjector;

import dk.obrovex.android.taskmanager.push.tasklist.AffectedTaskListActivity;
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity;

import javax.inject.Provider;

public final class MessageReceiver_MembersInjector implements MembersInjector<MessageReceiver> {
  private final Provider<AffectedTaskListActivity.Launcher> affectedTasksActivityLauncherProvider;

  private final Provider<TaskDetailsActivity.Launcher> taskDetailsActivityLauncherProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Relay<OnNewTaskNotificationEvent>> publishRelayProvider;

  public MessageReceiver_MembersInjector(
      Provider<AffectedTaskListActivity.Launcher> affectedTasksActivityLauncherProvider,
      Provider<TaskDetailsActivity.Launcher> taskDetailsActivityLauncherProvider,
      Provider<Gson> gsonProvider,
      Provider<Relay<OnNewTaskNotificationEvent>> publishRelayProvider) {
    this.affectedTasksActivityLauncherProvider = affectedTasksActivityLauncherProvider;
    this.taskDetailsActivityLauncherProvider = taskDetailsActivityLauncherProvider;
    this.gsonProvider = gsonProvider;
    this.publishRelayProvider = publishRelayProvider;
  }

  public static MembersInjector<MessageReceiver> create(
      Provider<AffectedTaskListActivity.Launcher> affectedTasksActivityLauncherProvider,
      Provider<TaskDetailsActivity.Launcher> taskDetailsActivityLauncherProvider,
      Provider<Gson> gsonProvider,
      Provider<Relay<OnNewTaskNotificationEvent>> publishRelayProvider) {
    return new MessageReceiver_MembersInjector(
        affectedTasksActivityLauncherProvider,
        taskDetailsActivityLauncherProvider,
        gsonProvider,
        publishRelayProvider);
  }

  /**
   * Each provider is fetched eagerly and the fields are assigned in declaration order. If any
   * get() throws, the fields before it are already set and the ones after it stay untouched.
   */
  @Override
  public void injectMembers(MessageReceiver instance) {
    injectAffectedTasksActivityLauncher(instance, affectedTasksActivityLauncherProvider.get());
    injectTaskDetailsActivityLauncher(instance, taskDetailsActivityLauncherProvider.get());
    injectGson(instance, gsonProvider.get());
    injectPublishRelay(instance, publishRelayProvider.get());
  }

  public static void injectAffectedTasksActivityLauncher(
      MessageReceiver instance, AffectedTaskListActivity.Launcher affectedTasksActivityLauncher) {
    instance.affectedTasksActivityLauncher = affectedTasksActivityLauncher;
  }

  public static void injectTaskDetailsActivityLauncher(
      MessageReceiver instance, TaskDetailsActivity.Launcher taskDetailsActivityLauncher) {
    instance.taskDetailsActivityLauncher = taskDetailsActivityLauncher;
  }

  public static void injectGson(MessageReceiver instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * The relay is stored as given, with no null check at this point, so a null from the provider
   * ends up in the field unchanged.
   */
  public static void injectPublishRelay(
      MessageReceiver instance, Relay<OnNewTaskNotificationEvent> publishRelay) {
    instance.publishRelay = publishRelay;
  }
}
