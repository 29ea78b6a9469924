/*
 * Builds the model objects that other parts of the app receive by injection. None of these
 * providers carries a scope, so Dagger calls the method again for every injection point and each
 * consumer gets its own fresh model. Most models take the app configuration bound under the name
 * appConfigRealmCopy. Several also take the day-only date formatter, Resources, the logger or the
 * preferences bound in TaskManagerModule. FormFragmentModel additionally receives three
 * application-scoped creators from FragmentCreatorModule.
 */
package dk.obrovex.android.taskmanager.di.modules

import android.content.res.Resources
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dk.obrovex.android.taskmanager.dashboard.DashboardModel
import dk.obrovex.android.taskmanager.dashboard.appinfo.AppInfoModel
import dk.obrovex.android.taskmanager.dashboard.route.FinishByRouteModel
import dk.obrovex.android.taskmanager.dashboard.settings.SettingsModel
import dk.obrovex.android.taskmanager.dialog.TaskManagerFragmentDialog
import dk.obrovex.android.taskmanager.dialog.filter.FilterDialogModel
import dk.obrovex.android.taskmanager.dialog.reassign.ReassignModel
import dk.obrovex.android.taskmanager.form.FormFragmentModel
import dk.obrovex.android.taskmanager.form.map.LocationAdapterMapFragment
import dk.obrovex.android.taskmanager.form.qr.QRScannerDialogFragment
import dk.obrovex.android.taskmanager.login.LoginModel
import dk.obrovex.android.taskmanager.map.MapModel
import dk.obrovex.android.taskmanager.navigation.NavigationModel
import dk.obrovex.android.taskmanager.realm.model.RAppConfig
import dk.obrovex.android.taskmanager.splashscreen.SplashScreenModel
import dk.obrovex.android.taskmanager.task.epic.EpicModel
import dk.obrovex.android.taskmanager.task.subtask.SubTaskModel
import dk.obrovex.android.taskmanager.taskslist.TaskListModel
import dk.obrovex.android.taskmanager.tracking.TrackingServiceModel
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.work.activity.WorkActivityModel
import dk.obrovex.android.taskmanager.work.activitystream.ActivityPresenterModel
import dk.obrovex.android.taskmanager.work.equipment.WorkEquipmentModel
import dk.obrovex.android.taskmanager.work.materials.WorkMaterialsModel
import io.realm.Realm
import java.text.DateFormat
import javax.inject.Named
import javax.inject.Provider

/**
 * Has no constructor arguments, so Dagger can create the module itself. TaskManagerModule does not
 * list it in its includes, so it reaches a component some other way.
 */
@Module
class ModelModule {


    //region Models
    @Provides
        fun provideLoginModel(realm : Realm, @Named("appConfigRealmCopy") appConfig : Provider<RAppConfig>, preferences: TaskManagerPreferences) : LoginModel
    {
        // LoginModel takes a Provider<RAppConfig> rather than the config itself, so resolving the
        // config is deferred until LoginModel calls get(), and it can call get() more than once.
        // The other models here receive the config once, at construction.
        return LoginModel(realm, appConfig, preferences)
    }

    /**
     * Uses the formatter named DATE_FORMATTER_WITHOUT_TIME, so dates print as day/month/year only.
     * Requesting an unnamed DateFormat instead would pick up the formatter that also prints hours,
     * minutes and seconds.
     */
    @Provides
    fun provideTaskListModel(@Named("appConfigRealmCopy") appConfig : RAppConfig?, @Named(TaskManagerModule.DATE_FORMATTER_WITHOUT_TIME) dateFormatter: DateFormat, logger: TaskManagerLogger, resources: Resources) : TaskListModel
    {
        return TaskListModel(appConfig, dateFormatter, logger, resources)
    }

    @Provides
    fun provideSubTaskModel(@Named("appConfigRealmCopy") appConfig : RAppConfig?, @Named(TaskManagerModule.DATE_FORMATTER_WITHOUT_TIME) dateFormatter: DateFormat, resources: Resources) : SubTaskModel
    {
        return SubTaskModel(appConfig, dateFormatter, resources)
    }

    @Provides
    fun provideWorkActivityModel(@Named("appConfigRealmCopy") appConfig : RAppConfig?) : WorkActivityModel
    {
        return WorkActivityModel(appConfig)
    }

