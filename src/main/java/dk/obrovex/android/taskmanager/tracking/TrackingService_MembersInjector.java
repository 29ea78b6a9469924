/*
 * Fills the dependency fields of a TrackingService instance from the fourteen providers the
 * injector holds. injectMembers resolves most providers immediately and writes each value straight
 * into the service's fields, so those fields must be reachable from this package, and they are set
 * only after the service object already exists. Realm is handed over as the provider itself, and
 * the two activity launchers plus the date formatter are wrapped as lazy handles, so those four
 * are not built during injection. Each static inject method writes one field and can be called on
 * its own.
 */
package dk.obrovex.android.taskmanager.tracking;

import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import dk.obrovex.android.taskmanager.location.LocationManager;
import dk.obrovex.android.taskmanager.map.MapActivity;
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint;
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity;
import dk.obrovex.android.taskmanager.taskslist.TaskListModel;
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger;
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences;

import io.reactivex.Observable;
import io.realm.Realm;

import java.text.DateFormat;

import javax.inject.Provider;

public final class TrackingService_MembersInjector implements MembersInjector<TrackingService> {
    private final Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider;
    private final Provider<NotificationManagerCompat> notificationManagerProvider;
    private final Provider<LocationManager> locationMangerProvider;
    private final Provider<TaskManagerEndpoint> endpointProvider;
    private final Provider<TaskManagerPreferences> prefsProvider;
    private final Provider<TaskManagerLogger> loggerProvider;
    private final Provider<TrackingActionReceiver> trackingReceiverProvider;
    private final Provider<Realm> realmProvider;
    private final Provider<TrackingServiceModel> modelProvider;
    private final Provider<MapActivity.Launcher> mapActivityLauncherProvider;
    private final Provider<TaskDetailsActivity.Launcher> taskDetailsActivityLauncherProvider;
    private final Provider<TaskListModel> taskListModelProvider;
    private final Provider<DateFormat> dateFormatterProvider;
    private final Provider<PowerManager> powerManagerProvider;

    /**
     * Only stores the providers without calling them; nothing is resolved until injectMembers
     * runs, so a provider that would fail fails at injection time, not here.
     */
    public TrackingService_MembersInjector(Provider<Observable<LocationManager.NewLocationEvent>> locationObservableProvider, Provider<NotificationManagerCompat> notificationManagerProvider, Provider<LocationManager> locationMangerProvider, Provider<TaskManagerEndpoint> endpointProvider, Provider<TaskManagerPreferences> prefsProvider, Provider<TaskManagerLogger> loggerProvider, Provider<TrackingActionReceiver> trackingReceiverProvider, Provider<Realm> realmProvider, Provider<TrackingServiceModel> modelProvider, Provider<MapActivity.Launcher> mapActivityLauncherProvider, Provider<TaskDetailsActivity.Launcher> taskDetailsActivityLauncherProvider, Provider<TaskListModel> taskListModelProvider, Provider<DateFormat> dateFormatterProvider, Provider<PowerManager> powerManagerProvider) {
        this.locationObservableProvider = locationObservableProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.locationMangerProvider = locationMangerProvider;
        this.endpointProvider = endpointProvider;
        this.prefsProvider = prefsProvider;
        this.loggerProvider = loggerProvider;
        this.trackingReceiverProvider = trackingReceiverProvider;
        this.realmProvider = realmProvider;
        this.modelProvider = modelProvider;
        this.mapActivityLauncherProvider = mapActivityLauncherProvider;
        this.taskDetailsActivityLauncherProvider = taskDetailsActivityLauncherProvider;
        this.taskListModelProvider = taskListModelProvider;
        this.dateFormatterProvider = dateFormatterProvider;
        this.powerManagerProvider = powerManagerProvider;
    }

    /**
     * Arguments are matched to constructor parameters by position: provider goes to the location
     * observable, provider13 to the power manager, and the rest follow field order.
     */
    public static MembersInjector<TrackingService> create(Provider<Observable<LocationManager.NewLocationEvent>> provider, Provider<NotificationManagerCompat> provider1, Provider<LocationManager> provider2, Provider<TaskManagerEndpoint> provider3, Provider<TaskManagerPreferences> provider4, Provider<TaskManagerLogger> provider5, Provider<TrackingActionReceiver> provider6, Provider<Realm> provider7, Provider<TrackingServiceModel> provider8, Provider<MapActivity.Launcher> provider9, Provider<TaskDetailsActivity.Launcher> provider10, Provider<TaskListModel> provider11, Provider<DateFormat> provider12, Provider<PowerManager> provider13) {
        return new TrackingService_MembersInjector(provider, provider1, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13);
    }

