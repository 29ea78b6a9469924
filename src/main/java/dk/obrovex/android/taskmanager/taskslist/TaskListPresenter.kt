/*
 * Drives the task list screen: it loads tasks from the endpoint with the current filter and order,
 * pushes them to the attached view, and turns option-menu clicks into tracking requests, map or
 * navigation launches, or control-flow invocations. A control-flow click is routed by the flow's
 * own attributes and by widget names in the app config. It may pass through a form, reassign,
 * reason, edit-time or time-limit dialog before invokeControlFlow hands the action to the view and
 * then reloads the list. Location, tracking-change and new-task subscriptions each live in a
 * Disposable field and are paired with a stop or unregister call. Most view calls use safe calls
 * on the nullable taskListView, so they do nothing while no view is attached.
 */
package dk.obrovex.android.taskmanager.taskslist

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Location

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.dialog.TaskManagerDialog
import dk.obrovex.android.taskmanager.dialog.TaskManagerFragmentDialog
import dk.obrovex.android.taskmanager.dialog.filter.FilterDialog
import dk.obrovex.android.taskmanager.dialog.reason.ReasonDialog
import dk.obrovex.android.taskmanager.dialog.reassign.ReassignDialog
import dk.obrovex.android.taskmanager.form.FormFragment
import dk.obrovex.android.taskmanager.form.action.ControlFlowFormAction
import dk.obrovex.android.taskmanager.location.LocationManager
import dk.obrovex.android.taskmanager.map.MapActivity
import dk.obrovex.android.taskmanager.map.MapFragment
import dk.obrovex.android.taskmanager.network.endpoints.TaskManagerEndpoint
import dk.obrovex.android.taskmanager.network.models.ControlFlowActionResponse
import dk.obrovex.android.taskmanager.network.models.ParameterItem
import dk.obrovex.android.taskmanager.network.models.TaskNetworkModel
import dk.obrovex.android.taskmanager.network.models.task.ActiveTaskListRequest
import dk.obrovex.android.taskmanager.network.models.task.TaskListResultWrapper
import dk.obrovex.android.taskmanager.network.models.task.TaskListsRequest
import dk.obrovex.android.taskmanager.network.models.task.TaskTrackingRequest
import dk.obrovex.android.taskmanager.push.OnNewTaskNotificationEvent
import dk.obrovex.android.taskmanager.realm.model.RControlFlow
import dk.obrovex.android.taskmanager.task.model.TrackingModel
import dk.obrovex.android.taskmanager.taskslist.adapter.TaskListAdapter
import dk.obrovex.android.taskmanager.taskslist.adapter.model.TaskAdapterModel
import dk.obrovex.android.taskmanager.tracking.TrackingService
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger
import dk.obrovex.android.taskmanager.utils.TaskManagerPreferences
import dk.obrovex.android.taskmanager.utils.createNavigateIntent
import dk.obrovex.android.taskmanager.utils.formatDistance
import dk.obrovex.android.taskmanager.utils.hasActivities
import dk.obrovex.android.taskmanager.utils.toGeoPoint

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Provider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Presenter for the task list; all collaborators come in through the constructor, while
 * taskListView and mapFragment are set from outside after construction. The constructor starts no
 * work; loading begins with requestTasks and the start or register methods.
 */
