/*
 * Records device locations in a foreground service while tracking is on, stores each fix in Realm
 * and uploads the fixes to the server in batches. TrackingServiceCreator sends start and stop
 * intents to onStartCommand. That method asks the server for location-tracked tasks and
 * finish-by-route filters, and posts an ongoing notification with a stop action for each. onCreate
 * sets up the foreground notification, the stop receiver, the wake lock and the location pipeline,
 * and onDestroy tears them down. Uploaded rows are marked synced, and unsynced rows are re-sent
 * whenever the pipeline is rebuilt. State changes go out on the shared trackingMessenger relays.
 */
package dk.obrovex.android.taskmanager.tracking

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.jakewharton.rxrelay2.PublishRelay

import dagger.Lazy

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.location.LocationManager
import dk.obrovex.android.taskmanager.map.MapActivity
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.LiveTrackLoggingRequest
import dk.obrovex.android.taskmanager.network.models.RouteFilter
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.network.models.task.ActiveTaskListRequest
import dk.obrovex.android.taskmanager.network.models.task.FindTaskByIDRequest
import dk.obrovex.android.taskmanager.realm.model.RLocation
import dk.obrovex.android.taskmanager.task.TaskDetailsActivity
import dk.obrovex.android.taskmanager.task.model.TrackingModel
import dk.obrovex.android.taskmanager.taskslist.TaskListModel
import dk.obrovex.android.taskmanager.taskslist.TaskListPresenter
import dk.obrovex.android.taskmanager.tracking.di.TrackingServiceModule
import dk.obrovex.android.taskmanager.tracking.events.FinishByRouteChangedEvent
import dk.obrovex.android.taskmanager.tracking.events.OnTaskAffectedEvent
import dk.obrovex.android.taskmanager.tracking.events.TrackingChanged
import dk.obrovex.android.taskmanager.tracking.events.TrackingServiceHealthEvent
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.utils.batch

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider

class TrackingService : Service() {

    /**
     * Builds the intents that drive onStartCommand. Both helpers use startForegroundService, which
     * works because onCreate calls startForeground as soon as the service is created. The task id
     * defaults to DEFAULT_TRACKED_TASK_ID, which onStartCommand treats as global tracking.
     */
    class TrackingServiceCreator {
        fun startTrackingService(context: Context = TaskManagerApplication.getInstance(), trackedTask: Int = DEFAULT_TRACKED_TASK_ID) {
            val intent = createTrackingServiceIntent(context)
            intent.action = TASK_TRACKING_STARTED_ACTION
            intent.putExtra(TASK_TRACKING_ACTION_KEY, trackedTask)
            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * forceStop makes onStartCommand clear global tracking and call sendCompletion at once,
         * skipping the server check for tasks that are still active.
         */
        fun taskTrackingStopped(context: Context = TaskManagerApplication.getInstance(), trackedTask: Int = DEFAULT_TRACKED_TASK_ID, forceStop: Boolean = false) {
            val intent = createTrackingServiceIntent(context)
            intent.action = TASK_TRACKING_STOPPED_ACTION
            intent.putExtra(TASK_TRACKING_ACTION_KEY, trackedTask)
            intent.putExtra(FORCE_STOP_KEY, forceStop)
            ContextCompat.startForegroundService(context, intent)
        }

        private fun createTrackingServiceIntent(context: Context): Intent =
                Intent(context, TrackingService::class.java)

    }

    /**
     * Partial wake lock acquired at the end of onCreate with no timeout and released only in
     * onDestroy, so the CPU stays awake for the whole life of the service.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Subscription to the live location chain. createLocationListener disposes it before building
     * a new one, and onDestroy disposes it for good. The backlog upload started alongside it is
     * not held here.
     */
    private var locationDisposable: Disposable? = null

    /**
     * Lazy, so the formatter is only built when an affected-task notification needs it.
     */
    @Inject
    @Named("withoutTime")
    lateinit var dateFormatter: Lazy<DateFormat>

    @Inject
    lateinit var logger: TaskManagerLogger

    @Inject
    lateinit var endpoint: TaskManagerEndpoint

