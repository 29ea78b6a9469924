/*
 * Supplies the dashboard presenters and the route filter adapter to DashboardComponent. Each
 * provider takes the presenter's collaborators as parameters, so Dagger resolves them from this
 * subcomponent or its parent and passes them to the constructor. No provider is scoped, so every
 * injection site gets a fresh instance.
 */
package dk.obrovex.android.taskmanager.dashboard.di

import android.content.pm.PackageInfo
import android.content.res.Resources
import dagger.Module
import dagger.Provides
import dk.obrovex.android.taskmanager.dashboard.appinfo.AppInfoModel
import dk.obrovex.android.taskmanager.dashboard.appinfo.AppInfoPresenter
import dk.obrovex.android.taskmanager.dashboard.globaltracking.GlobalTrackingPresenter
import dk.obrovex.android.taskmanager.dashboard.route.FinishByRouteModel
import dk.obrovex.android.taskmanager.dashboard.route.FinishByRoutePresenter
import dk.obrovex.android.taskmanager.dashboard.route.RouteFiltersDialog
import dk.obrovex.android.taskmanager.dashboard.route.model.RouteFilterItem
import dk.obrovex.android.taskmanager.dashboard.settings.SettingsModel
import dk.obrovex.android.taskmanager.dashboard.settings.SettingsPresenter
import dk.obrovex.android.taskmanager.map.MapActivity
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.tracking.TrackingService
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import eu.davidea.flexibleadapter.FlexibleAdapter
import java.text.DateFormat

@Module
class DashboardModule {

    @Provides
    fun provideGlobalTrackingPresenter(
        preferences: TaskManagerPreferences,
        dateFormat: DateFormat,
        trackingServiceCreator: TrackingService.TrackingServiceCreator
    ) = GlobalTrackingPresenter(preferences, dateFormat, trackingServiceCreator)

    /**
     * Named for a version presenter but returns AppInfoPresenter; Dagger binds by return type, so
     * the method name has no effect on injection.
     */
    @Provides
    fun provideVersionPresenter(
        packageInfo: PackageInfo,
        preferences: TaskManagerPreferences,
        model : AppInfoModel
    ) = AppInfoPresenter(packageInfo, preferences, model)

    @Provides
    fun provideSettingsPresenter(
        preferences: TaskManagerPreferences,
        settingsModel : SettingsModel
    ) = SettingsPresenter(preferences, settingsModel)

    /**
     * The messenger is read directly from TrackingService.trackingMessenger rather than from the
     * graph, so it cannot be replaced through Dagger; every other argument is injected.
     */
    @Provides
    fun provideFinishByRoutePresenter(
        logger: TaskManagerLogger,
        finishByRouteModel : FinishByRouteModel,
        trackingServiceCreator: TrackingService.TrackingServiceCreator,
        endpoint: TaskManagerEndpoint,
        preferences : TaskManagerPreferences,
        resources: Resources,
        routeDialogCreator : RouteFiltersDialog.FragmentCreator,
        mapActivityLauncher: MapActivity.Launcher
    ): FinishByRoutePresenter = FinishByRoutePresenter(
        TrackingService.trackingMessenger,
        logger,
        finishByRouteModel,
        trackingServiceCreator,
        endpoint,
        preferences,
        resources,
        routeDialogCreator,
        mapActivityLauncher
        )

    /**
     * Starts with an empty item list, so any items have to be added after injection; being
     * unscoped, each injection gets its own adapter and no data is shared between injected
     * classes.
     */
    @Provides
    fun provideRouteFilterAdapter(): FlexibleAdapter<RouteFilterItem> =
        FlexibleAdapter(emptyList())

}
