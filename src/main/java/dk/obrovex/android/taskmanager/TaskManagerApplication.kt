/*
 * Sets up process-wide state when the Android application starts: the Realm default configuration,
 * the Fresco image pipeline, the Dagger component that injects preferences, and Firebase Remote
 * Config defaults followed by a fetch. The companion object holds shared mutable state that
 * screens read and write, such as the task list, token, service base URLs, selected task, location
 * and config, and getTaskById searches that task list. The order in onCreate matters: instance is
 * set first, Realm is initialised before it is configured, and injection must finish before
 * preferences is read. The protected open setup methods let a subclass replace each step.
 */
package dk.obrovex.android.taskmanager

import android.location.Location

import androidx.multidex.MultiDexApplication

import com.facebook.drawee.backends.pipeline.Fresco
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import dk.obrovex.android.taskmanager.di.DaggerTaskManagerComponent
import dk.obrovex.android.taskmanager.di.MainComponent
import dk.obrovex.android.taskmanager.di.TaskManagerComponent
import dk.obrovex.android.taskmanager.di.modules.TaskManagerModule
import dk.obrovex.android.taskmanager.network.models.GetConfigResultWrapper
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskAdapterModel
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.work.activitystream.ActivityStreamPresenter

import io.realm.Realm
import io.realm.RealmConfiguration

import javax.inject.Inject

open class TaskManagerApplication : MultiDexApplication() {

    companion object {
        /**
         * Renaming this getter keeps it from clashing on the JVM with the explicit getInstance()
         * below, since both would otherwise compile to a method named getInstance.
         */
        @get:JvmName("instanceValue")
        lateinit var instance: TaskManagerApplication

        /** The same application object as [instance], for the callers that ask for it by getter. */
        fun getInstance(): TaskManagerApplication = instance
        /**
         * Starts as an empty list, so getTaskById returns null until a real list is assigned;
         * assigning null here makes getTaskById throw.
         */
        var tasksList: List<TaskNetworkModel>? = ArrayList<TaskNetworkModel>()
        var access_Token: String? = null

        var appBaseUrl: String = "https://mobapp.taskmanager.example/TaskServiceV4/"
        var authUrl: String = "https://auth.taskmanager.example"
        var fileUrl: String = "https://files.taskmanager.example/FileServiceV1/"
        var isMapEnbled = false
        var selectedTaskData: TaskAdapterModel? = null
        var isShowCommentByDefault = false
        var commentPresenter: ActivityStreamPresenter? = null
        var appConfig: GetConfigResultWrapper? = null

        var currentLocation: Location? = null

        /**
         * Scans linearly and returns the first task whose taskID matches, or null if none does;
         * for IDs [3, 7, 7], asking for 7 returns the first 7. tasksList must be non-null, because
         * the !! throws on null.
         */
        fun getTaskById(taskID: Int): TaskNetworkModel? {

            var selectedTask: TaskNetworkModel? = null

            for (task in tasksList!!)
                if (task.taskID == taskID) {
                    selectedTask = task
                    break
                }

            return selectedTask
        }
    }

    @Inject
    lateinit var preferences: TaskManagerPreferences
        protected set
    /**
     * Stays null until onCreate or getAppComponent builds it.
     */
    private var taskManagerComponent: MainComponent? = null


    override fun onCreate() {
        super.onCreate()
        // Assigned first because instance is lateinit, and any read before this line throws.
        instance = this
        initializeRealm()
        Fresco.initialize(this@TaskManagerApplication)
        taskManagerComponent = createComponent()
        // Injection fills preferences, so this must run before the next line reads it.
        taskManagerComponent?.inject(this@TaskManagerApplication)
        preferences.initPreferencesDefaults(resources)
        initializeFirebaseRemoteConfig()
    }

    /**
     * Builds the component lazily if it is asked for before onCreate has done so; the !! cannot
     * fail, because the branch above has just assigned a value.
     */
    fun getAppComponent(): MainComponent {
        if (taskManagerComponent == null) {
            taskManagerComponent = createComponent()
        }
        return taskManagerComponent!!
    }

    /** The same component as [getAppComponent], for the callers that read it as a property. */
    val appComponent: MainComponent
        @JvmName("appComponentValue") get() = getAppComponent()

    protected open fun initializeFirebaseRemoteConfig() {
        // The XML defaults apply until fetchAndActivate completes, and neither call is awaited, so
        // values read soon after start may still be the defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    /**
     * Realm.init must come before configureRealm, because building a RealmConfiguration requires
     * Realm to be initialised with a context.
     */
    protected open fun initializeRealm() {
        Realm.init(this)
        configureRealm()
    }

    protected open fun configureRealm() {
        // With deleteRealmIfMigrationNeeded, a schema change wipes the local database instead of
        // migrating it, so stored data is lost on such upgrades.
        val realmConfiguration = RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build()
        Realm.setDefaultConfiguration(realmConfiguration)
    }

    /**
     * The module receives this application; subclasses can override this method to supply a
     * different component.
     */
    protected open fun createComponent(): MainComponent {
        val component: TaskManagerComponent = DaggerTaskManagerComponent.builder()
                .taskManagerModule(TaskManagerModule(this))
                .build()
        return component
    }
}