    @Inject
    lateinit var locationManger: LocationManager

    /**
     * Stream of location events consumed by createLocationListener; its completion or error stops
     * the service through doAfterTerminate.
     */
    @Inject
    lateinit var locationObservable: Observable<LocationManager.NewLocationEvent>

    @Inject
    lateinit var powerManager: PowerManager

    @Inject
    lateinit var notificationManager: NotificationManagerCompat

    @Inject
    lateinit var prefs: TaskManagerPreferences

    @Inject
    lateinit var taskDetailsActivityLauncher: Lazy<TaskDetailsActivity.Launcher>

    @Inject
    lateinit var taskListModel: TaskListModel

    @Inject
    lateinit var mapActivityLauncher: Lazy<MapActivity.Launcher>

    @Inject
    lateinit var model: TrackingServiceModel

    @Inject
    lateinit var trackingReceiver: TrackingActionReceiver

    /**
     * Only onDestroy uses this. The upload paths open their own instances with
     * Realm.getDefaultInstance and close them after each transaction.
     */
    @Inject
    lateinit var realmProvider: Provider<Realm>

    override fun onCreate() {
        super.onCreate()
        // Injection must come first, since every step below reads injected fields.
        TaskManagerApplication.getInstance()
                .getAppComponent()
                .newTrackingServiceSubComponent(TrackingServiceModule())
                .inject(this) //injecting

        // Channels exist only from API 26. Both are created before any notify call, so posts on
        // TRACKING_CHANNEL and AFFECTED_CHANNEL have a channel to land in; AFFECTED_CHANNEL gets
        // IMPORTANCE_MAX.
        if (Build.VERSION.SDK_INT >= 26) {
            val notificationManager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(createNotificationChannel(TRACKING_CHANNEL))
            notificationManager.createNotificationChannel(createNotificationChannel(AFFECTED_CHANNEL, NotificationManager.IMPORTANCE_MAX))
        }

        // Group summary for TRACKING_CHANNEL; the per-task, uploading and error notifications join
        // the same group as children.
        val notification: Notification = NotificationCompat.Builder(this, TRACKING_CHANNEL)
                .setContentText(resources.getString(R.string.tracking_foreground_notification_text))
                .setGroup(TRACKING_CHANNEL)
                .setGroupSummary(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(R.drawable.ic_notification)
                .build()

        // Must run soon after a startForegroundService call. On later start commands the service
        // is already in the foreground, so onStartCommand does not repeat this step.
        this.startForeground(FOREGROUND_NOTIFICATION_ID, notification)
        // The stop actions on task notifications broadcast TRACKING_STOP_ACTION_RECEIVER scoped to
        // this package, so a non-exported registration still receives them.
        ContextCompat.registerReceiver(this, trackingReceiver, IntentFilter(TRACKING_STOP_ACTION_RECEIVER), ContextCompat.RECEIVER_NOT_EXPORTED)
        // Lets a change of the upload interval rebuild the location chain while the service runs.
        prefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener)

        createLocationListener()
        // Sets the static flag and publishes a health event; onDestroy reverses both.
        setServiceRunning(true)
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "taskmanager:TrackingWakeLock")
        wakeLock!!.acquire()
    }

    /**
     * Both channels share the same user-visible name and differ only in id and importance.
     */
    private fun createNotificationChannel(channelName: String, importance: Int = NotificationManager.IMPORTANCE_DEFAULT): NotificationChannel =
        NotificationChannel(channelName, resources.getString(R.string.tracking_channel_name), importance).apply { enableLights(true) }