    /**
     * Each call asks the eager providers again, so two injected services get whatever their
     * bindings yield per get(), shared or new depending on scope. No assignment depends on
     * another; the sequence only fixes the order in which providers are invoked.
     */
    @Override
    public void injectMembers(TrackingService service) {
        injectLocationObservable(service, this.locationObservableProvider.get());
        injectNotificationManager(service, this.notificationManagerProvider.get());
        injectLocationManger(service, this.locationMangerProvider.get());
        injectEndpoint(service, this.endpointProvider.get());
        injectPrefs(service, this.prefsProvider.get());
        injectLogger(service, this.loggerProvider.get());
        injectTrackingReceiver(service, this.trackingReceiverProvider.get());
        // Unlike its neighbours this passes the Provider rather than a Realm, so the service
        // obtains a Realm each time it calls get() instead of holding one taken at injection time.
        injectRealmProvider(service, this.realmProvider);
        injectModel(service, this.modelProvider.get());
        // DoubleCheck.lazy defers the launcher until the service first calls get(), then caches
        // that instance for later calls; a new Lazy is made per injection, so the cache belongs to
        // this one service.
        injectMapActivityLauncher(service, DoubleCheck.lazy(this.mapActivityLauncherProvider));
        injectTaskDetailsActivityLauncher(service, DoubleCheck.lazy(this.taskDetailsActivityLauncherProvider));
        injectTaskListModel(service, this.taskListModelProvider.get());
        // Same deferral as the launchers: the DateFormat is built on first use and reused
        // afterwards by this service only.
        injectDateFormatter(service, DoubleCheck.lazy(this.dateFormatterProvider));
        injectPowerManager(service, this.powerManagerProvider.get());
    }

    /**
     * Plain field writes with no null check, so a null returned by a provider is stored as is.
     */
    public static void injectLocationObservable(TrackingService service, Observable<LocationManager.NewLocationEvent> locationObservable) {
        service.locationObservable = locationObservable;
    }

    public static void injectNotificationManager(TrackingService service, NotificationManagerCompat notificationManager) {
        service.notificationManager = notificationManager;
    }

    public static void injectLocationManger(TrackingService service, LocationManager locationManger) {
        service.locationManger = locationManger;
    }

    public static void injectEndpoint(TrackingService service, TaskManagerEndpoint endpoint) {
        service.endpoint = endpoint;
    }

    public static void injectPrefs(TrackingService service, TaskManagerPreferences prefs) {
        service.prefs = prefs;
    }

    public static void injectLogger(TrackingService service, TaskManagerLogger logger) {
        service.logger = logger;
    }

    public static void injectTrackingReceiver(TrackingService service, TrackingActionReceiver trackingReceiver) {
        service.trackingReceiver = trackingReceiver;
    }

    /**
     * Keeps the Provider for later calls; whether each get() returns a new Realm depends on how
     * the Realm binding is scoped.
     */
    public static void injectRealmProvider(TrackingService service, Provider<Realm> realmProvider) {
        service.realmProvider = realmProvider;
    }

    public static void injectModel(TrackingService service, TrackingServiceModel model) {
        service.model = model;
    }

    /**
     * The field type is Lazy, so the service must call get() on it to reach the launcher.
     */
    public static void injectMapActivityLauncher(TrackingService service, Lazy<MapActivity.Launcher> mapActivityLauncher) {
        service.mapActivityLauncher = mapActivityLauncher;
    }

    public static void injectTaskDetailsActivityLauncher(TrackingService service, Lazy<TaskDetailsActivity.Launcher> taskDetailsActivityLauncher) {
        service.taskDetailsActivityLauncher = taskDetailsActivityLauncher;
    }

    public static void injectTaskListModel(TrackingService service, TaskListModel taskListModel) {
        service.taskListModel = taskListModel;
    }

    public static void injectDateFormatter(TrackingService service, Lazy<DateFormat> dateFormatter) {
        service.dateFormatter = dateFormatter;
    }

    /**
     * Resolved eagerly in injectMembers, unlike the launchers, so the service has it as soon as
     * injection returns.
     */
    public static void injectPowerManager(TrackingService service, PowerManager powerManager) {
        service.powerManager = powerManager;
    }
}
