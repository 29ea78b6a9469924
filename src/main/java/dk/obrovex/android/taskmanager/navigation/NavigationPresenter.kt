/*
 * Drives the bottom navigation bar by mapping each selected menu item to a fragment, optionally
 * reusing instances from a cache keyed by item ID, and handing the result to an attached
 * NavigationView along with the previous fragment tag. It also starts the tracking service in two
 * cases: when global tracking is set, or when the server reports location tracking or
 * finish-by-route IDs. Its other jobs are running the logout request, clearing stored credentials
 * and checking Google Play services availability. Network and availability work runs through
 * RxJava on background schedulers. Every view call goes through the nullable navigationView, so
 * work done while no view is attached changes no UI.
 */
package dk.obrovex.android.taskmanager.navigation

import android.content.res.Resources
import android.util.SparseArray

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import dk.obrovex.android.taskmanager.BaseTaskManagerFragment
import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dashboard.DashboardFragment
import dk.obrovex.android.taskmanager.dynamic_url.AppPrefrences
import dk.obrovex.android.taskmanager.login.LoginActivity
import dk.obrovex.android.taskmanager.map.MapFragment
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.LogoutRequest
import dk.obrovex.android.taskmanager.network.models.task.ActiveTaskListRequest
import dk.obrovex.android.taskmanager.task.model.TrackingModel
import dk.obrovex.android.taskmanager.tasknavigation.TaskNavigationFragment
import dk.obrovex.android.taskmanager.taskslist.TaskListFragment
import dk.obrovex.android.taskmanager.tracking.TrackingService
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NavigationPresenter(private val taskListCreator : TaskListFragment.FragmentCreator,
                          private val mapFragmentCreator: MapFragment.FragmentCreator,
                          private val endpoint : TaskManagerEndpoint,
                          private val preferences: TaskManagerPreferences,
                          private val logger: TaskManagerLogger,
                          private val trackingServiceCreator: TrackingService.TrackingServiceCreator,
                          private val dashboardFragmentCreator: DashboardFragment.FragmentCreator,
                          private val loginActivityLauncher: LoginActivity.Launcher,
                          private val resources: Resources,
                          private val navigationModel: NavigationModel,
                          private val taskNavigationFragment: TaskNavigationFragment.FragmentCreator) {

    /**
     * Stays null until the caller sets it, and every use below is null-safe.
     */
    var navigationView : NavigationView? = null
    /**
     * Fragments keyed by navigation item ID; entries are kept only while the navigation cache
     * preference is on.
     */
    var fragmentCache = SparseArray<BaseTaskManagerFragment>()
    /**
     * Tag of the last fragment shown, passed to the view as the one being replaced.
     */
    var previousTag: String? = null

    /**
     * Returns false for unknown item IDs or when no view is attached, and true otherwise.
     * Dashboard and map build a fresh fragment on reselect or when caching is off, and otherwise
     * reuse the cached one. Progress and tasks list keep their cached instance and only get
     * onFragmentReselected on reselect.
     */
    fun onNavigationBarItemSelected(selectedItemID: Int, isReselected: Boolean = false): Boolean {

        // Read once, so the whole call sees one consistent setting.
        val navgationCacheEnabled = preferences.isNavigationCacheEnabled

        var fragmentToUse: BaseTaskManagerFragment
        var fragmentTag: String
        val isNewInstance: Boolean
        val titleText: String
        when (selectedItemID) {
            R.id.navigation_item_dashboard -> {
                titleText = resources.getString(R.string.navigation_item_dashboard)
                fragmentToUse = if (isReselected || !navgationCacheEnabled) {
                    dashboardFragmentCreator.createDashboard()
                } else {
                    fragmentCache[selectedItemID] ?: dashboardFragmentCreator.createDashboard()
                }
                fragmentTag = "DashboardFragment"
                // True for dashboard and map whether the instance was just created or came from
                // the cache.
                isNewInstance = true
            }
            R.id.navigation_item_map -> {
                titleText = resources.getString(R.string.navigation_item_map)
                fragmentToUse = if (isReselected || !navgationCacheEnabled) mapFragmentCreator.createFragment() else fragmentCache[selectedItemID] ?: mapFragmentCreator.createFragment()
                fragmentTag = "MapFragment"
                isNewInstance = true
            }
            R.id.navigation_item_progress -> {
                titleText = resources.getString(R.string.navigation_item_progress)
                fragmentToUse = if (!navgationCacheEnabled) taskListCreator.createFragment(true) else fragmentCache[selectedItemID] ?: taskListCreator.createFragment(true)
                if (isReselected && navgationCacheEnabled) {
                    fragmentToUse.onFragmentReselected()
                }
                fragmentTag = "TaskListFragmentIsActiveTrue"
                isNewInstance = false
            }
            R.id.navigation_item_tasks_list -> {
                titleText = resources.getString(R.string.navigation_item_tasks_list)
                fragmentToUse = if (!navgationCacheEnabled) taskNavigationFragment.createFragment() else fragmentCache[selectedItemID] ?: taskNavigationFragment.createFragment()
                if (isReselected && navgationCacheEnabled) {
                    fragmentToUse.onFragmentReselected()
                }
                fragmentTag = "TaskListFragmentIsActiveFalse"
                isNewInstance = false
            }
            else -> return false
        }

        fragmentToUse.navigationID = selectedItemID
        // With caching on, reselecting progress or tasks list stops here. For example, a second
        // tap on progress finds the cached list, calls onFragmentReselected, sets navigationID and
        // returns true without changing the title or the shown fragment.
        if (!isNewInstance && isReselected && navgationCacheEnabled) {
            return true
        }
        if (isNewInstance) {
            // On the first selection of an item the cache has no entry, so null is passed to
            // removeFragment.
            navigationView?.removeFragment(fragmentCache[selectedItemID])
        }
        // With caching off the cache is emptied on every selection, so nothing is ever reused.
        if (navgationCacheEnabled) {
            fragmentCache.put(selectedItemID, fragmentToUse)
        } else {
            fragmentCache.clear()
        }
        navigationView?.setActivityTitle(titleText)
        // replaceNavigationFragment returns Unit, so the safe call yields null only when
        // navigationView is null. In that case the cache has already been updated but previousTag
        // is left unchanged.
        if (navigationView?.replaceNavigationFragment(fragmentToUse, fragmentTag, previousTag) == null) {
            return false
        }
        // With caching off, the next replacement receives null as the previous tag.
        previousTag = if (!navgationCacheEnabled) null else fragmentTag
        return true
    }

    /**
     * Global tracking starts the service at once; otherwise the server's active task list decides.
     */
    fun checkForActiveTracking() {
        if (preferences.isGlobalTracking) {
            trackingServiceCreator.startTrackingService(TaskManagerApplication.instance)
        } else {
            // Subscribing and observing both happen on new threads, and errors are only logged.
            endpoint.getActiveTaskList(ActiveTaskListRequest(preferences.token))
                    .subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribe({ taskListResultWrapper ->
                if (taskListResultWrapper != null && taskListResultWrapper.isSuccess) {
                    // First task that currently has location tracking running
                    val searchedTask = taskListResultWrapper.result?.tasks?.firstOrNull { taskNetworkModel ->
                        taskNetworkModel.activeTracking?.any { activeTracking ->
                            activeTracking.tracingTypeID == TrackingModel.TrackingType.LOCATION.id
                        } == true
                    }
                    // The route check and the task check run independently, so a response with
                    // both starts the service twice.
                    val routeIds = taskListResultWrapper.result?.finishByRouteIDs
                    // A null list counts as size zero and starts nothing.
                    if (routeIds?.size ?: 0 > 0) {
                        this@NavigationPresenter.trackingServiceCreator.startTrackingService(trackedTask = 4)
                    }
                    if (searchedTask != null) {
                        this@NavigationPresenter.trackingServiceCreator.startTrackingService(trackedTask = searchedTask.taskID)
                    }
                }
            }) { throwable -> this@NavigationPresenter.logger.logE(throwable) }
        }
    }

    fun logout() {

        // Tracking is force-stopped before the server call, so it ends even if the logout request
        // later fails.
        if (TrackingService.Companion.isServiceRunning()) {
            trackingServiceCreator.taskTrackingStopped(forceStop = true)
        }

        // The request runs on a new thread and results return on the main thread, where the view
        // is touched.
        endpoint.logout(LogoutRequest(preferences.token)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe({ loginResponse ->
            if (!loginResponse.isSuccess) {
                // On a server-side failure the local session is kept, and the status text or a
                // generic message is shown.
                this@NavigationPresenter.logger.logE("cannot log out server message " + (loginResponse.result?.statusText ?: "null"))
                if (this@NavigationPresenter.navigationView != null) {
                    this@NavigationPresenter.navigationView!!.showError(loginResponse.result?.statusText ?: resources.getString(R.string.unknown_server_error))
                }
            } else {
                // Success clears stored preferences, then overwrites the access token. It uses the
                // view's context when a view is attached and the application instance otherwise.
                preferences.clearOnLogout()
                val context = navigationView?.getContext()
                if (context == null) {
                    AppPrefrences(TaskManagerApplication.instance).setStringValue("access_token", "")
                } else {
                    AppPrefrences(context).setStringValue("access_token", "")
                }
                if (this@NavigationPresenter.navigationView != null) {
                    // Without a view, credentials are cleared but no screen change happens.
                    this@NavigationPresenter.navigationView!!.preformLogout(loginActivityLauncher)
                }
            }
        }) { throwable ->
            this@NavigationPresenter.logger.logE(throwable)
            // Transport errors are logged and shown with the exception message or the generic
            // fallback.
            if (this@NavigationPresenter.navigationView != null) {
                this@NavigationPresenter.navigationView!!.showError(throwable.message
                        ?: resources.getString(R.string.unknown_server_error))
            }
        }
    }

    /**
     * There is no observeOn, so the view callbacks below run on the computation thread.
     */
    fun checkIfGooglePlayIsAvailable() {
        Single.just(GoogleApiAvailability.getInstance())
                .subscribeOn(Schedulers.computation())
                .subscribe { googleApiAvailability ->
                    val result = googleApiAvailability.isGooglePlayServicesAvailable(TaskManagerApplication.instance)
                    // Only non-success codes are logged. User-resolvable ones get the Play dialog,
                    // and others get a fixed error string.
                    if (result != ConnectionResult.SUCCESS) {
                        val exceptionMessage = "Google Play Availability check failed with status code " + result
                        logger.logE(Exception(exceptionMessage))
                        if (googleApiAvailability.isUserResolvableError(result)) {
                            navigationView?.showGooglePlayDialog(googleApiAvailability, result)
                        } else {
                            navigationView?.showError(resources.getString(R.string.google_play_check_unsolvable_fail))
                        }
                    }
                }
    }

    fun isTrackingFeaturesEnabled() = navigationModel.isTrackingFeatureEnabled()

    /**
     * Returns the cached fragment for the item ID, or null when none was cached, and drops it from
     * the cache without touching the view.
     */
    fun removeFragmentFromCache(itemToRemove: Int) : BaseTaskManagerFragment? {
        val fragment = fragmentCache[itemToRemove]
        fragmentCache.remove(itemToRemove)
        return fragment
    }

}