    /**
     * A START_STICKY restart can deliver a null intent. The null check turns that into a no-op
     * beyond the setup already done in onCreate.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && intent.action != null) {
            when (intent.action) {
                TASK_TRACKING_STARTED_ACTION -> {
                    // A missing extra falls back to DEFAULT_TRACKED_TASK_ID, which means global
                    // tracking.
                    val trackedTaskId = intent.getIntExtra(TASK_TRACKING_ACTION_KEY, DEFAULT_TRACKED_TASK_ID)
                    trackingMessenger.trackingRelay.accept(TrackingChanged(trackedTaskId, true))
                    // Runs asynchronously and re-posts a notification for every task the server
                    // reports with location tracking, so tasks started earlier keep theirs. Errors
                    // are already logged in createActiveTaskRequest, hence the empty error
                    // handler.
                    createActiveTaskRequest().subscribe({ response ->
                        response.activeTasks.forEach { task ->
                            notificationManager.notify(task.taskID, createTaskNotification(task.taskID, task.featureName))
                        }
                        // All route filters post under FINISH_BY_ROUTE_ID, so each notify replaces
                        // the previous one. With filters A and B, only B's notification stays,
                        // carrying B's filterID in its stop intent.
                        response.activeRouteFilter.forEach { filter ->
                            notificationManager.notify(FINISH_BY_ROUTE_ID, createTaskNotification(FINISH_BY_ROUTE_ID, filter.filterName, filter.filterID))
                            logger.logCustomKey("is_finish_by_route", true)
                        }
                    }, { })
                    // Global tracking is stored as its start time; a stop for the same id stores
                    // 0.
                    if (trackedTaskId == DEFAULT_TRACKED_TASK_ID) {
                        prefs.setGlobalTracking(Date().time)
                    }
                    // Checked on every start, not only a global one. Starting task 12 while global
                    // tracking is on therefore re-posts the global notification too.
                    if (prefs.isGlobalTracking) {
                        val contentText = resources.getString(R.string.tracking_global_notification_content)
                        notificationManager.notify(DEFAULT_TRACKED_TASK_ID, createTaskNotification(DEFAULT_TRACKED_TASK_ID, contentText))
                        logger.logCustomKey("is_global_tracking", true)
                    }
                }
                TASK_TRACKING_STOPPED_ACTION -> {
                    val trackedTaskId = intent.getIntExtra(TASK_TRACKING_ACTION_KEY, DEFAULT_TRACKED_TASK_ID)
                    trackingMessenger.trackingRelay.accept(TrackingChanged(trackedTaskId, false))

                    // A forced stop ends tracking without asking the server, even if other tasks
                    // or route filters are still active.
                    if (intent.getBooleanExtra(FORCE_STOP_KEY, false)) {
                        prefs.setGlobalTracking(0)
                        locationManger.sendCompletion()
                    } else {
                        // Tracking only ends when the server reports no location-tracked tasks and
                        // no route filters, and global tracking is off. A failed response maps to
                        // two empty lists, so it also ends tracking when global tracking is off.
                        // Only a thrown error skips sendCompletion and just removes the
                        // notification.
                        createActiveTaskRequest().subscribe({ response ->
                            if (response.activeTasks.isEmpty() && !prefs.isGlobalTracking && response.activeRouteFilter.isEmpty()) {
                                locationManger.sendCompletion()
                            }
                            notificationManager.cancel(trackedTaskId)
                        }, { notificationManager.cancel(trackedTaskId) })
                        // The request runs on a new thread, so these lines normally run before its
                        // result comes back. That lets the isGlobalTracking check above see global
                        // tracking cleared when it is the one being stopped.
                        if(trackedTaskId == DEFAULT_TRACKED_TASK_ID) {
                            prefs.setGlobalTracking(0)
                            notificationManager.cancel(trackedTaskId)
                            logger.logCustomKey("is_global_tracking", false)
                        }
                        // Stopping route mode publishes false at once rather than waiting for the
                        // server's finish-by-route list.
                        if(trackedTaskId == FINISH_BY_ROUTE_ID) {
                            trackingMessenger.finishByRouteRelay.accept(FinishByRouteChangedEvent(false))
                            notificationManager.cancel(FINISH_BY_ROUTE_ID)
                            logger.logCustomKey("is_finish_by_route", false)
                        }
                    }
                }
            }
        }
        // Asks the system to recreate the service after it is killed; onCreate then rebuilds the
        // pipeline and re-sends unsynced rows.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Result of createActiveTaskRequest: the tasks with active location tracking, and the route
     * filters derived from the server's finish-by-route ids.
     */
    private data class ActiveTaskResponse(val activeTasks: List<TaskNetworkModel>, val activeRouteFilter: List<RouteFilter>)

