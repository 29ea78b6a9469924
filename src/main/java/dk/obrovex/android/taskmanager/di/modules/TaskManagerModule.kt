/*
 * Supplies application-wide dependencies: the application object and values derived from it,
 * system services, a versioned Gson, the Crashlytics-backed logger, preferences, date formatters
 * and a relay for new-task notification events. The module holds the application as a constructor
 * argument, so Dagger cannot create it, and the instance must be passed in when the component is
 * built. Every provider is application-scoped except PackageInfo and the notification Observable,
 * which are rebuilt on each injection. Including LauncherModule and FragmentCreatorModule places
 * their bindings in the same component.
 */
package dk.obrovex.android.taskmanager.di.modules

import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.PowerManager
import android.preference.PreferenceManager
import android.view.inputmethod.InputMethodManager
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import dagger.Module
import dagger.Provides
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.di.scopes.ApplicationScope
import dk.obrovex.android.taskmanager.push.OnNewTaskNotificationEvent
import dk.obrovex.android.taskmanager.tracking.TrackingService
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Named

@Module(includes = arrayOf(LauncherModule::class, FragmentCreatorModule::class))
class TaskManagerModule(val application : TaskManagerApplication) {

    val GSON_VERSION = 1.0

    @ApplicationScope
    @Provides
    fun provideApplication() : TaskManagerApplication
    {
        return application
    }

    @ApplicationScope
    @Provides
    fun providePackageManager() : PackageManager
    {
        return application.packageManager
    }

    @Provides
    fun providePackageInfo(packageManager: PackageManager) : PackageInfo
    {
        // Unscoped, so getPackageInfo runs again for each injection. Flags 0 requests only the
        // basic package fields.
        return packageManager.getPackageInfo(application.packageName, 0)
    }

    @ApplicationScope
    @Provides
    fun provideGson() : Gson
    {
        return GsonBuilder().setVersion(GSON_VERSION).create()
    }

    @ApplicationScope
    @Provides
    fun provideLogger() : TaskManagerLogger
    {
        // FirebaseCrashlytics.getInstance() returns the default instance, which requires Firebase
        // to be initialised before the logger is first requested.
        val firebaseInstance = FirebaseCrashlytics.getInstance()
        return TaskManagerLogger(firebaseInstance)
    }

    @ApplicationScope
    @Provides
    fun provideSharedPreferences(application: TaskManagerApplication, logger : TaskManagerLogger) : TaskManagerPreferences
    {
        return TaskManagerPreferences(PreferenceManager.getDefaultSharedPreferences(application), logger)
    }

    @ApplicationScope
    @Provides
    fun provideApplicationResources(application: TaskManagerApplication) : Resources
    {
        return application.resources
    }

    @ApplicationScope
    @Provides
    fun provideDateFormatter() : DateFormat
    {
        // A 24-hour date-and-time formatter. Locale.getDefault() is read once, when the scoped
        // instance is built.
        return SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
    }

    @ApplicationScope
    @Provides
    @Named(DATE_FORMATTER_WITHOUT_TIME)
    fun provideDateFormatterWithoutTime() : DateFormat
    {
        return SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    }

    @ApplicationScope
    @Provides
    fun provideIMEService(application: TaskManagerApplication) : InputMethodManager
    {
        return application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    @ApplicationScope
    @Provides
    fun provideNotificationManager(application: TaskManagerApplication) : NotificationManagerCompat
    {
        return NotificationManagerCompat.from(application)
    }

    @ApplicationScope
    @Provides
    fun provideTrackingServiceCreator() : TrackingService.TrackingServiceCreator
    {
        return TrackingService.TrackingServiceCreator()
    }

    @ApplicationScope
    @Provides
    fun provideDownloadManager(application: TaskManagerApplication) : DownloadManager
    {
        return application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    /**
     * One PublishRelay is shared across the component. Each accepted event goes only to current
     * subscribers, with no replay for later ones, and the relay never signals error or completion.
     */
    @ApplicationScope
    @Provides
    fun provideNotificationRelay() : Relay<OnNewTaskNotificationEvent>
    {
        return PublishRelay.create<OnNewTaskNotificationEvent>()
    }

    @ApplicationScope
    @Provides
    fun providePowerManager(application: TaskManagerApplication) : PowerManager
    {
        return application.getSystemService(Context.POWER_SERVICE) as PowerManager
    }

    @Provides
    fun provideNotificationObservable(relay: Relay<OnNewTaskNotificationEvent>) : Observable<OnNewTaskNotificationEvent>
    {
       // Each injection wraps the shared relay anew, and both subscription and delivery run on the
       // computation scheduler.
       return relay.observeOn(Schedulers.computation()).subscribeOn(Schedulers.computation())
    }

    companion object {

        const val DATE_FORMATTER_WITHOUT_TIME = "withoutTime"
    }
}