class TaskListPresenter(
        internal val endpoint: TaskManagerEndpoint,
        internal val sharedPrefs: TaskManagerPreferences,
        internal val logger: TaskManagerLogger,
        internal val resources: Resources,
        internal val model: TaskListModel,
        private val locationObservableProvider: Provider<Observable<LocationManager.NewLocationEvent>>,
        private val filterDialogCreator: FilterDialog.FragmentCreator,
        private val trackingServiceCreator: TrackingService.TrackingServiceCreator,
        private val reassignCreator: ReassignDialog.FragmentCreator,
        private val packageManager: PackageManager,
        private val reasonDialog: ReasonDialog.FragmentCreator,
        private val newTaskNotificationObserver: Observable<OnNewTaskNotificationEvent>,
        private val fragmentDialogCreator: TaskManagerFragmentDialog.FragmentCreator,
        private val formFragmentCreator: FormFragment.FragmentCreator,
        internal val alertDialogCreator: TaskManagerDialog.FragmentCreator,
        private val mapLauncher: MapActivity.Launcher
) {


    /**
     * Called with every successful response, and with failed responses whose status code is 9.
     */
    var onTaskInvokedControlFlow: ((ControlFlowActionResponse) -> Unit)? = null

    /**
     * Receives filter changes in onNewFilterChosen; showTaskList clears it so later filter changes
     * are no longer forwarded to it.
     */
    var mapFragment: MapFragment? = null

    val TIME_SPEND: String = "Spent"

    companion object {

        private val REASSIGN_DIALOG_TAG = "ReassignDialog"
        private val REASON_DIALOG_TAG = "ReasonDialog"

        /**
         * Read from preferences once, when the companion object is initialised, so later
         * preference changes are not seen unless these vars are reassigned; isFilterActive
         * compares the current IDs against these values.
         */
        var DEFAULT_FILTER_ID: Int = TaskManagerApplication.getInstance().preferences.defaultTaskFilterID
        var DEFAULT_ORDER_ID: Int = TaskManagerApplication.getInstance().preferences.defaultTaskOrderID

        /**
         * Unlike the two IDs above, this getter reads preferences on every access, so each
         * requestTasks call without an explicit limit uses the current setting.
         */
        private val DEFAULT_MAX_TASKS_IN_RESULT: Int
            get() = TaskManagerApplication.getInstance().preferences.taskDisplayLimit
    }

    /**
     * Chooses the active-task endpoint instead of the full list endpoint, but only when
     * tasksProvider is null.
     */
    var isActiveTaskOnly: Boolean = false

    /**
     * When set, this observable is used as-is for every requestTasks call, and the filter, order,
     * limit and location arguments are not sent anywhere.
     */
    var tasksProvider: Observable<TaskListResultWrapper>? = null

    /**
     * Starts at the companion default; requestTasks overwrites it, so later calls that rely on
     * default arguments repeat the last filter chosen.
     */
    var defaultFilterID = DEFAULT_FILTER_ID
        private set

    private var defaultOrderID = DEFAULT_ORDER_ID

    private var taskListProvider: Subject<TaskListResultWrapper> = BehaviorSubject.create()

    /**
     * Attached and detached by the screen; while it is null the results of requests are dropped
     * silently, apart from logging.
     */
    var taskListView: TaskListView? = null

    private var taskListSubscriber: Disposable? = null

    private var locationSubscriber: Disposable? = null

    private var onNewTaskNotificationSubscriber: Disposable? = null

    private var trackingChangeSubscriber: Disposable? = null

    /**
     * Stores the filter and order first, so default arguments in later calls (from tracking
     * changes, pushes or control-flow results) reuse them.
     */
    fun requestTasks(filterID: Int = defaultFilterID,
                     orderID: Int = defaultOrderID,
                     maxTasksInRequest: Int = DEFAULT_MAX_TASKS_IN_RESULT) {
        defaultFilterID = filterID
        defaultOrderID = orderID
        val token = sharedPrefs.getToken()
        taskListView?.showProgressView()
        // Precedence: an injected tasksProvider wins, then isActiveTaskOnly picks the endpoint;
        // both requests carry the last known location if any, otherwise null.
        val observable = tasksProvider ?: if (isActiveTaskOnly)
            endpoint.getActiveTaskList(ActiveTaskListRequest(token, filterID, orderID,LocationManager.lastLocationEvent?.location?.toGeoPoint()))
        else {
            endpoint.getTasksList(TaskListsRequest(token, filterID, orderID, maxTasksInRequest,LocationManager.lastLocationEvent?.location?.toGeoPoint()))
        }

        // Disposes any earlier request so that only the newest response reaches the view, even if
        // an older one finishes later.
        taskListSubscriber?.dispose()
        taskListSubscriber = observable.subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe({ wrappedResult ->
                    taskListProvider.onNext(wrappedResult)
                    val result = wrappedResult.result
                    // A response counts as usable only when it is marked successful and has a
                    // non-null task list; anything else goes to the error branch, even if tasks
                    // were present.
                    if (wrappedResult.isSuccess && result?.tasks != null) {
                        // The tasks are also kept application-wide; showEditTimeDialog later looks
                        // tasks up by ID from there.
                        TaskManagerApplication.tasksList = result.tasks
                        taskListView?.setAdapterData(model.convertNetworkTasksToAdapterList(result.tasks, result.isListComplete))
                        // Distance updates start only after a successful load, so onNewLocation
                        // works on the list just shown.
                        startLocationUpdating()
                    } else {
                        var error: String
                        val statusText = result?.statusText
                        // A null or empty status text falls back to the generic unknown-error
                        // string, so the view never shows a blank error.
                        if (statusText == null || statusText.isEmpty()) {
                            error = resources.getString(R.string.unknown_server_error)
                        } else {
                            error = result?.statusText ?: ""
                        }
                        logger.logE(error)
                        taskListView?.displayError(error)
                    }
                    taskListView?.dismissProgressView()
                }, {
                    // Transport errors show the throwable's message, or the generic string when
                    // the message is null; the progress view is dismissed on every path, including
                    // completion.
                    taskListView?.displayError(it.message ?: resources.getString(R.string.unknown_server_error))
                    logger.logE(it)
                    taskListView?.dismissProgressView()
                }, {
                    taskListView?.dismissProgressView()
                })
    }

    fun onTaskClicked(clickedItem: TaskListAdapter.SelectedTask) {
        val taskAdapterModel = clickedItem.task
        // Only TaskAdapterModel items open details; any other selected item triggers a new request
        // with a limit of 0, keeping the current filter and order.
        if (taskAdapterModel is TaskAdapterModel) {
            val taskDetails = model.provideTaskDetailsParcel(taskAdapterModel)
            taskListView?.goToTaskDetails(taskDetails, clickedItem.taskView)
        } else {
            requestTasks(maxTasksInRequest = 0)
        }
    }

    fun onOptionsItemClicked(item: TaskListAdapter.TaskOptionMenuItemSelected) {
        // groupID selects the handler: 0 runs a control flow, 1 starts and 2 stops tracking, and 3
        // uses controlFlowID as a menu resource ID for navigation or the map.
        when (item.groupID) {
            0 -> handleControlFlowClick(item)
            1 -> handleTrackingClick(item, true)
            2 -> handleTrackingClick(item, false)
            3 -> when (item.controlFlowID) {
                R.id.navigateToTask -> navigateToTask(item)
                R.id.showTaskOnMap -> {
                    // Builds a Location from the item's coordinates only to centre the map on it;
                    // the other fields are left at their defaults.
                    val location = Location("").apply {
                        this.latitude = item.clickedItem.lat.toDouble()
                        this.longitude = item.clickedItem.lon.toDouble()
                    }
                    taskListView?.launchMap(mapLauncher,
                            MapActivity.Launcher.CenterAtLocation(item.clickedItem.featureName, location),
                            item.clickedItem.featureName, item.clickedItem.taskID)
                }
            }
        }
    }

    /**
     * True when either the current filter or the current order differs from the companion
     * defaults; for example, filter 3 against a default of 1 gives true whatever the order.
     */
    fun isFilterActive(): Boolean {
        return defaultFilterID != DEFAULT_FILTER_ID || defaultOrderID != DEFAULT_ORDER_ID
    }

    /**
     * Sends a start or stop tracking request stamped with the current time in whole seconds, then
     * refreshes the list on success.
     */
    private fun handleTrackingClick(item: TaskListAdapter.TaskOptionMenuItemSelected, isStart: Boolean) {
        taskListView?.showProgressView()
        val observable = if (isStart)
            // The tracking type is LOCATION only when controlFlowID equals the LOCATION id; any
            // other ID is sent as TIME, which is why the widget path passes a copied item.
            endpoint.taskTrackingStart(TaskTrackingRequest(sharedPrefs.getToken(),
                    item.clickedItem.taskID,
                    if (item.controlFlowID == TrackingModel.TrackingType.LOCATION.id)
                        item.controlFlowID else TrackingModel.TrackingType.TIME.id,
                    TimeUnit.MILLISECONDS.toSeconds(Date().time)))
                    .map(TrackingStartResultMapper)
        else
        // Stop Tracking
            endpoint.taskTrackingStop(TaskTrackingRequest(sharedPrefs.getToken(),
                    item.clickedItem.taskID,
                    if (item.controlFlowID == TrackingModel.TrackingType.LOCATION.id)
                        item.controlFlowID else TrackingModel.TrackingType.TIME.id,
                    TimeUnit.MILLISECONDS.toSeconds(Date().time)))
                    .map(TrackingStopResultMapper)
        observable.subscribeOn(Schedulers.newThread()).subscribe({
            // Location tracking also starts or stops the tracking service; time tracking only
            // records the time spent, and only on stop.
            if (it.isSuccess) {
                requestTasks()
                if (item.controlFlowID == TrackingModel.TrackingType.LOCATION.id) {
                    if (isStart)
                        trackingServiceCreator.startTrackingService(TaskManagerApplication.getInstance(), item.clickedItem.taskID)
                    else
                        trackingServiceCreator.taskTrackingStopped(TaskManagerApplication.getInstance(), item.clickedItem.taskID)
                } else {
                    if (!isStart) {
                        val timeSpend = it.timeSpent
                        // Saves the time spent under the task ID as a string key;
                        // showEditTimeDialog reads the same key from the same preference file,
                        // defaulting to 0.
                        val sharedpreferences = taskListView!!.getContext()!!.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE)
                        val editor = sharedpreferences.edit()
                        editor.putLong(item.clickedItem.taskID.toString(), timeSpend)
                        editor.commit()
                    }

                }
            } else {
                logger.logE(it.statusText ?: "Server error while tracking change from task list")
                taskListView?.displayError(it.statusText ?: resources.getString(R.string.unknown_server_error))
            }
            taskListView?.dismissProgressView()

        }, {
            logger.logE(it)
            taskListView?.displayError(it.message ?: resources.getString(R.string.unknown_server_error))
            taskListView?.dismissProgressView()
        })
    }

    /**
     * Checks run in order and the first match wins: a form (non-zero firstAttributeID), then
     * reassignment, then exactly one predefined message, then several, then widget-based rules. A
     * flow with both a form and assignToUser therefore only shows the form.
     */
    private fun handleControlFlowClick(item: TaskListAdapter.TaskOptionMenuItemSelected) {

        val controlFlow = model.getControlFlow(item.controlFlowID)

        when {
            (controlFlow?.firstAttributeID ?: 0) != 0 -> {
                // Declared before the form exists because the form's callback must dismiss the
                // dialog that wraps it; it is assigned at the line after the fragment is created,
                // before any callback can fire.
                var formDialogFragment: TaskManagerFragmentDialog? = null
                val formFragment = formFragmentCreator.createFragment(controlFlow?.firstAttributeID ?: 0,
                        controlFlow?.flowName ?: "",
                        ControlFlowFormAction(controlFlow?.flowID ?: 0, item.clickedItem.taskID)) { confirmationClicked, formID ->
                    formDialogFragment?.dismiss()
                    // The dialog is dismissed on both answers, but only a confirmation invokes the
                    // flow, passing the form ID returned by the form.
                    if (confirmationClicked) {
                        invokeControlFlow(item, controlFlow, formID = formID)
                    }
                }
                formDialogFragment = fragmentDialogCreator.createWithFragment(formFragment, -1)
                taskListView?.showDialog(formDialogFragment, "FormFragment")
            }
            controlFlow?.assignToUser ?: false -> {
                val dialog = reassignCreator.createFragment(ReassignDialog.DialogInit(item.clickedItem.taskID, item.controlFlowID) { newUser, assigneeType ->
                    invokeControlFlow(item, controlFlow, newUser, assigneeType)
                })
                taskListView?.showDialog(dialog, REASSIGN_DIALOG_TAG)
            }
            controlFlow?.predefinedMessages?.size == 1 -> {
                // With exactly one predefined message it is sent as the reason without asking the
                // user.
                invokeControlFlow(item, controlFlow, reason = controlFlow?.predefinedMessages?.first())
            }
            (controlFlow?.predefinedMessages?.size ?: 0) > 1 -> {
                val dialog = this.reasonDialog.createFragment(
                        controlFlow?.predefinedMessages ?: emptyList<String>(),
                        { reason ->
                            reason?.let {
                                invokeControlFlow(item, controlFlow, reason = it)
                            }
                        },
                        controlFlow?.predefinedMessageTitle ?: "",
                        controlFlow?.continueButtonText ?: "")
                taskListView?.showDialog(dialog, REASON_DIALOG_TAG)
            }
            else -> {
                when {
                    // Finishing flows are recognised by name, compared ignoring case, either alone
                    // or together with a configuration name; other flows fall through to the
                    // widget checks below.
                    controlFlow!!.flowName.equals("Afslut", true)
                            || (sharedPrefs.getConfigName().equals("Ikast-Brande Kommune", true)
                            && controlFlow.flowName.equals("Afslut opgave", true)) -> {
                        when {
                            // With an AddComment widget or the named configuration, the decision
                            // runs in a coroutine on the main dispatcher; either way a
                            // TimeReporting widget leads to the edit-time dialog and its absence
                            // to a direct invocation.
                            checkAddCommentFromWidget(controlFlow?.flowID) || sharedPrefs.getConfigName().equals("Ikast-Brande Kommune", true) -> {
                                GlobalScope.launch(Dispatchers.Main) {
                                    if (checkTimeTracking(controlFlow?.flowID)) {
                                        showEditTimeDialog(item.clickedItem.taskID, item, controlFlow)
                                    } else {
                                        invokeControlFlow(item, controlFlow)
                                    }
                                }
                            }
                            checkTimeTracking(controlFlow?.flowID) -> {
                                showEditTimeDialog(item.clickedItem.taskID, item, controlFlow)
                            }
                            else -> {
                                invokeControlFlow(item, controlFlow)
                            }
                        }
                    }
                    // An AssignTaskToTeamOrUser widget shows the same reassign dialog as the
                    // assignToUser attribute.
                    checkAssignTaskToTeamOrUser(controlFlow?.flowID) -> {
                        val dialog = reassignCreator.createFragment(ReassignDialog.DialogInit(item.clickedItem.taskID, item.controlFlowID) { newUser, assigneeType ->
                            invokeControlFlow(item, controlFlow, newUser, assigneeType)
                        })
                        taskListView?.showDialog(dialog, REASSIGN_DIALOG_TAG)
                    }
                    else -> {
                        // Start and stop tracking can both fire for one flow. invokeControlFlow
                        // runs right after, without waiting for either tracking request. The
                        // widgets track time, so the item carries the time type, not the flow ID.
                        val timeItem = item.copy(controlFlowID = TrackingModel.TrackingType.TIME.id)
                        if (checkStartTimeTracking(controlFlow?.flowID))
                            handleTrackingClick(timeItem, true)//Start Tracking
                        if (checkStopTimeTracking(controlFlow?.flowID))
                            handleTrackingClick(timeItem, false)//Stop Tracking
                        invokeControlFlow(item, controlFlow)
                    }
                }
            }
        }
    }

    /**
     * Scans the app config's control flows for the one whose id equals flowID and returns true at
     * the first widget named TimeReporting, ignoring case; a null flowID or no match returns
     * false. The four helpers below work the same way with other widget names.
     */
    internal fun checkTimeTracking(flowID: Int?): Boolean {
        TaskManagerApplication.appConfig?.result!!.controlFlowMap.forEach {
            if (flowID != null && it.id == flowID) {
                it.widgetList!!.forEach {
                    if (it.name.equals("TimeReporting", ignoreCase = true))
                        return true
                }
            }
        }
        return false
    }

    /**
     * Same lookup as checkTimeTracking, matching a widget named AddComment.
     */
    private fun checkAddCommentFromWidget(flowID: Int?): Boolean {
        TaskManagerApplication.appConfig?.result!!.controlFlowMap.forEach {
            if (flowID != null && it.id == flowID) {
                it.widgetList!!.forEach {
                    if (it.name.equals("AddComment", ignoreCase = true))
                        return true
                }
            }
        }
        return false
    }

    /**
     * Same lookup, matching StopTimeTracking.
     */
    private fun checkStopTimeTracking(flowID: Int?): Boolean {
        TaskManagerApplication.appConfig?.result!!.controlFlowMap.forEach {
            if (flowID != null && it.id == flowID) {
                it.widgetList!!.forEach {
                    if (it.name.equals("StopTimeTracking", ignoreCase = true))
                        return true
                }
            }
        }
        return false
    }

    /**
     * Same lookup, matching StartTimeTracking.
     */
    private fun checkStartTimeTracking(flowID: Int?): Boolean {
        TaskManagerApplication.appConfig?.result!!.controlFlowMap.forEach {
            if (flowID != null && it.id == flowID) {
                it.widgetList!!.forEach {
                    if (it.name.equals("StartTimeTracking", ignoreCase = true))
                        return true
                }
            }
        }
        return false
    }

    /**
     * Same lookup, matching AssignTaskToTeamOrUser.
     */
    private fun checkAssignTaskToTeamOrUser(flowID: Int?): Boolean {
        TaskManagerApplication.appConfig?.result!!.controlFlowMap.forEach {
            if (flowID != null && it.id == flowID) {
                it.widgetList!!.forEach {
                    if (it.name.equals("AssignTaskToTeamOrUser", ignoreCase = true))
                        return true
                }
            }
        }
        return false
    }

    /**
     * Builds the edit-time dialog from the task's estimate and the stored time spent; a task
     * missing from the cached list gives an estimate of 0.
     */
    internal fun showEditTimeDialog(taskID: Int, item: TaskListAdapter.TaskOptionMenuItemSelected, controlFlow: RControlFlow?) {
        val sharedpreferences = taskListView!!.getContext()!!.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE)
        var timeSpend = sharedpreferences.getLong(taskID.toString(), 0)
        var task: TaskNetworkModel? = TaskManagerApplication.getTaskById(taskID)
        var estimatedTime: Double = 0.0
        if (task != null)
            estimatedTime = task.estimatedTime
        // The stored value is treated as milliseconds and converted to hours: 5,400,000 ms becomes
        // 1.5.
        var finalExpendTime: Double = timeSpend.toDouble() / (1000.00 * 3600.00)
        GlobalScope.launch(Dispatchers.Main) {
            val editTimeModel = EditTimeModel(estimatedTime, finalExpendTime)
            val dialog = taskListView!!.getContext()?.showEditTimeDialog(editTimeModel) {
                // If the user changed the values, the edited estimate and spent time are checked;
                // otherwise the values computed above are used.
                if (editTimeModel!!.isTimeChanged) {
                    checkEstimatedTimeValues(editTimeModel.estimatedTime!!, editTimeModel.expendedTime!!, item, controlFlow)
                } else
                    checkEstimatedTimeValues(estimatedTime, finalExpendTime, item, controlFlow)

            }
            dialog?.show()
        }
    }

    internal fun checkEstimatedTimeValues(estimatedTime: Double, finalExpendTime: Double,
                                          item: TaskListAdapter.TaskOptionMenuItemSelected,
                                          controlFlow: RControlFlow?) {
        // Both limits stay 0 unless the TimeReporting widget of the flow matching
        // item.controlFlowID carries them; a null parameter value counts as 0.
        var maxTimeDeviation = 0
        var minTimeDeviation = 0

        if (TaskManagerApplication.appConfig != null) {
            TaskManagerApplication.appConfig!!.result!!.controlFlowMap.forEach {
                if (it.id == item.controlFlowID) {
                    it.widgetList!!.forEach {
                        if (it.name == "TimeReporting") {
                            it.parameters!!.forEach {
                                if (it.name == "max_time_deviation") {
                                    maxTimeDeviation = it.value?.toInt() ?: "0".toInt()
                                }
                                if (it.name == "min_time_deviation") {
                                    minTimeDeviation = it.value?.toInt() ?: "0".toInt()
                                }
                            }
                        }
                    }
                }
            }
        }
        val timeDeviation: Double
        // Absolute difference in hours between time spent and estimate.
        timeDeviation = if (finalExpendTime > estimatedTime) {
            finalExpendTime - estimatedTime
        } else {
            estimatedTime - finalExpendTime
        }

        var timeReport = ArrayList<ParameterItem>()
        // The time spent in hours is always sent as a TimeReport parameter, whichever branch
        // invokes the flow.
        timeReport.add(ParameterItem("TimeReport", finalExpendTime.toString()))
        // The deviation check applies only when both limits are positive; otherwise the flow is
        // invoked at once.
        if (maxTimeDeviation > 0 && minTimeDeviation > 0) {
            // A zero deviation or zero estimate skips the percentage, which also avoids dividing
            // by zero.
            if (timeDeviation > 0 && estimatedTime > 0) {
                val percent = (timeDeviation * 100) / estimatedTime
                // Limits are widened by one on each side. Example: estimate 2 h, spent 2.5 h gives
                // 25%; with limits 10 and 30, 25 > 9 and 25 < 31, so the flow runs. Spent 3 h
                // gives 50% and shows the alert instead.
                if (percent > minTimeDeviation - 1 && percent < maxTimeDeviation + 1) {
                    invokeControlFlow(item, controlFlow, assignedUser = 0, assignedUserTpye = 0, reason = null, formID = null, parameterList = timeReport)
                    return
                } else {
                    showAlertForTimeLimit(percent.toLong(), item, controlFlow, timeReport)
                }
            } else {
                invokeControlFlow(item, controlFlow, assignedUser = 0, assignedUserTpye = 0, reason = null, formID = null, parameterList = timeReport)
            }
        } else {
            invokeControlFlow(item, controlFlow, assignedUser = 0, assignedUserTpye = 0, reason = null, formID = null, parameterList = timeReport)
        }
    }

    /**
     * Shows the percentage truncated to a whole number; the flow is invoked only if the user
     * answers true.
     */
    private fun showAlertForTimeLimit(percent: Long, item: TaskListAdapter.TaskOptionMenuItemSelected, controlFlow: RControlFlow?, timeReport: ArrayList<ParameterItem>) {
        GlobalScope.launch(Dispatchers.Main) {
            val dialog = taskListView!!.getContext()?.showTimeLimitAlert(percent) {
                if (it) invokeControlFlow(item, controlFlow, assignedUser = 0, assignedUserTpye = 0, reason = null, formID = null, parameterList = timeReport)
            }
            dialog?.show()
        }
    }

    internal fun invokeControlFlow(item: TaskListAdapter.TaskOptionMenuItemSelected, controlFlow: RControlFlow?, assignedUser: Int = 0, assignedUserTpye: Int = 0, reason: String? = null, formID: String? = null, parameterList: List<ParameterItem>? = null) {
        // Deferred so that it can run at once or after confirmation; the view performs the
        // invocation, and its callback reloads the list and dismisses the progress view for any
        // response.
        val just = {
            taskListView?.invokeControlFlow(item.clickedItem.taskID, item.controlFlowID,
                    assignedUser, assignedUserTpye, reason, formID, parameterList)
                    { response ->
                        if (response?.statusCode == 9) {
                            onTaskInvokedControlFlow?.invoke(response)
                        }
                        requestTasks()
                        taskListView?.dismissProgressView()
                    }

            if (controlFlow?.assignToUser == true && assignedUser != null
                    && assignedUserTpye != null) {
                // With reassignment notifications on, no snackbar appears when the new assignee
                // equals the logged-in user ID or the task's team ID; every other case, and the
                // notifications-off case, shows the same reassigned snackbar.
                if (sharedPrefs.getIsReassignTaskNotificationsActive() == true) {
                    val localUserId = sharedPrefs.getLoggedInuserModelId()
                    val localTeamId = sharedPrefs.getLoggedInTeamModelId()
                    val assignedTaskLocalUserId = item.clickedItem.usersID?.toInt()
                    val assignedTaskLocalTeamId = item.clickedItem.teamId

                    when {
                        (localUserId != null && localUserId == assignedUser)
                                || (localTeamId != null && assignedUser == assignedTaskLocalTeamId) -> { // user/team assigned same user/team are same
                        }
                        (localUserId != null && assignedUserTpye == 1 && assignedUser == assignedTaskLocalUserId) //Task is assigned to local user and current user is logged in
                                || (localTeamId != null && assignedUserTpye == 0 && assignedUser == assignedTaskLocalTeamId) -> // Task is assigned to local team and current user is logged in
                            taskListView?.showSnackbar(resources.getString(R.string.task_reassigned_to_other_user))
                        else -> taskListView?.showSnackbar(resources.getString(R.string.task_reassigned_to_other_user))
                    }
                } else {
                    taskListView?.showSnackbar(resources.getString(R.string.task_reassigned_to_other_user))
                }
            }
        }
        val confirmation = controlFlow?.confirmation
        // Flows without confirmation text run at once; otherwise the view shows the text and runs
        // the action only on confirmation.
        if (confirmation == null) {
            just.invoke()
        } else {
            taskListView?.showConfirmationDialog(confirmation, alertDialogCreator, { just.invoke() })
        }
    }

    /**
     * Disposes any earlier subscription first. When the location stream completes, it resubscribes
     * with a fresh observable from the provider, so updates continue until stopLocationUpdating.
     */
    fun startLocationUpdating() {
        locationSubscriber?.dispose()
        locationSubscriber = locationObservableProvider.get()
                .observeOn(Schedulers.computation())
                .doOnComplete {
                    startLocationUpdating()
                }
                .subscribe({
                    onNewLocation(it)
                }, {
                    logger.logE(it)
                })
    }

    /**
     * Disposes without clearing the field; a later startLocationUpdating replaces it.
     */
    fun stopLocationUpdating() {
        locationSubscriber?.dispose()
    }

    fun requestFiltersDialog() {
        taskListView?.showFilterDialog(filterDialogCreator.createFragment(defaultFilterID, defaultOrderID))
    }

    /**
     * Reloads with the chosen filter and order, which also become the new defaults, then refreshes
     * the menu and passes the filter to the map if one is attached.
     */
    fun onNewFilterChosen(savedFilters: FilterDialog.SavedFilters) {
        requestTasks(savedFilters.filterID, savedFilters.orderID)
        taskListView?.invalidateMenu()
        mapFragment?.onFilterChanged?.invoke(savedFilters.filterID)
    }

    /**
     * Reloads with the current filter and drops the map reference, so later filter changes no
     * longer reach the map.
     */
    fun showTaskList() {
        taskListView?.showTaskList()
        requestTasks()
        mapFragment = null
    }

    /**
     * Only tracking-changed events that are not about location reach the subscriber, and each one
     * reloads the list.
     */
    fun startTrackingChangeListener() {
        trackingChangeSubscriber = TrackingService.trackingMessenger.trackingObservable
                .filter(TrackingChangedFilter)
                .map(TrackingChangedCast)
                .filter(TrackingNotLocation)
                .subscribe({
                    requestTasks()
                }, {
                    logger.logE(it)
                })
    }

    fun stopTrackingChangeListener() {
        trackingChangeSubscriber?.dispose()
    }

    /**
     * Disposes any earlier subscription so that each push triggers exactly one reload.
     */
    fun registerForNewTaskNotification() {
        onNewTaskNotificationSubscriber?.dispose()
        onNewTaskNotificationSubscriber = newTaskNotificationObserver.subscribe({requestTasks()}, {logger.logE(it)})
    }

    fun unregisterForNewTaskNotification() {
        onNewTaskNotificationSubscriber?.dispose()
    }

    fun isAnyOrderOrFilter(): Boolean = model.checkIfFilterOrOrderIsPresent()

    /**
     * Updates each adapter model in place with its formatted distance from the new location, then
     * tells the view to redraw.
     */
    private fun onNewLocation(newLocationEvent: LocationManager.NewLocationEvent) {
        taskListView?.getAdapterModel()?.forEach {
            it.distanceToTask = Location("").apply {
                latitude = it.lat
                longitude = it.lon
            }.formatDistance(newLocationEvent.location)
        }
        taskListView?.onDistanceChanged()
    }

    private fun navigateToTask(item: TaskListAdapter.TaskOptionMenuItemSelected) {
        // The destination label is the feature name followed by the task ID in parentheses, for
        // example "Pump(42)"; if no installed app can handle the intent, an error is shown
        // instead.
        val intent = item.clickedItem.location.createNavigateIntent(item.clickedItem.featureName + "(" + item.clickedItem.taskID + ")")
        if (intent.hasActivities(packageManager)) {
            taskListView?.startActivityFromIntent(intent)
        } else {
            taskListView?.showError(resources.getString(R.string.no_application_to_handle_navigate_to))
        }
    }
}