    /**
     * Cold observable: each subscribe sends a new request on a new thread. As a side effect it
     * publishes a FinishByRouteChangedEvent on every outcome, true with the ids only when the list
     * is non-empty. Each start or stop command therefore refreshes the route state on the relay.
     */
    private fun createActiveTaskRequest(): Observable<ActiveTaskResponse> =
            endpoint.getActiveTaskList(ActiveTaskListRequest(
                    token = prefs.token,
                    taskFilterID = TaskListPresenter.DEFAULT_FILTER_ID,
                    taskOrderID = TaskListPresenter.DEFAULT_ORDER_ID))
                    .subscribeOn(Schedulers.newThread())
                    .map {
                        if (it.isSuccess) {
                            val finishByRoutes = it.result?.finishByRouteIDs
                            // A null list and an empty list both count as no route finishing.
                            if(finishByRoutes?.isEmpty() == false) {
                                trackingMessenger.finishByRouteRelay.accept(FinishByRouteChangedEvent(true, finishByRoutes))
                            } else {
                                trackingMessenger.finishByRouteRelay.accept(FinishByRouteChangedEvent(false))
                            }

                            // Keeps a task only if one of its active trackings has the LOCATION
                            // type id; a task with null activeTracking is dropped. Example: tasks
                            // 7 (LOCATION tracking) and 8 (no trackings) give a list holding task
                            // 7 only.
                            val taskList = it.result?.tasks?.filter { task ->
                                task.activeTracking?.any { tracking -> tracking.tracingTypeID == TrackingModel.TrackingType.LOCATION.id }
                                        ?: false
                            }
                                    ?: emptyList()

                            // Receives the possibly null id list unchanged.
                            val routeFilterList = model.getRouteFilters(finishByRoutes)

                            ActiveTaskResponse(taskList, routeFilterList)
                        } else {
                            // An unsuccessful reply yields empty lists rather than an error, so
                            // callers cannot tell it apart from a server reporting nothing active.
                            trackingMessenger.finishByRouteRelay.accept(FinishByRouteChangedEvent(false))
                            logger.logE("failed to receive active tasks server message: ${it.result?.statusText ?: ""}")
                            ActiveTaskResponse(emptyList(), emptyList())
                        }
                    }
                    .doOnError {
                        // A thrown error is logged here and still reaches the subscriber's error
                        // callback.
                        trackingMessenger.finishByRouteRelay.accept(FinishByRouteChangedEvent(false))
                        logger.logE(it)
                    }

    /**
     * Releases what onCreate set up. Unsynced rows are kept so the next onCreate re-sends them;
     * only rows already uploaded are deleted.
     */
    override fun onDestroy() {
        super.onDestroy()
        prefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        unregisterReceiver(trackingReceiver)
        locationDisposable?.dispose()

        realmProvider.get().executeTransaction { realm ->
            realm.where(RLocation::class.java)
                    .equalTo("isSynced", true) //only synced locations are deleted
                    .findAll()
                    .forEach { location -> location.deleteFromRealm() }
        }

        // Reports route finishing as off once the service is gone.
        trackingMessenger.finishByRouteRelay.accept(FinishByRouteChangedEvent(false))
        setServiceRunning(false)
        wakeLock?.release()
        wakeLock = null
    }