    @Provides
    fun provideWorkEquipmentModel(@Named("appConfigRealmCopy") appConfig : RAppConfig?) : WorkEquipmentModel
    {
        return WorkEquipmentModel(appConfig)
    }

    @Provides
    fun provideWorkMaterialsModel(@Named("appConfigRealmCopy") appConfig : RAppConfig?) : WorkMaterialsModel
    {
        return WorkMaterialsModel(appConfig)
    }

    @Provides
    fun provideFilterDialogModel(@Named("appConfigRealmCopy") appConfig : RAppConfig?, resources: Resources) : FilterDialogModel
    {
        return FilterDialogModel(appConfig, resources)
    }

    @Provides
    fun provideEpicModel(@Named("appConfigRealmCopy") appConfig : RAppConfig?, @Named(TaskManagerModule.DATE_FORMATTER_WITHOUT_TIME) dateFormatter: DateFormat, resources: Resources) : EpicModel
    {
        return EpicModel(appConfig, dateFormatter, resources)
    }

    /**
     * SplashScreenModel and LoginModel are the only models here that receive
     * TaskManagerPreferences, and both get the single scoped instance from TaskManagerModule.
     */
    @Provides
    fun provideSplashScreenModel(@Named("appConfigRealmCopy") appConfig : RAppConfig?, preferences: TaskManagerPreferences) : SplashScreenModel
    {
        return SplashScreenModel(appConfig, preferences)
    }

    /**
     * ReassignModel takes no dependencies. It is still bound here, and each injection yields a new
     * instance.
     */
    @Provides
    fun provideReassignModel() : ReassignModel
    {
        return ReassignModel()
    }

    @Provides
    fun provideMapModel(@Named("appConfigRealmCopy") appConfig : RAppConfig?) : MapModel
    {
        return MapModel(appConfig)
    }

    @Provides
    fun provideAppInfoModel(@Named("appConfigRealmCopy") appConfig : RAppConfig?) : AppInfoModel
    {
        return AppInfoModel(appConfig)
    }

    /**
     * The binding key is ActivityPresenterModel, not an activity-stream type, so code must request
     * ActivityPresenterModel to reach this provider.
     */
    @Provides
    fun provideActivityStreamModel(@Named("appConfigRealmCopy") appConfig : RAppConfig?) : ActivityPresenterModel
    {
        return ActivityPresenterModel(appConfig)
    }

    @Provides
    fun provideDashboardModel(@Named("appConfigRealmCopy") appConfig : RAppConfig?) : DashboardModel
    {
        return DashboardModel(appConfig)
    }

    @Provides
    fun provideFinishByRouteModel(@Named("appConfigRealmCopy") appConfig : RAppConfig?) : FinishByRouteModel
    {
        return FinishByRouteModel(appConfig)
    }

    @Provides
    fun provideTrackingModel(@Named("appConfigRealmCopy") appConfig : RAppConfig?) : TrackingServiceModel
    {
        return TrackingServiceModel(appConfig)
    }

    /**
     * The three creator parameters resolve to the application-scoped instances from
     * FragmentCreatorModule, so every FormFragmentModel built here shares them. The Gson is the
     * single versioned instance from TaskManagerModule.
     */
    @Provides
    fun provideFormFragmentModel(@Named("appConfigRealmCopy") appConfig : RAppConfig?,
                                 gson : Gson,
                                 logger: TaskManagerLogger,
                                 mapCreator : LocationAdapterMapFragment.FragmentCreator,
                                 dialogCreator : TaskManagerFragmentDialog.FragmentCreator,
                                 qrScannerDialogFragment: QRScannerDialogFragment.FragmentCreator) : FormFragmentModel
    {
        return FormFragmentModel(appConfig, gson, logger, mapCreator, dialogCreator, qrScannerDialogFragment)
    }

    /**
     * Returns NavigationModel even though the method name refers to task navigation;
     * NavigationModel is the key Dagger matches.
     */
    @Provides
    fun provideTaskNavigationModel(@Named("appConfigRealmCopy") appConfig : RAppConfig?) : NavigationModel
    {
        return NavigationModel(appConfig)
    }

    @Provides
    fun provideSettingsModel(@Named("appConfigRealmCopy") appConfig : RAppConfig?) : SettingsModel
    {
        return SettingsModel(appConfig)
    }

    //endregion
}