    /**
     * Kept in a field so the same instance can be unregistered in onDestroy. It is initialised
     * with the object, before onCreate registers it.
     */
    private val preferenceChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when (key) {
            "LOCATION_UPLOAD_INTERVAL" -> createLocationListener()
        }
    }

    /**
     * Builds two chains: a one-shot upload of rows still marked unsynced, and the live chain that
     * stores each new fix and uploads fixes in buffered lists. Runs from onCreate and on every
     * upload interval change. Only the live chain is disposed on a rebuild, so the backlog upload
     * starts again each time.
     */
    private fun createLocationListener() {
        locationDisposable?.dispose()

        Observable.create(ObservableOnSubscribe<List<RLocation>> { emitter ->
            //send the locations still stored in the database
            val realm = Realm.getDefaultInstance()
            // Only rows without isSynced set are read. The rows are copied out,
            // so they remain usable after close().
            val syncedLocations = realm.copyFromRealm(realm.where(RLocation::class.java).equalTo("isSynced", false).findAll())
            realm.close()

            //the locations are sent grouped by token and cut in batches of LOCATION_BATCH_SIZE
            syncedLocations
                    .groupBy { it.token }
                    .forEach { list -> list.value.asSequence().batch(LOCATION_BATCH_SIZE).forEach { batch -> emitter.onNext(batch) } }

            // Completes after all groups are emitted, ending the backlog chain; an empty table
            // completes at once.
            emitter.onComplete()
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .doOnError { error: Throwable -> logger.logE(error) }
                .subscribe { locationBatch ->
                    val batchToken = locationBatch.first().token
                    // Each batch goes out under the token stored on its own rows rather than the
                    // current prefs token, since rows with different tokens are grouped apart.
                    endpoint.liveTrackingLogging(LiveTrackLoggingRequest(batchToken, locationBatch.map { it.toTrackedPoint() }))
                            .observeOn(Schedulers.computation())
                            .subscribe({
                                // A missing result reads as 0, which matches neither invalid-token
                                // code.
                                val statusCode = it.result?.statusCode ?: 0
                                // Backlog rows are deleted on success rather than marked synced.
                                if (it.isSuccess) {
                                    val realm = Realm.getDefaultInstance()
                                    realm.executeTransaction {
                                        locationBatch.forEach { location -> removeLocationFromRealm(realm, location) }
                                    }
                                    realm.close()
                                } else {
                                    // For these codes the service shows an invalid-token error and
                                    // stops. Other failures leave the rows unsynced for the next
                                    // rebuild.
                                    if (statusCode == 501 || statusCode == TRACKING_DATES_TOKEN_INVALID) {
                                        val errorMessage = resources.getString(R.string.tracking_error_invalid_token)
                                        notificationManager.notify(INVALID_TOKEN_ERROR_ID, createErrorNotification(errorMessage))
                                        stopSelf()
                                    }
                                }
                            },
                                    { error: Throwable -> logger.logE(error) })
                }

        // The live chain filters out last-known fixes, stores each fix, buffers and uploads.
        // doAfterTerminate sits upstream of map, so stopSelf runs only when locationObservable
        // itself completes or errors, not when this chain is disposed on a rebuild.
        locationDisposable = locationObservable.toFlowable(BackpressureStrategy.BUFFER)
                .filter { newLocationMessage -> !newLocationMessage.isLastKnownLocation }
                .observeOn(Schedulers.computation())
                .doAfterTerminate { stopSelf() }
                .doOnError { error ->
                    logger.logE(error)
                }
                .map { event ->
                    if (prefs.token.isEmpty()) {
                        // Without a token nothing can be stored or uploaded, so the service stops
                        // and disposes this chain.
                        val contentText = resources.getString(R.string.tracking_error_invalid_token)
                        notificationManager.notify(INVALID_TOKEN_ERROR_ID, createErrorNotification(contentText))
                        logger.logE(java.lang.Exception("Token is empty during adding RLocation to DB"))
                        stopSelf()
                        locationDisposable?.dispose()
                        // RxJava 2 rejects null from map, so an empty RLocation is returned
                        // instead.
                        RLocation()
                    } else {
                        // Each fix is written in its own transaction before any upload, so it
                        // survives a failed upload and is re-sent later as an unsynced row.
                        val realm = Realm.getDefaultInstance()
                        realm.beginTransaction()
                        val locationAsRealmObject = with(event.location) {
                            RLocation(latitude, longitude, accuracy.toDouble(), time, prefs.token)
                        }
                        // copyFromRealm detaches the stored row so it can still be read after
                        // close and on the upload thread. The copy keeps the row's fields,
                        // including the id that markLocationAsSynced looks up later.
                        val location = realm.copyFromRealm(realm.copyToRealm(locationAsRealmObject))
                        realm.commitTransaction()
                        realm.close()
                        location
                    }
                }
                .buffer(prefs.uploadInterval, TimeUnit.SECONDS, LOCATION_BATCH_SIZE)
                .subscribe({ locationList ->
                    if (locationList.isEmpty()) {
                        // The buffer emits every upload interval even when no fix arrived, so
                        // empty lists stop here. With a 30-second interval and 250 fixes in one
                        // window, it emits 100 and 100 as the size cap is hit, then the remaining
                        // 50 when the window closes. The interval is read once when the chain is
                        // built, hence the rebuild on preference change.
                        return@subscribe
                    }
                    // Indeterminate progress shown while the upload runs; every outcome below
                    // cancels it.
                    val notification = NotificationCompat.Builder(this, TRACKING_CHANNEL)
                            .setContentTitle(resources.getString(R.string.tracking_uploading_notification_title))
                            .setGroup(TRACKING_CHANNEL)
                            .setGroupSummary(false)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setProgress(0, 100, true)
                            .build()
                    notificationManager.notify(UPLOADING_NOTIFICATION_ID, notification)
                    // The current token is used for the whole list, unlike the backlog chain,
                    // which uses each row's stored token.
                    val token = prefs.token

                    // Runs on a new thread, so the buffer thread is not held during the network
                    // call.
                    endpoint.liveTrackingLogging(LiveTrackLoggingRequest(token, locationList.map { it.toTrackedPoint() }))
                            .subscribeOn(Schedulers.newThread()) //to create a new thread
                            .subscribe({
                                if (it.isSuccess) {
                                    val realm = Realm.getDefaultInstance()
                                    realm.executeTransaction {
                                        // Rows are marked synced rather than deleted; onDestroy
                                        // deletes them.
                                        locationList.forEach { location -> markLocationAsSynced(realm, location) }
                                    }
                                    realm.close()

                                    // Only a non-empty affected list triggers the second request,
                                    // which loads those tasks so they can be shown.
                                    if (it.result?.affectedTasks?.isEmpty() == false) {
                                        //notify the user about the affected tasks
                                        val affectedTaskIds = it.result?.affectedTasks?.filterNotNull() ?: emptyList()
                                        endpoint.findTasksByIDs(FindTaskByIDRequest(prefs.token, affectedTaskIds))
                                                .subscribeOn(Schedulers.newThread())
                                                .subscribe({ response ->
                                                    if (response.isSuccess && response.result?.foundTasks?.isEmpty() == false) {
                                                        // The tagged summary groups the per-task
                                                        // notifications. Its tag keeps id 0 apart from the
                                                        // untagged global tracking notification, which also
                                                        // uses id 0.
                                                        response.result?.foundTasks?.let { affectedTasks ->
                                                            notificationManager.notify("affectedTaskSummmary", 0, NotificationCompat.Builder(this, AFFECTED_CHANNEL)
                                                                    .setContentText("")
                                                                    .setPriority(NotificationCompat.PRIORITY_MIN)
                                                                    .setGroupSummary(true)
                                                                    .setAutoCancel(true)
                                                                    .setGroup(AFFECTED_CHANNEL)
                                                                    .setSmallIcon(R.drawable.ic_notification)
                                                                    .setContentTitle("")
                                                                    .build())
                                                            // Each affected task is published on the relay and
                                                            // gets a notification keyed by its task id that
                                                            // opens its details screen. That replaces the task's
                                                            // tracking notification if one is shown.
                                                            affectedTasks.forEach { task ->
                                                                trackingMessenger.trackingRelay.accept(OnTaskAffectedEvent(task.taskID, task.featureName))
                                                                val intent = taskDetailsActivityLauncher.get().createLaunchIntent(
                                                                        this,
                                                                        taskListModel.provideTaskDetailsParcel(task.morphToTaskAdapterModel(taskListModel.appConfig, dateFormatter.get(), logger, resources))
                                                                )
                                                                notificationManager.notify(task.taskID, createAffectedNotification(
                                                                        intent,
                                                                        resources.getString(R.string.task_was_affected_notification_message),
                                                                        "${task.featureName}(#${task.taskID})", false, task.taskID))
                                                            }
                                                        }
                                                    }
                                                },
                                                        { error: Throwable -> logger.logE(error) })
                                    }
                                } else {
                                    // Server failures surface as a user notification, and the rows
                                    // stay unsynced.
                                    val errorMessage = it.result?.statusText ?: "failed to get error message"
                                    logger.logE(errorMessage)
                                    notificationManager.notify(ERROR_NOTIFICATION_ID, createErrorNotification(errorMessage))
                                }
                                // Runs after both branches, so the progress notification never
                                // outlives the reply.
                                notificationManager.cancel(UPLOADING_NOTIFICATION_ID)
                            },
                                    {
                                        // A thrown network error also clears the progress and
                                        // shows the message.
                                        logger.logE(it)
                                        notificationManager.cancel(UPLOADING_NOTIFICATION_ID)
                                        notificationManager.notify(ERROR_NOTIFICATION_ID, createErrorNotification(it.message
                                                ?: "failed to get error message"))
                                    })
                },
                        {
                            // Reached when the live chain itself errors, which ends it; it is not
                            // rebuilt here.
                            logger.logE(it)
                            notificationManager.notify(ERROR_NOTIFICATION_ID, createErrorNotification(it.message
                                    ?: "failed to get error message"))
                        })
    }

    /**
     * The stop action broadcasts TRACKING_STOP_ACTION_RECEIVER with the task id, plus the route
     * filter id when given. setPackage limits delivery to this app, matching the non-exported
     * receiver.
     */
    private fun createTaskNotification(taskID: Int, featureName: String, filterID: Int? = null): Notification {
        val intent = Intent(TRACKING_STOP_ACTION_RECEIVER)
        intent.setPackage(packageName)
        val taskIDBundle = Bundle()
        taskIDBundle.putInt("key_task_id", taskID)
        filterID?.let { taskIDBundle.putInt("key_route_filter_id", it) }
        intent.putExtras(taskIDBundle)

        val notificationBuilder = NotificationCompat.Builder(this, TRACKING_CHANNEL)
                .setOngoing(true)
                .setContentText(resources.getString(R.string.tracking_foreground_notification_text))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setGroupSummary(false)
                .setGroup(TRACKING_CHANNEL)
                .setSmallIcon(R.drawable.ic_notification)

        val text = resources.getString(R.string.tracking_stop_action)
        // The task id is the request code, so stop actions for different tasks stay distinct
        // PendingIntents; extras alone do not make them differ. FLAG_UPDATE_CURRENT refreshes the
        // extras when the same id is posted again.
        val pendingIntent = PendingIntent.getBroadcast(this, taskID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val action = NotificationCompat.Action.Builder(R.drawable.ic_action_stop,
                text,
                pendingIntent
        ).build()

        notificationBuilder.addAction(action)
        notificationBuilder.setContentTitle("$featureName #$taskID")

        // Route mode also gets an action that opens the map with finish-by-route logic turned on.
        if(taskID == FINISH_BY_ROUTE_ID) {
            val mapActivityText = resources.getString(R.string.finish_tasks_by_route_go_to_map_action)
            val mapActivityIntent = PendingIntent.getActivity(this, taskID, mapActivityLauncher.get().createLaunchIntent(this, mapTitle = resources.getString(R.string.finish_tasks_by_route_map_title), finishByRouteLogicEnabled = true), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val mapAction = NotificationCompat.Action.Builder(R.drawable.ic_navigation_map,
                    mapActivityText,
                    mapActivityIntent
            ).build()

            notificationBuilder.addAction(mapAction)
        }

        return notificationBuilder.build()
    }

    internal fun createErrorNotification(message: String): Notification {
        // The number comes from a string resource and is only used when a dialer exists.
        val recipient = resources.getString(R.string.error_phone)
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$recipient")
        val builder = NotificationCompat.Builder(this, TRACKING_CHANNEL)
                .setContentTitle(resources.getString(R.string.tracking_error_notification_title))
                .setContentText(resources.getString(R.string.tracking_error_additional_info))
                .setSubText(message)
                .setGroup(TRACKING_CHANNEL)
                .setStyle(NotificationCompat.BigTextStyle().bigText(resources.getString(R.string.tracking_error_additional_info)))
                .setGroupSummary(false)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(R.drawable.ic_notification)

        //check if we can open the dialer
        if (packageManager.queryIntentActivities(intent, 0).size > 0) {
            // A tap opens the dialer with that number filled in. All error notifications share
            // DIALER_ACTION_ID, and FLAG_UPDATE_CURRENT keeps a single PendingIntent for them.
            val pendingIntent = PendingIntent.getActivity(this, DIALER_ACTION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            builder.setContentIntent(pendingIntent)
        }
        return builder.build()
    }

    /**
     * Opens the given task intent on tap. FLAG_CANCEL_CURRENT discards any older PendingIntent
     * with the same request code, so a repeated notification for a task carries its latest
     * details.
     */
    internal fun createAffectedNotification(taskIntent: Intent, message: String, title: String, isGroupSummary: Boolean, requestCode: Int): Notification {
        return NotificationCompat.Builder(this, AFFECTED_CHANNEL)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(PendingIntent.getActivity(this, requestCode, taskIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                .setGroupSummary(isGroupSummary)
                .setAutoCancel(true)
                .setGroup(AFFECTED_CHANNEL)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title).apply {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // A pattern holding a single zero has a zero delay and no vibration
                        // segment.
                        setVibrate(LongArray(1) { 0 })
                    }
                }
                .build()
    }

    /**
     * Both helpers must run inside a transaction on the passed realm. The row is found by id, and
     * a row that is already gone is skipped.
     */
    internal fun markLocationAsSynced(realm: Realm, rlocation: RLocation) {
        getRealmLocation(realm, rlocation)?.apply { isSynced = true }
    }

    internal fun removeLocationFromRealm(realm: Realm, rlocation: RLocation) {
        getRealmLocation(realm, rlocation)?.deleteFromRealm()
    }

    private fun getRealmLocation(realm: Realm, rlocation: RLocation): RLocation? = realm.where(RLocation::class.java)
            .equalTo("id", rlocation.id)
            .findFirst()


    companion object {
        private const val DIALER_ACTION_ID = 200
        private const val ERROR_NOTIFICATION_ID = 3
        private const val UPLOADING_NOTIFICATION_ID = 2
        private const val FOREGROUND_NOTIFICATION_ID = 1
        private const val INVALID_TOKEN_ERROR_ID = 5

        private const val FORCE_STOP_KEY = "force_stop"

        private const val AFFECTED_CHANNEL = "affected_channel"
        private const val TRACKING_CHANNEL = "tracking_channel"

        // Status code that, like 501, makes a backlog upload report an invalid token and stop the
        // service.
        private const val TRACKING_DATES_TOKEN_INVALID = 506

        private const val TASK_TRACKING_STOPPED_ACTION = "tracking_stopped_action"
        private const val TASK_TRACKING_STARTED_ACTION = "tracking_started_action"
        private const val TASK_TRACKING_ACTION_KEY = "task_id"

        const val TRACKING_STOP_ACTION_RECEIVER = "stop_tracking_action"

        // Stands for global tracking: used as tracked id, notification id and stop request code.
        const val DEFAULT_TRACKED_TASK_ID: Int = 0
        // Tracked id, notification id and PendingIntent request code for route mode.
        const val FINISH_BY_ROUTE_ID: Int = 4
        // Caps the size of each upload list in both chains.
        private const val LOCATION_BATCH_SIZE = 100

        // Process-wide flag, set in onCreate and cleared in onDestroy; it resets if the process
        // restarts.
        private var isServiceRunning = false
        // Static relays on which the service publishes tracking changes, affected tasks and health
        // on trackingRelay, and route state on finishByRouteRelay.
        val trackingMessenger = TrackingRelay(PublishRelay.create())

        // Keeps the flag and the published health event in step.
        private fun setServiceRunning(value: Boolean) {
            isServiceRunning = value
            trackingMessenger.trackingRelay.accept(TrackingServiceHealthEvent(value))
        }

        fun isServiceRunning() = isServiceRunning
    }
}
